package com.hp.mwlabs.messaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This MessageJunction implementation allows each agent to establish
 * a socket connection directly with the "engine".
 * TODO: need to make the bufferedStreams provide an approprate size
 * TODO: monitor the requests and messages for delays and TTL.
 */
public class SocketMessageJunction implements MessageJunction {
    static int s_reqId;

    static {
        s_reqId = 1;
    }

    static int s_defaultNumWorkerThreads = 3;


    String m_nodeName;
    String m_engineHost;
    int m_enginePort;
    MessageQueue m_inputQueue;
    MessageQueue m_outputQueue;
    Hashtable m_requestHandlers;
    Hashtable m_eventHandlers;
    Hashtable m_requestResponses;
    int m_numWorkerThreads;

    static class SocketMessageExecutor extends Thread {
        boolean m_shouldRun;
        private final SocketMessageJunction m_junction;

        public SocketMessageExecutor(SocketMessageJunction junction, String name) {
            super(name);
            m_junction = junction;
            m_shouldRun = true;
        }

        public SocketMessageExecutor(SocketMessageJunction junction, ThreadGroup tg, String name) {
            super(tg, name);
            m_junction = junction;
            m_shouldRun = true;
        }

        public void run() {
            while (m_shouldRun) {
                Message msg = m_junction.m_inputQueue.waitForMessage();

                String msgType = msg.getStringValue("type");

                Message wrappedMsg = (Message)msg.getObjectValue("wrappedMsg");

                if (msgType.equals("request")) {
                    Message response = new Message();
                    response.setValue("result", "unhandled");

                    RequestHandler rh = (RequestHandler)m_junction.m_requestHandlers.get(wrappedMsg.getStringValue("topic"));

                    if (rh != null) {
                        response = rh.handleRequest(wrappedMsg);
                    }

                    Message newMsg = new Message();
                    newMsg.setValue("wrappedMsg", response);
                    newMsg.setValue("type", "response");
                    newMsg.setValue("destination", msg.getStringValue("requestingNode"));
                    newMsg.setValue("requestId", msg.getStringValue("requestId"));

                    m_junction.m_outputQueue.addMessage(newMsg);
                } else if (msgType.equals("response")) {
                    // just wake up the waiting threads
                    String nodeRequestId = msg.getStringValue("requestId");

                    Message[] waitingThreadData = (Message[])m_junction.m_requestResponses.get(nodeRequestId);

                    if (waitingThreadData == null) {
                        System.out.println("Response with non waiting: " + msg);

                        //TODO reconsider this logic
                        continue;
                    }

                    synchronized (waitingThreadData) {
                        waitingThreadData[0] = wrappedMsg;
                        waitingThreadData.notify();
                        m_junction.m_requestResponses.remove(nodeRequestId);
                    }
                } else if (msgType.equals("message")) {
                    // send to each event handler
                    Vector handlers = (Vector)m_junction.m_eventHandlers.get(wrappedMsg.getStringValue("topic"));

                    if ((handlers == null) || (handlers.size() == 0)) {
                        // TODO: this points up a conceptual problem with the subscription mechanism.
                        // In memory.  That is, when subscribing there is nothing   that says that
                        // any message being subscribed to is coming from a different host but you can
                        // only register a single RequestHandler for a particular msg type.  Need to
                        // reexamine these mechanisms.

                        System.out.println("Unhandled message: " + wrappedMsg);

                        continue;
                    }

                    int numHandlers = handlers.size();

                    for (int i = 0; i < numHandlers; i++) {
                        MessageListener ml = (MessageListener)handlers.elementAt(i);

                        ml.handleMessage(wrappedMsg);
                    }
                } else {
                    System.out.println("Unknown message type: " + msgType);
                }
            }
        }
    }


    public SocketMessageJunction(String nodeName, String engineName, int enginePort) {
        m_numWorkerThreads = s_defaultNumWorkerThreads;
        m_requestResponses = new Hashtable();
        m_eventHandlers = new Hashtable();
        m_nodeName = nodeName;
        m_engineHost = engineName;
        m_enginePort = enginePort;
        m_inputQueue = new MessageQueue();
        m_outputQueue = new MessageQueue();
        m_eventHandlers = new Hashtable();
        m_requestHandlers = new Hashtable();
    }


    public boolean startJunction() {
        Socket s = null;
        try {
            s = new Socket(m_engineHost, m_enginePort);

            //TODO: need to make these buffered

            InputStream is = s.getInputStream();

            OutputStream os = s.getOutputStream();

            // we will only write from this thread
            MessageOutputStream mos = new MessageOutputStream(os);
            Message registerTag = new Message();

            //TODO: implement authentication
            registerTag.setValue("type", "init");
            registerTag.setValue("nodeName", m_nodeName);

            mos.writeMessage(registerTag);

            // we will only read from the thread
            MessageInputStream mis = new MessageInputStream(is);

            // one for the writer
            (new MessageWriterThread(mos, m_outputQueue)).start();

            // one for the reader
            (new MessageReaderThread(mis, m_inputQueue)).start();
        } catch (IOException e) {

            // TODO: consider doing a thread notify here
            try {
                if (s != null) {
                    s.close();
                }
            } catch (Exception e1) {
            }

            return false;
        }

        for (int i = 0; i < m_numWorkerThreads; i++) {
            (new SocketMessageExecutor(this, "SocketMessageJunction." + "worker" + (i + 1))).start();
        }

        return true;
    } //endmethod startJunction


    public void postMessage(String host, Message m) {
        Message newMessage = new Message();

        newMessage.setValue("wrappedMsg", m);
        newMessage.setValue("type", "message");
        newMessage.setValue("destination", host);

        m_outputQueue.addMessage(newMessage);
    }


    public void broadcastMessage(Message m) {
        Message newMessage = new Message();

        newMessage.setValue("wrappedMsg", m);
        newMessage.setValue("type", "broadcast");

        m_outputQueue.addMessage(newMessage);
    }

    //TODO: add timeout support.

    /**
     * TODO:
     * This requires an additional thread.  The request is sent out
     * but the response does not come back on the same thread.
     * It goes through the Message Executor thread first, then it
     * wakes up the waiting thread.
     *
     * @param host the node the request is sent to
     * @param m the request
     * @return the response, or null if the host is not connected or the wait was interrupted
     */
    public Message makeRequest(String host, Message m) {
        // Note: it is critical that m_nodeName be unique for this to work
        String nodeRequestId = m_nodeName + ":" + nextReqId();

        Message newMessage = new Message();

        newMessage.setValue("wrappedMsg", m);
        newMessage.setValue("type", "request");
        newMessage.setValue("destination", host);
        newMessage.setValue("requestId", nodeRequestId);
        newMessage.setValue("requestingNode", m_nodeName);

        Message[] response = new Message[1];

        // The waitee and the notifier must sync on the same memory object
        synchronized (response) {
            // inject the request
            //TODO: consider putting in the response put.
            m_requestResponses.put(nodeRequestId, response);
            m_outputQueue.addMessage(newMessage);

            try {
                response.wait();
            } catch (InterruptedException ex) {
                m_requestResponses.remove(nodeRequestId);
                System.out.println("Error waiting for response:");
                ex.printStackTrace();
            }
        }

        return response[0];
    }


    private static synchronized int nextReqId() {
        return s_reqId++;
    }


    public void registerRequestHandler(String message, RequestHandler rh) {
        m_requestHandlers.put(message, rh);
    }


    public void registerMessageListener(String message, MessageListener ml) {
        String topic = message;

        Vector messageHandlerList = (Vector)m_eventHandlers.get(topic);

        if (messageHandlerList == null) {
            messageHandlerList = new Vector();
            m_eventHandlers.put(topic, messageHandlerList);
        }

        messageHandlerList.add(ml);
    }
}
