/*
 * Keeps a client connection to a host and port. It retries every 10 seconds until a socket opens,
 * then wraps the socket streams and passes them to the factory to start an endpoint. After
 * connecting, the thread waits on its own monitor. The ShutdownThread, started by the constructor,
 * waits until disconnect notifies it. It then clears the run flag, stops and joins the endpoint,
 * and wakes the client so its loop ends. main connects to port 1984 on the local host and prints
 * connection and disconnect events.
 */
package com.hp.mwlabs.messaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketMessageClient extends Thread {
	int m_port;
	EndpointFactory m_factory;
	SocketMessageEndpoint m_endpoint;
	InetAddress m_inetAddress = null;
    /**
     * Volatile because the shutdown thread writes it and the run loop reads it.
     */
    volatile boolean m_shouldRun = false;
	ShutdownThread m_shutDownThread;
	
	/**
	 * Uses the local host's address. Name resolution failure throws UnknownHostException.
	 */
	public SocketMessageClient(int port, EndpointFactory factory) throws UnknownHostException {
		this(InetAddress.getLocalHost(), port, factory);
	}
	
	public SocketMessageClient(String hostname, int port, EndpointFactory factory) throws UnknownHostException {
		this(InetAddress.getByName(hostname), port, factory);
	}

	public SocketMessageClient(InetAddress target, int port, EndpointFactory factory) {
		super("SocketMessageClient[" + target.getHostName() + ":" + port + "]");
		m_inetAddress = target;
		m_port = port;
		m_factory = factory;
        m_shouldRun = true;
		// Started here rather than in run, and non-daemon, so it keeps the JVM alive until
		// disconnect lets it finish.
		m_shutDownThread = new ShutdownThread(this);
		m_shutDownThread.setPriority(Thread.NORM_PRIORITY + 1);
		m_shutDownThread.setDaemon(false);
		m_shutDownThread.start();
	}

    public void run() {
        while (m_shouldRun) {
            Socket sock = null;
            try {
                sock = new Socket(m_inetAddress, m_port);
                InputStream stream = sock.getInputStream();
                OutputStream ostream = sock.getOutputStream();
                MessageOutputStream out = new MessageOutputStream(ostream);
                MessageInputStream in = new MessageInputStream(stream);
                // The factory must return a SocketMessageEndpoint. Any other type throws
                // ClassCastException, which this catch does not handle, so the thread ends.
                m_endpoint = (SocketMessageEndpoint) m_factory.startEndpoint(in, out);
            } catch (IOException ex) {
                // could not make connection
                if (sock != null) {
                    // Covers failures after the socket opened, such as getting its streams, so the
                    // socket is not left open.
                    try { sock.close(); } catch (IOException ex3) { }
                }
                // sleep for a while and try again
                try {
                    // If the sleep is interrupted, continue is skipped and the thread falls
                    // through to the wait below with no connection.
                    Thread.sleep(10000);
                    continue;
                } catch (InterruptedException ex2) {
                    // ignored
                }
            }
            try {
                synchronized (this) {
                    // Released by the shutdown thread's notify. By then m_shouldRun is false, so
                    // the loop exits.
                    wait(); // wait for shutdown thread to wake us up
                }
            } catch (InterruptedException ex) {
                // ignored
            }
        }
    }
    
    /**
     * Wakes the shutdown thread, then waits at most 500 ms for it to stop the endpoint. The method
     * may return before shutdown has finished.
     */
    public void disconnect() {
        synchronized(m_shutDownThread) {
            m_shutDownThread.notify();
        }
        try {
            m_shutDownThread.join(500);
        } catch (Exception ex) {
        
        }
    }
    
    /**
     * Exists so that disconnect only has to send a notify. Stopping the endpoint and joining it
     * happen on this thread.
     */
    static class ShutdownThread extends Thread {
        private final SocketMessageClient client;

        public ShutdownThread(SocketMessageClient client) {
            super("MessageClientShutdown");
            this.client = client;
        }

        public void run() {
            synchronized(this) {
                try { wait(); } catch (InterruptedException ex) { }
                // Cleared before the endpoint is stopped, so the client loop will not reconnect
                // once it wakes.
                client.m_shouldRun = false;
            }
            // The endpoint is null when no connection was ever made, and then there is nothing to
            // stop.
            if (client.m_endpoint != null) {
                client.m_endpoint.stop();
                client.m_endpoint.join();
            }
            // The client's monitor must be held to notify it. This releases its wait in run.
            synchronized(client) {
                client.notify();
            }
        }
    }
    

    /**
     * Demo client. Nothing in it calls disconnect.
     */
    public static void main(String[] args) {
		int port = 1984;
        try {
            EndpointFactory factory = new EndpointFactory() {
                public MessageEndpoint startEndpoint(MessageInputStream in, MessageOutputStream out) {
                    SocketMessageEndpoint endpoint = new SocketMessageEndpoint(in, out);
                    endpoint.addEndpointDisconnectListener(new EndpointDisconnectListener() {
                        public void disconnect(Object id) {
                            System.out.println("Server Disconnects");
                        }
                    }, new Object());
                    System.out.println("Client connection is established");
                    endpoint.start();
                    
                    return endpoint;
                }
            };
            Thread t;
            t = new SocketMessageClient(port, factory);
            t.start();
        } catch (UnknownHostException ex) {
            // ignore this
        }

		// main returns after 20 seconds. The client thread and its non-daemon shutdown thread keep
		// the JVM running after that.
		try {
            Thread.sleep(20000);
        } catch (Exception ex) {
            
        }
    }
}
