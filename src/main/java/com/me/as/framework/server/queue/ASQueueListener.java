/*
 * Sends a text message to the queue named by queueName, reporting failure by throwing.
 */
package com.me.as.framework.server.queue;

public interface ASQueueListener {

    void sendMessage(final String queueName, final String message) throws Exception;

}
