package com.hp.mwlabs.messaging;

/**
 * A node that exchanges messages with other named nodes.
 */
public interface MessageJunction {

    /**
     * Connects this node.
     * @return false if the connection could not be made
     */
    boolean startJunction();

    /**
     * Sends a message to the listeners of a node.
     * @param host the node
     * @param m the message
     */
    void postMessage(String host, Message m);

    /**
     * Sends a message to the listeners of every node.
     * @param m the message
     */
    void broadcastMessage(Message m);

    /**
     * Sends a request to a node and waits for its response.
     * @param host the node
     * @param m the request
     * @return the response
     */
    Message makeRequest(String host, Message m);

    /**
     * Sets the handler of the requests on a topic.
     * @param message the topic
     * @param rh the handler
     */
    void registerRequestHandler(String message, RequestHandler rh);

    /**
     * Adds a listener of the messages on a topic.
     * @param message the topic
     * @param ml the listener
     */
    void registerMessageListener(String message, MessageListener ml);
}
