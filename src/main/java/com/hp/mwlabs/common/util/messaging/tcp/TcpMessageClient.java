/*
 * Opens a TCP connection to the host and port named in the given properties and wraps the socket
 * in a TcpMessageEndpoint. The client passes itself to each endpoint as that endpoint's disconnect
 * listener, and only logs disconnects when debug output is on.
 */
package com.hp.mwlabs.common.util.messaging.tcp;

import com.hp.mwlabs.common.util.messaging.ConnectionException;
import com.hp.mwlabs.common.util.messaging.DisconnectListener;
import com.hp.mwlabs.common.util.messaging.MessageClient;
import com.hp.mwlabs.common.util.messaging.MessageEndpoint;

import java.net.Socket;
import java.util.Properties;

/**
 *  TCP Client endpoint factory.
 */
public class TcpMessageClient implements MessageClient, DisconnectListener {
    private static final String CLASS = TcpMessageClient.class.getName();
    private static final boolean DEBUG = Boolean.getBoolean(CLASS+".debug");
    private static final boolean TEST  = Boolean.getBoolean(CLASS+".test");
    public TcpMessageClient() {
    }  // End of Constructor
    /**
     * A missing or non-numeric port makes parseInt throw. Like an unreachable host, that error is
     * caught below and rethrown as CONNECT_FAILED with the host and port strings.
     */
    public MessageEndpoint connect(Properties properties) throws ConnectionException {
        String phost = properties.getProperty("host");
        String pport = properties.getProperty("port");
        try {
            Socket               socket = new Socket(phost, Integer.parseInt(pport));
            // The same properties object the caller passed goes to the endpoint, along with this
            // client as its DisconnectListener.
            TcpMessageEndpoint endpoint = new TcpMessageEndpoint(properties, socket, this);
            if (DEBUG) System.out.println("Client-Connect: ep="+endpoint.getProperties());
            return endpoint;
        } catch (Throwable cause) {
            throw new ConnectionException(CLASS, "CONNECT_FAILED", cause, phost, pport);
        }
    }  // End of Method
    /**
     * No state is kept per endpoint, so a disconnect needs no cleanup here.
     */
    public void handleDisconnect(MessageEndpoint endpoint, ConnectionException cause) {
        if (DEBUG) System.out.println("Client-Disconnect: ep="+endpoint.getProperties()+", ec="+cause);
    }  // End of Method
} // End of Class
