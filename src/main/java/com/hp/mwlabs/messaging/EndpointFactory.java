package com.hp.mwlabs.messaging;

/**
 * Creates and starts the endpoint of a new connection.
 */
public interface EndpointFactory {

    /**
     * Creates and starts an endpoint on the streams of a connection.
     * @param in the stream the messages are read from
     * @param out the stream the messages are written to
     * @return the started endpoint
     */
    MessageEndpoint startEndpoint(MessageInputStream in, MessageOutputStream out);
}
