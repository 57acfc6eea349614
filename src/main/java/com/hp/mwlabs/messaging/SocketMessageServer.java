package com.hp.mwlabs.messaging;

import com.hp.mw.common.lang.WrapperRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A simple TCP socket server.
 * When the connection is established, an endpoint is created using the factory.
 *
 * TODO: is the accept vunerable to Throwables/exceptions
 */
public class SocketMessageServer extends Thread implements EndpointDisconnectListener {

    public static final String CLASS = SocketMessageServer.class.getName();
    int m_port;
    MessageEndpoint m_endpoint;
    EndpointFactory m_factory;
    volatile boolean m_shouldRun;
    volatile ServerSocket m_socketServer;
    int m_connectionQueueSize=0;

    Vector m_endpoints;
    
    ShutdownThread m_shutdownThread=null;

    public SocketMessageServer(int port, int connectionQueueSize, EndpointFactory factory) {
        this(port, factory);
        this.m_connectionQueueSize = connectionQueueSize;
    }

    public SocketMessageServer(int port, EndpointFactory factory) {
        m_endpoints = new Vector();
        m_port = port;
        m_shouldRun = true;
        m_factory = factory;
        this.setName("MessageServerAccept");

        m_shutdownThread = new ShutdownThread(this);
        m_shutdownThread.setName("MessageServerShutdown");
        m_shutdownThread.setPriority(Thread.NORM_PRIORITY+1); // higher than the acceptor thread.
        m_shutdownThread.start();        
    }


    public void run() {
        try {
            if (this.m_connectionQueueSize == 0) {
                m_socketServer = new ServerSocket(m_port, 50, null);
            } else {
                m_socketServer = new ServerSocket(m_port, this.m_connectionQueueSize, null);
            }
        } catch (IOException e) {
            // the server cannot listen: the thread ends with the error, as for a failed accept
            throw new WrapperRuntimeException(SocketMessageServer.CLASS, "UNDECLARED_THROWABLE", e);
        }

        Socket s = null;

        // TODO: add a shutdown pattern

        //TODO: verify this logic

        while (m_shouldRun) {
            try {
                //TODO: check cleanup and shutdown path in this structure
                // that is, an connection accepted when in the process of shutdown.

                s = m_socketServer.accept();
            } catch (Throwable e) {
                // an error caused by closing the socket during shutdown is ignored
                if (m_shouldRun) {
                    throw new WrapperRuntimeException(SocketMessageServer.CLASS, "UNDECLARED_THROWABLE", e);
                }
                return;
            }

            try {
                InputStream is = s.getInputStream();
                OutputStream os = s.getOutputStream();

                MessageInputStream mis = new MessageInputStream(is);
                MessageOutputStream mos = new MessageOutputStream(os);

                MessageEndpoint me = m_factory.startEndpoint(mis, mos);

                me.addEndpointDisconnectListener(this, me);

                // must do this AFTER the endpoint listener is added
                // else, the endpoint thread might try and remove the ref
                // before its added.

                m_endpoints.add(me);

            } catch (Throwable e) {
                // TODO: log it here
                try {
                    s.close();
                } catch (IOException ioe) {
                    // nothing more can be done for this connection
                }
            }
        } // endwhile
    } // end of run

    public void disconnect(Object o) {
        m_endpoints.remove(o);
    }

    public void stopExecution() {
        m_shouldRun = false;
        
        synchronized(m_shutdownThread) {
            m_shutdownThread.notify();
        }
    }

    public static void main(String[] args) {
        class TestEndpointFactory implements EndpointFactory {
            public MessageEndpoint startEndpoint(MessageInputStream mis, MessageOutputStream mos) {
                SocketMessageEndpoint me = new SocketMessageEndpoint(mis, mos);
                System.out.println("Server connection is established");
                me.start();

                return me;
            }
        } // end of class TestEndPointFactory

        SocketMessageServer msgServer = new SocketMessageServer(1984, 50, new TestEndpointFactory());
        msgServer.start();

        try {
            sleep(20000);
        } catch (InterruptedException ex) {
        } // end of try-catch

        msgServer.stopExecution();
    } // end of main ()

    static class ShutdownThread extends Thread {
    	SocketMessageServer server;
    	
    	ShutdownThread(SocketMessageServer msgServer)
    	{
    		this.server = msgServer;
    	}
    	
    	public void run()
    	{
			synchronized (this) {
				try {
					while (server.m_shouldRun) {
						wait();
					}
				} catch (InterruptedException ie) {
					// no big deal
				}

				if (!server.m_shouldRun && server.m_socketServer != null) {
					try {
						server.m_socketServer.close();

						// socket close does not stop the endpoints...
						Enumeration endpoints = server.m_endpoints.elements();
						SocketMessageEndpoint sme;

						while (endpoints.hasMoreElements()) {
							sme = (SocketMessageEndpoint) endpoints
									.nextElement();
							sme.removeEndpointDisconnectListener(server);
							sme.stop();
							sme.join();
						}

						// don't really care about the order
						server.m_endpoints.clear();
					} catch (IOException ioe) {
						// TODO: can I ignore this??..consider logging it
					}
				}
			} // end of synchronization
    	} // end run()
    } // end ShutdownThread
} // end of class SocketMessageServer
