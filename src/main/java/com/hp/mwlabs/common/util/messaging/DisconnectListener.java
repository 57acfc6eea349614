package com.hp.mwlabs.common.util.messaging;

/**
 * <code>DisconnectListener</code> is told when an endpoint's connection ends.
 */
public interface DisconnectListener {

    /**
     * Handles the end of a connection.
     * @param endpoint the endpoint
     * @param cause why the connection ended
     */
    void handleDisconnect(MessageEndpoint endpoint, ConnectionException cause);
}
