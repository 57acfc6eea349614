package com.hp.mwlabs.messaging;

/**
 * One end of a message connection: it sends requests to the other end and
 * serves the streams that its messages carry.
 */
public interface MessageEndpoint {

    /**
     * Returns the manager of the local streams sent to the other end.
     * @return the stream manager
     */
    StreamManager getStreamManager();

    /**
     * Sends a request to the other end and waits for its response.
     * @param msg the request
     * @return the response
     */
    Message makeRequest(Message msg);

    /**
     * Tells whether this endpoint still runs.
     * @return false once the endpoint is stopping
     */
    boolean isRunning();

    /**
     * Adds a listener told when the connection ends.
     * @param listener the listener
     * @param uniqueIdentifier the id passed back to the listener
     */
    void addEndpointDisconnectListener(EndpointDisconnectListener listener, Object uniqueIdentifier);
}
