package com.hp.mwlabs.messaging;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes messages to a connection; the stream header is sent when the stream is created.
 */
public class MessageOutputStream {
    OutputStream m_out;
    ObjectOutputStream m_objectOut;
    MessageEndpoint m_endpoint;

    public MessageOutputStream(OutputStream out) throws IOException {
        m_out = out;
        m_objectOut = new ObjectOutputStream(out);
        m_objectOut.flush();
    }

    /**
     * Sets the endpoint that serves the streams the messages carry.
     * @param endpoint the endpoint
     */
    public void setEndpoint(MessageEndpoint endpoint) {
        m_endpoint = endpoint;
    }

    /**
     * Writes a message and sends it at once.
     * @param m the message
     * @throws IOException if the stream fails
     */
    public synchronized void writeMessage(Message m) throws IOException {
        Message.writeMessage(m_objectOut, m_endpoint, m);
        // each message stands alone: no back references to objects of earlier messages
        m_objectOut.reset();
        m_objectOut.flush();
    }

    /**
     * Closes the underlying stream.
     */
    public void close() {
        try {
            m_out.close();
        } catch (IOException ex) {
            // already closed
        }
    }
}
