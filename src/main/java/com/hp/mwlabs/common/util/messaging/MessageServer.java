package com.hp.mwlabs.common.util.messaging;

import java.util.Properties;

/**
 * <code>MessageServer</code> accepts connections and makes an endpoint of each.
 */
public interface MessageServer {

    /**
     * Starts accepting connections.
     * @param properties the server properties
     * @param connectListener told of each new endpoint
     * @exception ConnectionException if the server cannot start
     */
    void startup(Properties properties, ConnectListener connectListener) throws ConnectionException;

    /**
     * Stops accepting and shuts down the endpoints.
     */
    void shutdown();
}
