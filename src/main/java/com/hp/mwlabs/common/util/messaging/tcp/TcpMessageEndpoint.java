package com.hp.mwlabs.common.util.messaging.tcp;

import com.hp.mwlabs.common.util.messaging.ConnectionException;
import com.hp.mwlabs.common.util.messaging.DeliveryListener;
import com.hp.mwlabs.common.util.messaging.DisconnectListener;
import com.hp.mwlabs.common.util.messaging.Message;
import com.hp.mwlabs.common.util.messaging.MessageException;
import com.hp.mwlabs.common.util.messaging.MessageImpl;
import com.hp.mwlabs.common.util.messaging.MessageListener;
import com.hp.mwlabs.common.util.messaging.MessageQueue;
import com.hp.mwlabs.common.util.messaging.MessageTransport;
import com.hp.mwlabs.common.util.messaging.RemoteException;
import com.hp.mwlabs.common.util.messaging.ReplyListener;
import com.hp.mwlabs.common.util.messaging.Serializer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.security.auth.Subject;

/**
 * <code>TcpMessageEndpoint</code> is one end of a TCP connection between two endpoints.
 * <p>
 * On connect the two ends exchange their properties. Then each frame is one serialized object
 * array {kind, message id, headers, body, source id, failure}: a message, which the other end
 * acknowledges as delivered and passes to its message listener; a reply, which carries the id of
 * the message it answers; a delivery acknowledgement; and the failure of a message listener, sent
 * back as a {@link RemoteException}. The end of the connection is reported once, from the reader
 * thread, to the listener given at startup and to the factory listener; a later shutdown tells the
 * factory listener again.
 */
public class TcpMessageEndpoint implements MessageTransport {

    /** Class name. */
    private static final String CLASS = TcpMessageEndpoint.class.getName();

    /** The type of a message. */
    public static final byte TYPE_MESSAGE = 1;

    /** The type of a reply. */
    public static final byte TYPE_REPLY = 2;

    /** Frame kind: the message was delivered. */
    private static final byte DELIVERED = 3;

    /** Frame kind: the message listener failed. */
    private static final byte FAILED = 4;

    /**
     * Admits only what the properties and frames hold: arrays, strings, numbers, properties, this
     * library's classes and the failures with their causes. Any other class is refused unread.
     */
    private static final ObjectInputFilter FRAME_FILTER = new ObjectInputFilter() {
        public Status checkInput(FilterInfo info) {
            Class type = info.serialClass();
            while (type != null && type.isArray()) {
                type = type.getComponentType();
            }
            if (type == null) {
                return Status.UNDECIDED;
            }
            String packageName = type.getPackageName();
            return type.isPrimitive() || Throwable.class.isAssignableFrom(type) || packageName.equals("java.lang")
                || packageName.equals("java.util") || packageName.startsWith("com.hp.") ? Status.ALLOWED : Status.REJECTED;
        }
    };

    /** The local properties. */
    private Properties m_properties;

    /** The properties of the other end. */
    private Properties m_remoteProperties;

    /** The connection. */
    private Socket m_socket;

    /** The endpoint id. */
    private String m_id;

    /** The frame output. */
    private ObjectOutputStream m_out;

    /** The frame input. */
    private ObjectInputStream m_in;

    /** Why the connection could not be set up, or null. */
    private Throwable m_setupFailure;

    /** The connected flag. */
    private boolean m_connected;

    /** The disconnect reported, or null. */
    private ConnectionException m_disconnect;

    /** The started flag. */
    private boolean m_started;

    /** The listener of the factory that made this endpoint. */
    private DisconnectListener m_factoryListener;

    /** The disconnect listener given at startup. */
    private DisconnectListener m_disconnectListener;

    /** The message listener given at startup. */
    private MessageListener m_messageListener;

    /** The serializer given at startup. */
    private Serializer m_serializer;

    /** The messages received. */
    private MessageQueue m_queue;

    /** The messages sent and awaiting delivery or replies: id to {message, delivery listener, reply listener}. */
    private HashMap m_pending;

    /** The last message number. */
    private long m_lastNumber;


    //-------------------------------------------------------------------------
    // CONSTRUCTION
    //-------------------------------------------------------------------------

    /**
     * Creates a new <code>TcpMessageEndpoint</code> on a connected socket and exchanges the
     * properties with the other end. A failure shuts the endpoint down, which is then reported
     * to the factory listener.
     * @param properties the local properties
     * @param socket the connection
     * @param factoryListener told when the connection ends
     */
    public TcpMessageEndpoint(Properties properties, Socket socket, DisconnectListener factoryListener) {
        m_properties = properties;
        m_socket = socket;
        m_factoryListener = factoryListener;
        m_id = socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort() + ">"
            + socket.getInetAddress().getHostAddress() + ":" + socket.getPort();
        m_pending = new HashMap();
        m_queue = new MessageQueue();
        // messages that arrive before startup wait in the queue
        m_queue.activate();
        try {
            m_out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            m_out.writeObject(properties);
            m_out.flush();
            m_in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
            m_in.setObjectInputFilter(FRAME_FILTER);
            m_remoteProperties = (Properties) m_in.readObject();
            m_connected = true;
        } catch (Throwable cause) {
            m_setupFailure = cause;
            shutdown();
        }
        startThread("Reader", new Runnable() {
            public void run() {
                read();
            }
        });
    }


    //-------------------------------------------------------------------------
    // MESSAGE ENDPOINT
    //-------------------------------------------------------------------------

    public String getId() {
        return m_id;
    }

    public Properties getProperties() {
        return m_properties;
    }

    public Properties getRemoteProperties() {
        return m_remoteProperties;
    }

    /**
     * Starts passing the messages received to the message listener. If the connection has
     * already ended, the disconnect listener is told at once.
     * @param disconnectListener DisconnectListener
     * @param messageListener MessageListener
     * @param serializer Serializer
     */
    public void startup(DisconnectListener disconnectListener, MessageListener messageListener, Serializer serializer) {
        ConnectionException disconnect;
        synchronized (this) {
            if (m_started) {
                return;
            }
            m_started = true;
            m_disconnectListener = disconnectListener;
            m_messageListener = messageListener;
            m_serializer = serializer;
            disconnect = m_disconnect;
        }
        if (disconnect != null) {
            if (disconnectListener != null) {
                disconnectListener.handleDisconnect(this, disconnect);
            }
            return;
        }
        startThread("Dispatcher", new Runnable() {
            public void run() {
                dispatch();
            }
        });
    }

    /**
     * Closes the connection; the reader thread then reports the disconnect. If it was reported
     * already, another thread tells the factory listener again, as the factory may have taken
     * this endpoint in after the report.
     */
    public void shutdown() {
        try {
            m_socket.close();
        } catch (IOException ignore) {
        }
        final ConnectionException disconnect;
        synchronized (this) {
            disconnect = m_disconnect;
        }
        if (disconnect != null && m_factoryListener != null) {
            startThread("Disconnect", new Runnable() {
                public void run() {
                    m_factoryListener.handleDisconnect(TcpMessageEndpoint.this, disconnect);
                }
            });
        }
    }

    public Message acquireMessage(Properties headers, byte[] body) {
        MessageImpl m = new MessageImpl(this);
        m.initialize(TYPE_MESSAGE, createId(), headers, body, m_id, null);
        return m;
    }

    public synchronized String createId() {
        return m_id + "#" + (++m_lastNumber);
    }

    public synchronized boolean isConnected() {
        return m_connected;
    }


    //-------------------------------------------------------------------------
    // MESSAGE TRANSPORT
    //-------------------------------------------------------------------------

    /**
     * Sends a message or a reply. A message is delivered when the other end acknowledges it; a
     * reply once it is written.
     * @param m Message
     * @param deliveryListener DeliveryListener
     * @param replyListener ReplyListener
     */
    public void sendMessage(Message m, DeliveryListener deliveryListener, ReplyListener replyListener) {
        String id = m.getId();
        boolean reply = m.getType() == TYPE_REPLY;
        if (!reply) {
            synchronized (m_pending) {
                m_pending.put(id, new Object[] {m, deliveryListener, replyListener});
            }
        }
        MessageException failure;
        try {
            if (!isConnected()) {
                throw new ConnectionException(CLASS, "NOT_CONNECTED", (Throwable) null, m_id);
            }
            write(m.getType(), id, m.getHeaders(), m.getBody(), m.getSourceId(), null);
            if (reply && deliveryListener != null) {
                deliveryListener.handleDelivery(m_id, null);
            }
            return;
        } catch (ConnectionException e) {
            failure = e;
        } catch (IOException e) {
            failure = new ConnectionException(CLASS, "SEND_FAILED", e, id, m_id);
        }
        // a disconnect may have failed the message already
        if (reply || removePending(m)) {
            fail(new Object[] {m, deliveryListener, replyListener}, failure);
        }
    }

    public Message acquireMessage(Properties headers, byte[] body, String id, Subject subject) {
        MessageImpl m = new MessageImpl(this);
        m.initialize(TYPE_REPLY, id, headers, body, m_id, subject);
        return m;
    }

    public void releaseMessage(Message m) {
        removePending(m);
    }


    //-------------------------------------------------------------------------
    // PRIVATE METHODS
    //-------------------------------------------------------------------------

    private void startThread(String role, Runnable task) {
        Thread thread = new Thread(task, "TcpMessageEndpoint." + role + "[" + m_id + "]");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Removes the pending entry of a message.
     * @return false if it had none
     */
    private boolean removePending(Message m) {
        synchronized (m_pending) {
            Object[] entry = (Object[]) m_pending.get(m.getId());
            if (entry != null && entry[0] == m) {
                m_pending.remove(m.getId());
                return true;
            }
            return false;
        }
    }

    private Object[] getPending(String id) {
        synchronized (m_pending) {
            return (Object[]) m_pending.get(id);
        }
    }

    /**
     * Reports a failed message to its listeners.
     */
    private void fail(Object[] entry, MessageException failure) {
        if (entry[1] != null) {
            ((DeliveryListener) entry[1]).handleDelivery(m_id, failure);
        }
        if (entry[2] != null) {
            ((ReplyListener) entry[2]).handleReply(m_id, null, failure);
        }
    }

    private void write(byte kind, String id, Properties headers, byte[] body, String sourceId, MessageException failure)
        throws IOException {
        synchronized (m_out) {
            m_out.writeObject(new Object[] {Byte.valueOf(kind), id, headers, body, sourceId, failure});
            // each frame stands alone: no back references to objects of earlier frames
            m_out.reset();
            m_out.flush();
        }
    }

    /**
     * Reads frames until the connection ends, then reports the disconnect.
     */
    private void read() {
        Throwable cause = m_setupFailure;
        if (cause == null) {
            try {
                while (true) {
                    Object[] frame = (Object[]) m_in.readObject();
                    handleFrame(((Byte) frame[0]).byteValue(), (String) frame[1], (Properties) frame[2],
                                (byte[]) frame[3], (String) frame[4], (MessageException) frame[5]);
                }
            } catch (Throwable t) {
                cause = t;
            }
        }
        disconnect(cause);
    }

    private void handleFrame(byte kind, String id, Properties headers, byte[] body, String sourceId,
                             MessageException failure) throws IOException {
        if (kind == TYPE_MESSAGE) {
            MessageImpl m = new MessageImpl(this);
            m.initialize(TYPE_MESSAGE, id, headers, body, sourceId, null);
            m_queue.enqueue(m);
            write(DELIVERED, id, null, null, m_id, null);
            return;
        }
        Object[] entry = getPending(id);
        if (entry == null) {
            return;
        }
        if (kind == TYPE_REPLY && entry[2] != null) {
            MessageImpl r = new MessageImpl(this);
            r.initialize(TYPE_REPLY, id, headers, body, sourceId, null);
            ((ReplyListener) entry[2]).handleReply(m_id, r, null);
        } else if (kind == DELIVERED && entry[1] != null) {
            ((DeliveryListener) entry[1]).handleDelivery(m_id, null);
        } else if (kind == FAILED && entry[2] != null) {
            ((ReplyListener) entry[2]).handleReply(m_id, null, failure);
        }
    }

    /**
     * Passes the messages received to the message listener; a failure goes back to the sender.
     */
    private void dispatch() {
        Message m;
        while ((m = m_queue.dequeue()) != null) {
            try {
                m_messageListener.handleMessage(this, m);
            } catch (Throwable t) {
                try {
                    write(FAILED, m.getId(), null, null, m_id, new RemoteException(t));
                } catch (IOException ignore) {
                    // the disconnect is reported by the reader
                }
            }
        }
    }

    /**
     * Ends the connection, fails the messages still pending and tells the listeners.
     */
    private void disconnect(Throwable cause) {
        ConnectionException disconnect = new ConnectionException(CLASS, "DISCONNECTED", cause, m_id);
        DisconnectListener listener;
        shutdown();
        synchronized (this) {
            m_connected = false;
            m_disconnect = disconnect;
            listener = m_disconnectListener;
        }
        m_queue.deactivate();
        ArrayList entries;
        synchronized (m_pending) {
            entries = new ArrayList(m_pending.values());
            m_pending.clear();
        }
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            fail((Object[]) it.next(), disconnect);
        }
        if (listener != null) {
            listener.handleDisconnect(this, disconnect);
        }
        if (m_factoryListener != null) {
            m_factoryListener.handleDisconnect(this, disconnect);
        }
    }

}
