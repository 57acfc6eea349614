package com.hp.mwlabs.messaging;

/**
 * Receives the messages posted on a topic.
 */
public interface MessageListener {

    /**
     * Handles a posted message.
     * @param m the message
     */
    void handleMessage(Message m);
}
