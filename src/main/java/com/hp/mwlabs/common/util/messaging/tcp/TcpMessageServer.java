/*
 * Listens on a TCP port and turns each accepted socket into a TcpMessageEndpoint. A background
 * Acceptor thread blocks in accept and hands each new endpoint to handleConnect, which keeps it
 * only if the ConnectListener approves. Kept endpoints live in m_endpoints, guarded by its own
 * monitor; handleDisconnect removes them and notifies. shutdown closes the listening socket, joins
 * the acceptor, asks every kept endpoint to shut down and waits until the list is empty. It does
 * nothing unless startup succeeded first.
 */
package com.hp.mwlabs.common.util.messaging.tcp;

import com.hp.mwlabs.common.util.messaging.ConnectListener;
import com.hp.mwlabs.common.util.messaging.ConnectionException;
import com.hp.mwlabs.common.util.messaging.DisconnectListener;
import com.hp.mwlabs.common.util.messaging.MessageEndpoint;
import com.hp.mwlabs.common.util.messaging.MessageServer;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

/**
 *  TCP Server endpoint factory.
 */
public class TcpMessageServer implements MessageServer, DisconnectListener {
    private static final String    CLASS = TcpMessageServer.class.getName();
    private static final boolean   TEST  = Boolean.getBoolean(CLASS+".test");
    private static final boolean   DEBUG = Boolean.getBoolean(CLASS+".debug");

    /**
     * Also read by the acceptor thread, to tell a close caused by shutdown apart from a real
     * socket error.
     */
    private boolean                 m_active;
    private Properties            m_properties;
    private ConnectListener   m_connectListener;
    private Acceptor                m_acceptor;
    private ArrayList            m_endpoints;
    private ServerSocket             m_socket;

    public TcpMessageServer() {
    }  // End of Constructor
    public synchronized void startup(Properties properties, ConnectListener connectListener) throws ConnectionException {
        // A repeated startup while active returns at once and ignores the new properties and
        // listener.
        if (m_active) return;
        try {
            m_socket           = new ServerSocket(Integer.parseInt(properties.getProperty("port")));
            m_properties       = properties;
            m_connectListener  = connectListener;
            m_endpoints        = new ArrayList();
            m_acceptor         = new Acceptor(this);
            // Set before the thread starts, so the acceptor sees the server as active from its
            // first accept.
            m_active           = true;
            m_acceptor.start();
        } catch (Throwable cause) {
            throw new ConnectionException(CLASS, "STARTUP_FAILED", cause, properties.getProperty("addr", "*"), properties.getProperty("port"));
        }
    }  // End of Method
    public synchronized void shutdown() {
        if (!m_active) return;
        // Cleared before the socket closes, so the acceptor treats the resulting SocketException
        // as expected and prints nothing.
        m_active = false;
        try {
            // Closing the socket unblocks accept in the acceptor thread, which then leaves its
            // loop.
            m_socket.close();
        } catch (Throwable cause) {
            cause.printStackTrace();
        }
        try {
            // Joining first means no new endpoint can be added while the list is walked. An
            // interrupt is ignored and shutdown carries on.
            m_acceptor.join();
        } catch (InterruptedException ignore) {
        }
        synchronized (m_endpoints) {
            for (Iterator it = m_endpoints.iterator(); it.hasNext(); ) {
                MessageEndpoint endpoint = (MessageEndpoint)it.next();
                endpoint.shutdown();
            }
            // wait releases the list's monitor, so handleDisconnect on other threads can remove
            // entries. Each notify wakes this loop to check the size again.
            while (m_endpoints.size() > 0) {
                try {
                    m_endpoints.wait();
                } catch (InterruptedException ignore) {
                }
            }
        }
        m_socket          = null;
        m_properties      = null;
        m_connectListener = null;
        m_endpoints.clear();
        m_endpoints       = null;
        m_acceptor        = null;
    }  // End of Method
    /**
     * Runs on the acceptor thread. With no listener, or a listener that returns false, the
     * endpoint is shut down and never tracked.
     */
    public void handleConnect(MessageEndpoint endpoint) {
        if (DEBUG) System.out.println("Server-Connect: ep="+endpoint.getProperties());
        boolean allow = false;
        if (m_connectListener != null) allow = m_connectListener.handleConnect(endpoint);
        if (allow) {
            synchronized (m_endpoints) {
                m_endpoints.add(endpoint);
            }  // End of synchronized
        } else {
            endpoint.shutdown();
        }
    }  // End of Method
    public void handleDisconnect(MessageEndpoint endpoint, ConnectionException cause) {
        if (DEBUG) System.out.println("Server-Disconnect: ep="+endpoint.getProperties()+", ec="+cause);
        synchronized (m_endpoints) {
            // Removing an endpoint that was rejected, and so never added, leaves the list
            // unchanged. The notify still wakes a waiting shutdown.
            m_endpoints.remove(endpoint);
            m_endpoints.notify();
        }
    }  // End of Method
    private static class Acceptor extends Thread {
        private final TcpMessageServer server;
        public Acceptor(TcpMessageServer parent) {
            super();
            server = parent;
            setName(Acceptor.class.getName());
        }
        public void run() {
            Socket s; TcpMessageEndpoint e;
            while (true) {
                try {
                    // Blocks until a client connects or the server socket is closed.
                    s = server.m_socket.accept();
                } catch (SocketException cause) {
                    // Closing the server socket on shutdown ends the accept loop quietly
                    if (server.m_active) cause.printStackTrace();
                    break;
                } catch (ThreadDeath cause) {
                    // Rethrown so that stopping the thread still ends it.
                    throw cause;
                } catch (Throwable cause) {
                    cause.printStackTrace();
                    // Any other accept failure also ends the loop, after which no more connections
                    // are accepted.
                    break;
                }
                e = new TcpMessageEndpoint(server.m_properties, s, server);
                server.handleConnect(e);
            }
        }  // End of Method
    } // End of Class
} // End of Class
