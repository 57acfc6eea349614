package com.hp.mwlabs.common.util.messaging;

import java.util.Properties;

/**
 * <code>MessageEndpoint</code> encapsulates a protocol specific connection
 * on top of which all this connector operations will be sent to its remote
 * 'mirror', the 'other end' of this connection.
 * <p>
 * It also exposes methods that can be used for sending and receiving lower
 * level 'raw' messages.
 */
public interface MessageEndpoint extends Serializer {

    /**
     * Returns the identifier of this endpoint.
     * @return String
     */
    String getId();

    /**
     * Returns the local properties.
     * @return Properties
     */
    Properties getProperties();

    /**
     * Returns the remote properties.
     * @return Properties
     */
    Properties getRemoteProperties();

    /**
     * Starts up this endpoint.
     * @param disconnectListener DisconnectListener
     * @param messageListener MessageListener
     * @param serializer Serializer
     */
    void startup(DisconnectListener disconnectListener,
                 MessageListener messageListener, Serializer serializer);

    /**
     * Shuts down this endpoint.
     */
    void shutdown();

    /**
     * An active message is acquired.
     * @param headers Properties
     * @param body byte[]
     * @return Message
     */
    Message acquireMessage(Properties headers, byte[] body);

    /**
     * Creates a new message id.
     * @return String
     */
    String createId();

    /**
     * Checks whether this endpoint is still connected to the other end.
     * @return boolean
     */
    boolean isConnected();

}
