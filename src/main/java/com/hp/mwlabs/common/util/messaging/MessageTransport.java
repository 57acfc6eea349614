package com.hp.mwlabs.common.util.messaging;

import java.util.Properties;

import javax.security.auth.Subject;

/**
 * <code>MessageTransport</code> is the endpoint side its messages send through.
 */
public interface MessageTransport extends MessageEndpoint {

    /**
     * Sends a message to the other end.
     * @param m the message
     * @param deliveryListener told when the message is delivered or fails
     * @param replyListener told of the replies
     */
    void sendMessage(Message m, DeliveryListener deliveryListener, ReplyListener replyListener);

    /**
     * Acquires a reply message.
     * @param headers Properties
     * @param body byte[]
     * @param id the id of the message answered
     * @param subject Subject
     * @return Message
     */
    Message acquireMessage(Properties headers, byte[] body, String id, Subject subject);

    /**
     * A message is released; no more replies to it are passed on.
     * @param m the message
     */
    void releaseMessage(Message m);
}
