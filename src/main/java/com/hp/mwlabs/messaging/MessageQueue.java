package com.hp.mwlabs.messaging;

import java.util.LinkedList;

/**
 * An unbounded first-in first-out queue of messages; readers wait for a message.
 */
public class MessageQueue {
    LinkedList m_messages = new LinkedList();

    /**
     * Adds a message at the end of the queue.
     * @param m the message
     */
    public synchronized void addMessage(Message m) {
        m_messages.addLast(m);
        notify();
    }

    /**
     * Removes the first message, waiting until there is one.
     * @return the message
     */
    public synchronized Message waitForMessage() {
        while (m_messages.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException ex) {
                // wait again
            }
        }
        return (Message) m_messages.removeFirst();
    }
}
