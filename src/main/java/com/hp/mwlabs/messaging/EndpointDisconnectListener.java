package com.hp.mwlabs.messaging;

/**
 * Told when the connection of an endpoint ends.
 */
public interface EndpointDisconnectListener {

    /**
     * The endpoint has stopped.
     * @param uniqueIdentifier the id given with the listener
     */
    void disconnect(Object uniqueIdentifier);
}
