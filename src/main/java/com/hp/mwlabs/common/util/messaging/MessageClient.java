package com.hp.mwlabs.common.util.messaging;

import java.util.Properties;

/**
 * <code>MessageClient</code> connects to a server.
 */
public interface MessageClient {

    /**
     * Connects to a server.
     * @param properties the connection properties
     * @return the endpoint of the connection
     * @exception ConnectionException if the connection cannot be made
     */
    MessageEndpoint connect(Properties properties) throws ConnectionException;
}
