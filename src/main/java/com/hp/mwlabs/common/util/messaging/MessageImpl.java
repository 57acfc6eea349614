package com.hp.mwlabs.common.util.messaging;

import com.hp.mw.common.lang.LocalizedIllegalStateException;
import com.hp.mw.common.util.BasicExecutionContext;
import com.hp.mwlabs.common.util.RingBuffer;

import java.util.Properties;

import javax.security.auth.Subject;

/**
 * <code>MessageImpl</code> implements messages send between endpoints.
 */
public class MessageImpl extends BasicExecutionContext
    implements Message, DeliveryListener, ReplyListener {

    /** Class name. */
    private static final String CLASS = MessageImpl.class.getName();

    /** Test mode. */
    private static final boolean TEST = Boolean.getBoolean(CLASS + ".test");

    /** Debug mode. */
    private static final boolean DEBUG = Boolean.getBoolean(CLASS + ".debug");

    /** External handle. */
    private MessageTransport m_endpoint;

    /** The initialized flag. */
    private boolean m_initialized;

    /** The active flag. */
    private boolean m_active;

    /** Message delivered. */
    private boolean m_delivered;

    /** Message delivery failure. */
    private MessageException m_failure;

    /** Message type. */
    private byte m_type;

    /** Message id. */
    private String m_id;

    /** Message headers. */
    private Properties m_headers;

    /** Message body. */
    private byte[] m_body;

    /** The source node id. */
    private String m_sourceId;

    /** The replies for this message. */
    private RingBuffer m_replies;


    //-------------------------------------------------------------------------
    // CONSTRUCTION
    //-------------------------------------------------------------------------

    /**
     * Creates a new <code>MessageImpl</code> instance.
     * @param endpoint MessageTransport
     */
    public MessageImpl(MessageTransport endpoint) {
        m_endpoint = endpoint;
        m_initialized = false;
        m_active = false;
        m_delivered = false;
        m_failure = null;
        m_replies = new RingBuffer();
    }


    //-------------------------------------------------------------------------
    // PUBLIC METHODS
    //-------------------------------------------------------------------------

    /**
     * Initializes this message.
     * @param type byte
     * @param id String
     * @param headers Properties
     * @param body byte[]
     * @param sourceId String
     * @param subject Subject
     */
    public void initialize(byte type, String id, Properties headers, byte[] body, String sourceId, Subject subject) {
        m_type = type;
        m_id = id;
        m_headers = headers;
        m_body = body;
        m_sourceId = sourceId;
        m_initialized = true;
        m_active = true;
        m_delivered = false;
        m_failure = null;
        m_replies.clear();
        setSubject(subject);
    }

    /**
     * Returns the endpoint through which this message is send.
     * @return MessageEndpoint
     */
    public MessageEndpoint getEndpoint() {
        return m_endpoint;
    }

    /**
     * Returns the id of this message.
     * @return String
     */
    public String getId() {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        return m_id;
    }

    /**
     * Returns the headers of this message.
     * @return the headers
     */
    public Properties getHeaders() {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        return m_headers;
    }

    /**
     * Returns the body of this message.
     * @return the body
     */
    public byte[] getBody() {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        return m_body;
    }

    /**
     * Returns the type of this message.
     * @return the type
     */
    public byte getType() {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        return m_type;
    }

    /**
     * Returns the source id of this message.
     * @return the source id of this message
     */
    public String getSourceId() {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        return m_sourceId;
    }

    /**
     * Returns the subject for this message.
     * @return Subject
     */
    public Subject getSubject() {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        return super.getSubject();
    }
    
    /**
     * Sends this message to its endpoint.
     * @param deliveryListener DeliveryListener
     * @param replyListener ReplyListener
     */
    public void send(DeliveryListener deliveryListener, ReplyListener replyListener) {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        m_endpoint.sendMessage(this, deliveryListener, replyListener);
    }

    /**
     * Sends this message, using itself as delivery and reply listener.
     */
    public void send() {
        send(this, this);
    }

    /**
     * handleDelivery
     *
     * @param endpointId String
     * @param e MessageException
     */
    public void handleDelivery(String endpointId, MessageException e) {
        synchronized (m_replies) {
            if (!m_delivered) {
                m_delivered = true;
                m_failure = e;
                m_replies.notifyAll();
            }
        }
    }
    
    /**
     * Waits for the message to be delivered or until a specified amount of
     * time has elapsed.
     *
     * @param timeout long
     * @exception MessageException
     * @exception TimeoutException
     */
    public void waitForDelivery(long timeout)
        throws MessageException, TimeoutException {
        // timeout <= 0 means wait forever!
        long start = System.currentTimeMillis();

        Message reply = null;
        synchronized (m_replies) {
            while (!m_delivered) {
                if (timeout <= 0) {
                    try {
                        m_replies.wait();
                    } catch (InterruptedException ie) {
                        Thread.currentThread().interrupt();
                        throw new TimeoutException(CLASS, "REPLY_TIMEOUT", getId(),
                                                   new Long(timeout));
                    }
                } else {
                    long remains = timeout - (System.currentTimeMillis() - start);
                    if (remains <= 0) {
                        throw new TimeoutException(CLASS, "REPLY_TIMEOUT", getId(),
                                                   new Long(timeout));
                    } else {
                        try {
                            m_replies.wait(remains);
                        } catch (InterruptedException ignore) {}
                    }
                }
            }
            if (m_failure != null) {
                throw m_failure;
            }
        }
    }

    /**
     * handleReply
     *
     * @param endpointId String
     * @param r Message
     * @param e MessageException
     */
    public void handleReply(String endpointId, Message r, MessageException e) {
        if (DEBUG) {
            System.out.println("Message-Reply: src=" + endpointId + ": rep=" + r + ": e=" + e);
        }
        synchronized (m_replies) {
            if (r != null) {
                m_replies.enqueue(r);
            } else if (e != null) {
                m_replies.enqueue(e);
            }
            m_replies.notifyAll();
        }
    }

    /**
     * Waits for a reply to this message or until a specified amount of
     * time has elapsed.
     *
     * @param timeout long
     * @return Message
     * @exception MessageException
     * @exception TimeoutException
     */
    public Message waitForReply(long timeout)
        throws MessageException, TimeoutException {
        // timeout <= 0 means wait forever!
        long start = System.currentTimeMillis();

        Object reply = null;
        synchronized (m_replies) {
            while (reply == null) {
                if (m_replies.size() > 0) {
                    reply = m_replies.dequeue();
                } else {
                    if (m_failure != null) {
                        reply = m_failure;
                    } else {
                        if (timeout <= 0) {
                            try {
                                m_replies.wait();
                            } catch (InterruptedException ie) {
                                Thread.currentThread().interrupt();
                                throw new TimeoutException(CLASS, "REPLY_TIMEOUT", getId(),
                                                           new Long(timeout));
                            }
                        } else {
                            long remains = timeout - (System.currentTimeMillis() - start);
                            if (remains <= 0) {
                                throw new TimeoutException(CLASS, "REPLY_TIMEOUT", getId(),
                                                           new Long(timeout));
                            } else {
                                try {
                                    m_replies.wait(remains);
                                } catch (InterruptedException ignore) {}
                            }
                        }
                    }
                }
            }
        }
        if (reply instanceof Message) {
            return (Message) reply;
        } else {
            throw (MessageException) reply;
        }
    }
    
    /**
     * Acquires the reply message.
     *
     * @param headers Properties
     * @param body byte[]
     * @return Message
     */
    public Message acquireReply(Properties headers, byte[] body) {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        return m_endpoint.acquireMessage(headers, body, m_id, getSubject());
    }

    /**
     * The message is released.
     */
    public void release() {
        if (!m_initialized) {
            throw new LocalizedIllegalStateException(CLASS, "ENDPOINT_NOT_CONNECTED", m_endpoint.getId());
        }
        m_active = false;
        m_endpoint.releaseMessage(this);
    }

    /**
     * The message is destroyed.
     */
    public void destroy() {
        if (m_active) {
            release();
        }
        m_type = 0;
        m_id = null;
        m_headers = null;
        m_body = null;
        m_sourceId = null;
        m_initialized = false;
        m_delivered = false;
        m_failure = null;
        m_replies.clear();
        setSubject(null);
    }


    //-------------------------------------------------------------------------
    // OBJECT IMPL
    //-------------------------------------------------------------------------

    /**
     * toString
     *
     * @return String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("id=");
        sb.append(m_id);
        sb.append(", sid=");
        sb.append(m_sourceId);
        sb.append(", h=");
        sb.append(m_headers);
        sb.append(", b=");
        sb.append(m_body);
        sb.append(", t=");
        sb.append(m_type);
        return sb.toString();
    }

}
