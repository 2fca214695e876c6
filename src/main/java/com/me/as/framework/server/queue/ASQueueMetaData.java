package com.me.as.framework.server.queue;

/**
 * The description of a queue, handed to ASQueueHelper.
 */
public class ASQueueMetaData {
}
