/*
 * Runs one side of a two-way message connection. Outgoing messages are wrapped in an envelope with
 * a type ("message", "request" or "response"), a requestId and the inner message, then put on the
 * output queue for the writer thread. Pooled executor threads take envelopes from the input queue
 * and route them. Requests go to the handler for the inner message's topic, with the answer queued
 * back as a response; responses wake the caller blocked in makeRequest; plain messages go to every
 * listener for the topic. The endpoint is its own pool manager and activates one executor at
 * start. Each executor that takes a message activates another before handling it, so one is
 * normally waiting on the queue. stop hands teardown to a ShutdownThread, which uses terminate
 * messages to end the writer and executors, closes both streams, stops the pool, releases pending
 * requesters and notifies disconnect listeners.
 */
package com.hp.mwlabs.messaging;

import com.hp.mwlabs.common.util.objectpool.DefaultObjectDescription;
import com.hp.mwlabs.common.util.objectpool.ObjectDescription;
import com.hp.mwlabs.common.util.objectpool.ObjectManager;
import com.hp.mwlabs.common.util.objectpool.ObjectPool;
import com.hp.mwlabs.common.util.objectpool.ObjectPoolEntry;
import com.hp.mwlabs.common.util.objectpool.ObjectPoolException;
import com.hp.mwlabs.common.util.objectpool.ObjectRequest;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class SocketMessageEndpoint implements MessageEndpoint, ObjectManager {
	/**
	 * Counters shared by every endpoint in the JVM. s_msgId numbers posted messages, s_reqId
	 * numbers requests and s_execId names executor threads.
	 */
	static long s_msgId = 1;
	static int s_reqId = 1;
    static int s_execId = 1;
    
    /**
     * One shared instance serves three uses: it ends the writer, it ends each executor, and it is
     * the reply given to pending requests at shutdown.
     */
    public final static Message TERMINATE_MESSAGE;
    static {
        TERMINATE_MESSAGE = new Message();
        TERMINATE_MESSAGE.setValue("type", "terminate");
    }

	MessageQueue m_inputQueue = new MessageQueue();
	MessageInputStream m_inputStream;
	MessageReaderThread m_inputThread;
	MessageQueue m_outputQueue = new MessageQueue();
	MessageOutputStream m_outputStream;
	MessageWriterThread m_outputThread;
	ObjectPool m_executorPool;
	Hashtable m_requestHandlers;
	Hashtable m_eventHandlers = new Hashtable();
	Hashtable m_requestResponses;
	StreamManager m_streamManager;
	/**
	 * Adding the same listener again replaces its identifier. The identifier is what the listener
	 * receives in disconnect.
	 */
	Hashtable m_listeners; // map of listener to uid
	boolean m_shouldRun;
    ShutdownThread m_shutdownThread;

	public SocketMessageEndpoint(
		MessageInputStream inputStream,
		MessageOutputStream outputStream) {
		m_requestHandlers = new Hashtable();
		m_requestResponses = new Hashtable();
        m_listeners = new Hashtable();
        
		m_inputStream = inputStream;
		m_outputStream = outputStream;
		m_inputStream.setEndpoint(this);
		m_outputStream.setEndpoint(this);
		m_executorPool = new ObjectPool();
		m_executorPool.setName("MessageExecutorPool");
		// The pool calls back into createObject, checkObject and destroyObject below to manage
		// executor threads.
		m_executorPool.setObjectManager(this);

		m_streamManager = new StreamManager();
		// Remote "StreamRequest" requests are served by the stream manager, which holds the
		// streams writeMessage registered.
		registerRequestHandler("StreamRequest", m_streamManager);

	}

	/**
	 * On a pool failure the root cause, or else the exception, is printed and null is returned. In
	 * that case no new executor waits on the input queue.
	 */
	public SocketMessageExecutor activateNextExecutor() {
		SocketMessageExecutor ex = null;
		try {
			ex = (SocketMessageExecutor) m_executorPool.acquire(this, "ExecuteMessage", this, -1L);
            ex.activate();
		} catch (ObjectPoolException ex2) {
            if (ex2.getRootCause() != null) {
                ex2.getRootCause().printStackTrace();
            } else {
                ex2.printStackTrace();
            }
		}
		return ex;
	}

	/**
	 * If the pool fails to start, the method returns false before either I/O thread is created.
	 */
	public synchronized boolean start() {
        m_shouldRun = true;
        try {
		    m_executorPool.start();
        } catch (ObjectPoolException ex) {
            if (ex.getRootCause() != null) {
                ex.getRootCause().printStackTrace();
            } else {
                ex.printStackTrace();
            }
            return false;
        }
		// An executor is already waiting on the input queue before the reader thread starts.
		activateNextExecutor();

		// stopped by ShutdownThread
		m_outputThread = new MessageWriterThread(m_outputStream, m_outputQueue, this);
		m_outputThread.setDaemon(true);
		m_outputThread.start();
		// stopped by ShutdownThread
		m_inputThread = new MessageReaderThread(m_inputStream, m_inputQueue, this);
		m_inputThread.setDaemon(true);
		m_inputThread.start();
        
        return true;
	}

	/**
	 * Only the first call after start creates a shutdown thread. The method returns at once, so
	 * call join to wait for teardown.
	 */
	public synchronized void stop() {
        if (m_shouldRun) {
            m_shouldRun = false;
            m_shutdownThread = new ShutdownThread(this);
            m_shutdownThread.setName("MessageEndpointShutdown");
            m_shutdownThread.setDaemon(true);
            m_shutdownThread.setPriority(Thread.NORM_PRIORITY + 1);
            m_shutdownThread.start();
        }
	}
    
    /**
     * Returns at once if stop was never called.
     */
    public void join() {
        if (m_shutdownThread != null) {
            try {
                m_shutdownThread.join();
            } catch (InterruptedException e) {
            }
        }
    
    }
	
	/**
	 * Fire-and-forget, with no reply expected. The id is in hex, so message 255 is sent as "ff".
	 */
	public void postMessage(Message msg) {
		Message outerMsg = new Message();
		outerMsg.setValue("wrappedMsg", msg);
		outerMsg.setValue("requestId", Long.toString(s_msgId++, 16));
		outerMsg.setValue("type", "message");
		m_outputQueue.addMessage(outerMsg);
	}

	/**
	 * Blocks until one of three things happens. A response returns its inner message, shutdown
	 * returns TERMINATE_MESSAGE, and an interrupt returns null with the interrupt flag restored.
	 */
	public Message makeRequest(Message msg) {
		String reqId;
		synchronized (SocketMessageEndpoint.class) {
			reqId = "request:" + s_reqId++;
		}
		Message outerMsg = new Message();
		outerMsg.setValue("wrappedMsg", msg);
		outerMsg.setValue("type", "request");
		outerMsg.setValue("requestId", reqId);
		Message[] newMsg = new Message[1];
		// The lock is held while enqueuing, so an executor delivering the response blocks on
		// newMsg until this thread is waiting, and the notify cannot be missed.
		synchronized (newMsg) {
			m_requestResponses.put(reqId, newMsg);
			m_outputQueue.addMessage(outerMsg);
			try {
				// The loop guards against spurious wakeups. It also ends if the entry is removed
				// without a reply.
				while (newMsg[0] == null && m_requestResponses.containsKey(reqId)) {
					newMsg.wait();
				}
			} catch (InterruptedException ex) {
				m_requestResponses.remove(reqId);
				Thread.currentThread().interrupt();
			}
		}
		return newMsg[0];
	}

	/**
	 * A second handler for the same topic replaces the first.
	 */
	public void registerRequestHandler(String topic, RequestHandler r) {
		m_requestHandlers.put(topic, r);
	}

	/**
	 * Duplicates are kept, so a listener registered twice for a topic is called twice per message.
	 */
	public void registerMessageListener(String topic, MessageListener l) {
		Vector listeners = (Vector) m_eventHandlers.get(topic);
		if (listeners == null) {
			listeners = new Vector();
			m_eventHandlers.put(topic, listeners);
		}
		listeners.add(l);
	}
    
    public StreamManager getStreamManager() {
        return m_streamManager;
    }
    
    public void addEndpointDisconnectListener(EndpointDisconnectListener listener, Object uniqueIdentifier) {
        m_listeners.put(listener, uniqueIdentifier);
    }
    
    public void removeEndpointDisconnectListener(EndpointDisconnectListener listener) {
        m_listeners.remove(listener);
    }
    
    /**
     * Each listener receives the identifier it was added with.
     */
    private void notifyListeners() {
        Enumeration e = m_listeners.keys();
        while (e.hasMoreElements()) {
            EndpointDisconnectListener listener = (EndpointDisconnectListener) e.nextElement();
            listener.disconnect(m_listeners.get(listener));
        }
    }

	/**
	 * Removes every handler, including the "StreamRequest" one added by the constructor.
	 */
	public  void removeRequestHandlers() {
		for (Iterator iter = m_requestHandlers.keySet().iterator(); iter.hasNext();) {
			iter.next();
			iter.remove();
		}
	}
    
    public void removeMessageListeners() {
        for (Iterator iter = m_eventHandlers.keySet().iterator(); iter.hasNext();) {
            iter.next();
            iter.remove();
        }
    }
	
    /**
     * Each pool creation starts a new daemon executor thread with a numbered name such as
     * "MessageExcecutor-3". The thread stays idle until it is activated.
     */
    public ObjectDescription createObject(ObjectRequest request) throws ObjectPoolException {
        String name = "MessageExcecutor-" + s_execId++;
        SocketMessageExecutor executor = new SocketMessageExecutor(this, name);
        executor.setDaemon(true);
        executor.start();
        DefaultObjectDescription description = new DefaultObjectDescription(executor, name,
                    request.getKey(), 1, 1L);
        return description;
    }

    /**
     * The pool treats a dead executor thread as invalid.
     */
    public boolean checkObject(ObjectPoolEntry e) {
        SocketMessageExecutor t = (SocketMessageExecutor) e.getObject();
        return t.isAlive();
    }

    /**
     * terminate clears m_running and wakes the thread, so its run loop ends.
     */
    public void destroyObject(ObjectPoolEntry e) {
        SocketMessageExecutor ex = (SocketMessageExecutor) e.getObject();
        ex.terminate();
    }

	/**
	 * m_running lasts as long as the run loop should continue, and m_active means the executor has
	 * been acquired and may take one message. Both flags are read and written under m_monitor.
	 */
	static class SocketMessageExecutor extends Thread {
	    Object m_monitor;
		boolean m_running;
        boolean m_active;
        private final SocketMessageEndpoint endpoint;
	
		public SocketMessageExecutor(SocketMessageEndpoint endpoint, String name) {
			super(name);
            this.endpoint = endpoint;
            m_monitor = new Object();
            m_running = false;
            m_active = false;
		}
        
        public SocketMessageExecutor(SocketMessageEndpoint endpoint, ThreadGroup group, String name) {
            super(group, name);
            this.endpoint = endpoint;
            m_monitor = new Object();
            m_running = false;
            m_active = false;
        }

		/**
		 * m_running is set before the thread starts, so run does not exit at once.
		 */
		public void start() {
            synchronized (m_monitor) {
                m_running = true;
            }
			super.start();
		}
        
        /**
         * Wakes the thread blocked in waitForNotification.
         */
        public void activate() {
            synchronized (m_monitor) {
                m_active = true;
                m_monitor.notify();
            }
        }
        
        /**
         * The m_active guard makes each activation release the executor to the pool only once.
         * While the endpoint is stopping, it also clears m_running, so the thread ends after this
         * message.
         */
        public void deactivate() {
            synchronized (m_monitor) {
                if (m_active) {
                    m_active = false;
                    if (!endpoint.m_shouldRun) {
                        m_running = false;
                    }

                    try {
                        endpoint.m_executorPool.release(this);
                    } catch (ObjectPoolException ex) {
                        if (ex.getRootCause() != null) {
                            ex.getRootCause().printStackTrace();
                        } else {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        
        public void terminate() {
            synchronized (m_monitor) {
                m_running = false;
                m_monitor.notify();
            }
        }
        
        /**
         * The thread waits only while it is idle and still running. After a wakeup, run rechecks
         * m_running.
         */
        public void waitForNotification() {
            synchronized (m_monitor) {
                if (!m_active && m_running) {
                    try {
                        m_monitor.wait();
                    } catch (InterruptedException ex) {
                        // ignored 
                    }
                }
            }
        }
	
		public void run() {
			while (m_running) {
                try {
                    waitForNotification();
                    if (!m_running) {
                        break;
                    }
				    // Takes the next envelope only after this executor has been activated.
				    Message msg = endpoint.m_inputQueue.waitForMessage();

    				String type = msg.getStringValue("type");
                    // Calling stop again is harmless while shutdown is already underway. The
                    // finally block still runs and releases this executor before the thread ends.
                    if (type.equals("terminate")) {
                        endpoint.stop();
                        break;
                    }
                
                    // this thread is now busy, activate another one
                    endpoint.activateNextExecutor();
                
                    Message innerMsg = (Message) msg.getObjectValue("wrappedMsg");
                
				    // If no handler exists for the topic, the reply is a message whose "result" is
				    // "unhandled". The response carries the request's own requestId.
				    if (type.equals("request")) {
                        Message resultMsg = new Message();
                        resultMsg.setValue("result", "unhandled");
                        RequestHandler h =
                            (RequestHandler) endpoint.m_requestHandlers.get(innerMsg.getStringValue("topic"));
                        if (h != null) {
                            resultMsg = h.handleRequest(innerMsg);
                        }
                        Message wrappedMsg = new Message();
                        wrappedMsg.setValue("wrappedMsg", resultMsg);
                        wrappedMsg.setValue("type", "response");
                        wrappedMsg.setValue("requestId", msg.getStringValue("requestId"));
                        endpoint.m_outputQueue.addMessage(wrappedMsg);
                    } else if (type.equals("response")) {
                        String requestId = msg.getStringValue("requestId");
                        Message[] newMsg = (Message[]) endpoint.m_requestResponses.get(requestId);
                        if (newMsg != null) {
                            synchronized (newMsg) {
                                newMsg[0] = innerMsg;
                                newMsg.notify();
                                endpoint.m_requestResponses.remove(requestId);
                            }
                        }
                    } else if (type.equals("message")) {
                        Vector listeners = (Vector) endpoint.m_eventHandlers.get(innerMsg.getStringValue("topic"));
                        if (listeners != null && listeners.size() != 0) {
                            int size = listeners.size();
                            for (int count = 0; count < size; count++) {
                                MessageListener l = (MessageListener) listeners.elementAt(count);
                                l.handleMessage(innerMsg);
                            }
                        }
                    }
                } finally {
                    // Runs even when a handler throws. The executor is released first, then the
                    // exception ends the thread, and checkObject later reports it dead.
                    deactivate();
                }
			}
		} // run
	} // socketMessageExecutor
 
    public boolean isRunning() {
        return m_shouldRun;
    }
 
    /**
     * Runs teardown in a fixed order: output, then input, then executors, then waiting requesters,
     * then listeners.
     */
    static class ShutdownThread extends Thread {
        private final SocketMessageEndpoint endpoint;

        ShutdownThread(SocketMessageEndpoint endpoint) {
            this.endpoint = endpoint;
        }

        public void run() {
            // add messages to the queues to allow them to exit out
            endpoint.m_outputQueue.addMessage(TERMINATE_MESSAGE);
            try {
                endpoint.m_outputThread.join();
            } catch (InterruptedException e) {
            }
            endpoint.m_outputStream.close();

            // one terminate message for each pooled executor thread
            for (int i=0; i<endpoint.m_executorPool.getPooledCount(); i++) {
                endpoint.m_inputQueue.addMessage(TERMINATE_MESSAGE);
            }
            try {
                endpoint.m_inputThread.join();
            } catch (InterruptedException e) {
            }
            endpoint.m_inputStream.close();

            // Polls every 10 ms until no executor is still handling a message, and only then stops
            // the pool.
            while (endpoint.m_executorPool.getActiveCount() > 0) {
                try {
                    Thread.sleep(10);  // wait here for all currently executing requests to die
                } catch (InterruptedException ex) {
					// ignore
                }
            }
            try {
                endpoint.m_executorPool.stop();
            } catch (ObjectPoolException ex) {
                if (ex.getRootCause() != null) {
                    ex.getRootCause().printStackTrace();
                } else {
                    ex.printStackTrace();
                }
            }
            
            // if anyone is waiting for a reply that will no longer happen
            // send them a terminate message and wake them up
            Iterator replies = endpoint.m_requestResponses.values().iterator();
            while (replies.hasNext()) {
                Message[] newMsg = (Message[])replies.next();
                synchronized (newMsg) {
                    newMsg[0] = TERMINATE_MESSAGE;
                    newMsg.notify();                        
                }                
            }
            endpoint.m_requestResponses.clear();

            // Runs last, on the shutdown thread, after all other teardown.
            endpoint.notifyListeners();
        }
        
    }

}
