/*
 * Runs a message router that listens on a TCP port and gives each connecting node its own outbound
 * MessageQueue, keyed by the node name sent in its first message. For each accepted socket, a
 * short-lived thread reads that handshake, registers the queue in the shared m_hostOutputQueues
 * table, and starts a MessageWriterThread for the queue and output stream. It also starts a
 * SocketListenerThread that reads the node's later messages and adds each to the queue of its
 * destination, or to every queue for a broadcast. A listener whose read fails removes its own
 * queue from the table.
 */
package com.hp.mwlabs.messaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This version of the engine does not multiplex onto a single connection.
 * Each node connects to directly to the SocketMessageEngine
 */
public class SocketMessageEngine extends Thread {
    int m_port;
    /**
     * Node name to MessageQueue; filled by the handshake threads, read by every listener and
     * emptied per node on read failure, all from different threads.
     */
    Hashtable m_hostOutputQueues;

    static class SocketListenerThread extends Thread {
        String m_hostName;
        MessageInputStream m_messageInputStream;
        private final SocketMessageEngine m_engine;
        Socket m_socket;
        /**
         * Queue of this listener's own node; it must be set before start, since the not-connected
         * reply and the cleanup both use it.
         */
        MessageQueue m_queue;

        SocketListenerThread(SocketMessageEngine engine, String hostName, MessageInputStream messageInputStream) {
            super("SocketMessageEngine.SocketListenerThread." + hostName);
            m_engine = engine;
            m_hostName = hostName;
            m_messageInputStream = messageInputStream;
        }

        public void run() {
            try {
                while (true) {
                    // Blocks until a message arrives; an IOException here ends the loop and the
                    // thread.
                    Message msg = m_messageInputStream.readMessage();
                    if (msg == null) {
                        // a message with a value that could not be read is dropped
                        continue;
                    }
                    String msgType = msg.getStringValue("type");

                    if (msgType.equals("message") || msgType.equals("request") || msgType.equals("response")) {
                        String destination = msg.getStringValue("destination");

                        // TODO normalize the dest..including case.

                        if (destination.trim().length() == 0) {
                            // A destination of only whitespace, such as "  ", is reported and the
                            // message is dropped.
                            System.out.println("Invalid host");
                            continue;
                        }

                        // TODO: may need to block here waiting for the host
                        MessageQueue destQueue = (MessageQueue)m_engine.m_hostOutputQueues.get(destination);

                        // No node has registered under this exact name, since lookup is by the
                        // unnormalized string.
                        if (destQueue == null) {
                            System.out.println("Host not connected: " + destination);
                            if (msgType.equals("request")) {
                                // the requesting node gets a response without a wrapped message, so it does not wait forever
                                Message response = new Message();
                                response.setValue("type", "response");
                                // The reply is addressed to the requester and put on its own
                                // queue, so it goes back over this connection. With no wrappedMsg,
                                // the junction's waiting makeRequest returns null.
                                response.setValue("destination", m_hostName);
                                response.setValue("requestId", msg.getStringValue("requestId"));
                                m_queue.addMessage(response);
                            }
                            continue;
                        } //endif
                        // Routed messages are forwarded unchanged, keeping their wrappedMsg and
                        // requestId.
                        destQueue.addMessage(msg);
                    } else if (msgType.equals("broadcast")) {
                        // The same Message object, now typed "message", is added to every
                        // registered queue, the sender's own included.
                        msg.setValue("type", "message");

                        Enumeration queues = m_engine.m_hostOutputQueues.elements();

                        while (queues.hasMoreElements()) {
                            ((MessageQueue)queues.nextElement()).addMessage(msg);
                        }
                    } else {
                        System.out.println("Bad message type in SocketMessageEngine.SocketListener: " + msgType);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The two-argument remove drops the entry only if it still maps to this queue, so
                // a node that reconnected under the same name keeps its newer entry.
                m_engine.m_hostOutputQueues.remove(m_hostName, m_queue);
                try {
                    if (m_socket != null) {
                        m_socket.close();
                    }
                } catch (IOException ce) {
                    ce.printStackTrace();
                }
            }
        }
    }

    public SocketMessageEngine(int port) {
        super("SocketMessageEngine.main");
        m_hostOutputQueues = new Hashtable();
        m_port = port;
    }


    public void run() {
        ServerSocket ss = null;
        try {
            // If the port can't be bound, the engine thread ends without accepting anything.
            ss = new ServerSocket(m_port);
        } catch (IOException e) {
            System.out.println("Unable to start engine: ");
            e.printStackTrace();
            return;
        }

        Socket s = null;
        while (true) {
            try {
                s = ss.accept();
            } catch (IOException e) {
                System.out.println("Error accepting connection:");
                e.printStackTrace();
                // Any accept failure ends the accept loop and the engine thread.
                break;
            }

            // A final copy is needed for the anonymous thread, since s is reassigned on each
            // accept.
            final Socket client = s;
            // The handshake runs on its own thread, so a client slow to send its first message
            // doesn't hold up accept.
            new Thread("SocketMessageEngine.init") {
                public void run() {
                    try {
                        InputStream is = client.getInputStream();
                        OutputStream os = client.getOutputStream();

                        MessageInputStream mis = new MessageInputStream(is);
                        Message m = mis.readMessage();

                        // The node name comes only from the first message; its type is not
                        // checked.
                        String nodeName = m.getStringValue("nodeName");

                        MessageOutputStream mos = new MessageOutputStream(os);
                        MessageQueue defaultQueue = new MessageQueue();

                        // A later connection with the same name replaces the earlier queue here.
                        m_hostOutputQueues.put(nodeName, defaultQueue);
                        (new MessageWriterThread(mos, defaultQueue)).start();

                        SocketListenerThread listener = new SocketListenerThread(SocketMessageEngine.this, nodeName, mis);
                        // Both fields are set before start, so the listener sees them once it
                        // runs.
                        listener.m_socket = client;
                        listener.m_queue = defaultQueue;
                        listener.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            client.close();
                        } catch (IOException ce) {
                            ce.printStackTrace();
                        }
                    }
                }
            }.start();
        } // rof 
    } // end of run

    public static void main(String[] args) {

        // Fixed port used when run standalone.
        SocketMessageEngine sme = new SocketMessageEngine(5141);
        sme.start();
    }
}
