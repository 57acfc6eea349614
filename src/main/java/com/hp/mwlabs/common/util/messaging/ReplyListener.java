package com.hp.mwlabs.common.util.messaging;

/**
 * <code>ReplyListener</code> receives the replies to a message.
 */
public interface ReplyListener {

    /**
     * Handles a reply, or the failure of the message.
     * @param endpointId the id of the endpoint
     * @param reply the reply, or null on failure
     * @param e the failure, or null
     */
    void handleReply(String endpointId, Message reply, MessageException e);
}
