package com.hp.mwlabs.messaging;

import java.io.IOException;

/**
 * Reads messages from a connection into a queue until the connection ends. When it ends
 * while its endpoint still runs, the endpoint is stopped.
 */
public class MessageReaderThread extends Thread {
    MessageInputStream m_inputStream;
    MessageQueue m_queue;
    SocketMessageEndpoint m_endpoint;

    public MessageReaderThread(MessageInputStream inputStream, MessageQueue queue, SocketMessageEndpoint endpoint) {
        super("MessageReader");
        m_inputStream = inputStream;
        m_queue = queue;
        m_endpoint = endpoint;
    }

    public MessageReaderThread(MessageInputStream inputStream, MessageQueue queue) {
        this(inputStream, queue, null);
    }

    public void run() {
        try {
            while (true) {
                Message m = m_inputStream.readMessage();
                // a message with a value that could not be read is dropped
                if (m != null) {
                    m_queue.addMessage(m);
                }
            }
        } catch (IOException ex) {
            // the connection has ended
        }
        if (m_endpoint != null && m_endpoint.isRunning()) {
            m_endpoint.stop();
        }
    }
}
