package com.hp.mwlabs.messaging;

import java.io.IOException;

/**
 * Writes the messages of a queue to a connection. It ends after writing a "terminate" message,
 * or when the connection fails, which stops its endpoint.
 */
public class MessageWriterThread extends Thread {
    MessageOutputStream m_outputStream;
    MessageQueue m_queue;
    SocketMessageEndpoint m_endpoint;

    public MessageWriterThread(MessageOutputStream outputStream, MessageQueue queue, SocketMessageEndpoint endpoint) {
        super("MessageWriter");
        m_outputStream = outputStream;
        m_queue = queue;
        m_endpoint = endpoint;
    }

    public MessageWriterThread(MessageOutputStream outputStream, MessageQueue queue) {
        this(outputStream, queue, null);
    }

    public void run() {
        while (true) {
            Message m = m_queue.waitForMessage();
            try {
                m_outputStream.writeMessage(m);
            } catch (IOException ex) {
                if (m_endpoint != null) {
                    m_endpoint.stop();
                }
                return;
            }
            if ("terminate".equals(m.getStringValue("type"))) {
                return;
            }
        }
    }
}
