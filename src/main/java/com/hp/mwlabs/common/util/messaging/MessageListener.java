package com.hp.mwlabs.common.util.messaging;

/**
 * <code>MessageListener</code> receives the messages that arrive at an endpoint.
 */
public interface MessageListener {

    /**
     * Handles a message. A failure thrown here is sent back to the sender
     * as a {@link RemoteException}.
     * @param endpoint the endpoint the message arrived at
     * @param message the message
     * @exception Exception any failure
     */
    void handleMessage(MessageEndpoint endpoint, Message message) throws Exception;
}
