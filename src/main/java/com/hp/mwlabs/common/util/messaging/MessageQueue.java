package com.hp.mwlabs.common.util.messaging;

import com.hp.mwlabs.common.util.RingBuffer;

/**
 * <code>MessageQueue</code> implements endpoint message queue.
 */
public class MessageQueue {

    /** The active flag. */
    private boolean m_active;

    /** The message buffer. */
    private RingBuffer m_buffer;


    /**
     * Creates a new <code>MessageQueue</code> instance.
     */
    public MessageQueue() {
        m_active = false;
        m_buffer = new RingBuffer();
    }


    /**
     * Returns is the queue is active.
     * @return boolean
     */
    public boolean isActive() {
        return m_active;
    }

    /**
     * Activates the queue.
     */
    public void activate() {
        synchronized (m_buffer) {
            m_active = true;
            m_buffer.clear();
        }
    }

    /**
     * Deactivates the queue.
     */
    public void deactivate() {
        synchronized (m_buffer) {
            m_active = false;
            m_buffer.notifyAll();
        }
    }

    /**
     * Enqueues a message in the buffer.
     * @param msg Message
     */
    public void enqueue(Message msg) {
        synchronized (m_buffer) {
            m_buffer.enqueue(msg);
            m_buffer.notify();
        }
    }

    /**
     * Dequeues a message in the buffer.
     * @return Message
     */
    public Message dequeue() {
        Message msg = null;
        synchronized (m_buffer) {
            while (m_active) {
                if (m_buffer.isEmpty()) {
                    try { m_buffer.wait(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); break; }
                } else {
                    msg = (Message) m_buffer.dequeue();
                    break;
                }
            }
        }
        return msg;
    }

    /**
     * Returns the size of this queue.
     * @return int
     */
    public int size() {
        synchronized (m_buffer) {
            return m_buffer.size();
        }
    }

}
