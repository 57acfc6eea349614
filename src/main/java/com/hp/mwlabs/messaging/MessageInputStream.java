package com.hp.mwlabs.messaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads the messages a {@link MessageOutputStream} writes on the other end of a connection.
 * The stream header is read with the first message, so creating this stream never waits for the
 * other end.
 */
public class MessageInputStream {
    InputStream m_in;
    ObjectInputStream m_objectIn;
    MessageEndpoint m_endpoint;

    public MessageInputStream(InputStream in) {
        m_in = in;
    }

    /**
     * Sets the endpoint that fetches the streams the messages carry.
     * @param endpoint the endpoint
     */
    public void setEndpoint(MessageEndpoint endpoint) {
        m_endpoint = endpoint;
    }

    /**
     * Reads the next message, waiting for it.
     * @return the message, or null if a value in it could not be read
     * @throws IOException if the stream fails or ends
     */
    public synchronized Message readMessage() throws IOException {
        if (m_objectIn == null) {
            m_objectIn = new ObjectInputStream(m_in);
        }
        return Message.readMessage(m_objectIn, m_endpoint);
    }

    /**
     * Closes the underlying stream.
     */
    public void close() {
        try {
            m_in.close();
        } catch (IOException ex) {
            // already closed
        }
    }
}
