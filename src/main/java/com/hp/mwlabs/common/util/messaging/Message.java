package com.hp.mwlabs.common.util.messaging;

import java.util.Properties;

import javax.security.auth.Subject;

/**
 * <code>Message</code> is a message sent between endpoints: headers, a body, and the
 * replies it gets.
 */
public interface Message {

    /**
     * Returns the endpoint through which this message is sent.
     * @return MessageEndpoint
     */
    MessageEndpoint getEndpoint();

    /**
     * Returns the id of this message; a reply has the id of the message it answers.
     * @return String
     */
    String getId();

    /**
     * Returns the headers of this message.
     * @return the headers
     */
    Properties getHeaders();

    /**
     * Returns the body of this message.
     * @return the body
     */
    byte[] getBody();

    /**
     * Returns the type of this message.
     * @return the type
     */
    byte getType();

    /**
     * Returns the id of the endpoint that created this message.
     * @return the source id
     */
    String getSourceId();

    /**
     * Returns the subject for this message.
     * @return Subject
     */
    Subject getSubject();

    /**
     * Sends this message to its endpoint.
     * @param deliveryListener told when the message is delivered or fails
     * @param replyListener told of the replies
     */
    void send(DeliveryListener deliveryListener, ReplyListener replyListener);

    /**
     * Sends this message; its delivery and replies are awaited with the wait methods.
     */
    void send();

    /**
     * Waits for the message to be delivered.
     * @param timeout the most milliseconds to wait; 0 or less waits for ever
     * @exception MessageException if the delivery failed
     * @exception TimeoutException if the time has elapsed
     */
    void waitForDelivery(long timeout) throws MessageException, TimeoutException;

    /**
     * Waits for a reply to this message.
     * @param timeout the most milliseconds to wait; 0 or less waits for ever
     * @return the reply
     * @exception MessageException if the message failed, or the receiver failed on it
     * @exception TimeoutException if the time has elapsed
     */
    Message waitForReply(long timeout) throws MessageException, TimeoutException;

    /**
     * Acquires a reply to this message.
     * @param headers Properties
     * @param body byte[]
     * @return the reply, to be sent
     */
    Message acquireReply(Properties headers, byte[] body);

    /**
     * The message is released; no more replies to it are awaited.
     */
    void release();
}
