package com.hp.mwlabs.common.util.messaging;

/**
 * <code>ConnectListener</code> accepts or rejects the endpoints a server connects.
 */
public interface ConnectListener {

    /**
     * Handles a new connection.
     * @param endpoint the endpoint of the connection
     * @return true to accept the endpoint, false to shut it down
     */
    boolean handleConnect(MessageEndpoint endpoint);
}
