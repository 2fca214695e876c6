package com.me.as.framework.server.queue;

/**
 * A message taken from a queue, handed to ASQueueHelper.
 */
public class ASQueueData {
}
