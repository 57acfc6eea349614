/*
 * Holds a message as a map from string keys to ordered lists of values, where the single-value
 * accessors read and write position 0. A key's list is created on its first write, and reads never
 * create one. readMessage and writeMessage share one wire format: the entry count, then for each
 * key its UTF string, the list length, and for each value a one-byte tag. Tag 0 is null, 1 is a
 * nested message written recursively, and 2 is an input stream sent only as an id registered with
 * the endpoint's stream manager. Any other value is written with tag 3 and Java serialization. On
 * reading, a stream id becomes a buffered StubInputStream bound to the endpoint and that id.
 */
package com.hp.mwlabs.messaging;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.WriteAbortedException;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Message implements Serializable {
	/**
	 * Key to Vector of values. Hashtable rejects null, so a null key throws NullPointerException
	 * in every accessor.
	 */
	protected Hashtable m_data;

	public Message() {
		m_data = new Hashtable();
	}

	public void setValue(String key, Object value) {
	    setValue(key, value, 0);
	}
	
	/**
	 * Appends after the last element, creating the list if the key is new.
	 */
	public void addValue(String key, Object value) {
	    Vector v = getVector(key, true);
	    v.add(value);
	}
	
	/**
	 * Pads the list with nulls up to pos, then appends or replaces. For example, an empty list
	 * with pos 2 becomes [null, null, value], and a 5-element list with pos 1 has element 1
	 * replaced. A negative pos throws from setElementAt.
	 */
	public void setValue(String key, Object value, int pos) {
		Vector v = getVector(key, true);
        while (v.size() < pos) {
            v.add(null);
        }
        if (v.size() == pos) {
            v.add(value);
        } else {
            v.setElementAt(value, pos);
        }
	}

	public String getStringValue(String key) {
	    return  getStringValue(key, 0);
	}

	public Object getObjectValue(String key) {
		return getObjectValue(key, 0);
	}
	
	/**
	 * No conversion is done: a missing value and a non-String value both give null.
	 */
	public String getStringValue(String key, int pos) {
	    Object o = getObjectValue(key, pos);
	    if (o != null && o instanceof String) {
	        return (String) o;
	    }
	    return null;
	}

	/**
	 * An index past the end gives null, the same as a stored null. A negative pos throws from
	 * elementAt.
	 */
	public Object getObjectValue(String key, int pos) {
	    Vector v = getVector(key, false);
	    if (v != null && v.size() > pos) {
	        return v.elementAt(pos);
	    }
	    return null;
	}

	/**
	 * Returns a shallow copy, so changing the result does not change the message. A missing key
	 * gives a new empty Vector.
	 */
	public Vector getAllValues(String key) {
	    Vector v = getVector(key, false);
	    if (v == null) {
	        return new Vector();
	    }
	    return (Vector) v.clone();
	}
	
	private Vector getVector(String key, boolean createNew) {
	    Vector v = (Vector) m_data.get(key);
	    if (v == null && createNew) {
	        v = new Vector();
	        m_data.put(key, v);
	    }
	    return v;
	}
	
	public Enumeration getNames() {
	    return m_data.keys();
	}
	
	/**
	 * Keys appear in Hashtable enumeration order, separated by ';'. A single value prints as a={x}
	 * and two values as b=2{{x},{y}}, so the whole message gives {a={x};b=2{{x},{y}}}. A key with
	 * an empty list prints as the bare key.
	 */
	public String toString() {
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("{");
	    Enumeration keys = m_data.keys();
	    while (keys.hasMoreElements()) {
	        String key = (String) keys.nextElement();
	        buffer.append(key);
	        Vector v = getVector(key, false);
	        if (v == null) {
	            buffer.append("null");
	        } else {
	            int size = v.size();
	            if (size > 0) {
	                buffer.append("=");
                    if (size > 1) {
                        buffer.append(Integer.toString(size));
                        buffer.append("{");
                    }
	                for (int i=0; i<size; i++) {
	                    if (i > 0) {
	                        buffer.append(",");
	                    }
	                    buffer.append("{");
	                    buffer.append(v.elementAt(i));
	                    buffer.append("}");
	                }
                    if (size > 1) {
                        buffer.append("}");
                    }
	            }
	        }
	        if (keys.hasMoreElements()) {
	            buffer.append(";");
	        }
	    }
	    buffer.append("}");
	    return buffer.toString();
	}
	
    /**
     * Other IOExceptions propagate. A nested message that was itself lost is stored as null, so
     * its loss does not mark this message lost.
     */
    public static Message readMessage(ObjectInputStream s, MessageEndpoint endpoint) throws IOException {
        Message m = new Message();
        // a value that cannot be read drops the message once the rest of it has been read
        boolean lost = false;
        
        int count = s.readInt();
        // The count only sizes the table. Entries are rebuilt from the stream in the order they
        // were written.
        Hashtable h = new Hashtable(count);
        for (int i=0; i<count; i++) {
            String key = s.readUTF();
            int vecSize = s.readInt();
            Vector v = new Vector(vecSize);
            for (int j=0; j<vecSize; j++) {
                byte code = s.readByte();
                if (code == 0) {
                    v.add(null);
                } else if (code == 1) {
                    v.add(Message.readMessage(s, endpoint));
                } else if (code == 2) {
                    String streamId = s.readUTF();
                    // The stream's data is not in this message. Only the id is read, and it is
                    // bound to this endpoint.
                    InputStream stubStream = new StubInputStream(endpoint, streamId);
                    BufferedInputStream stream = new BufferedInputStream(stubStream);
                    v.add(stream);
                } else {
                    try {
                        Object o = s.readObject();
                        v.add(o);
                    } catch (ClassNotFoundException ex) {
                        ex.printStackTrace();
                        lost = true;
                    } catch (WriteAbortedException ex) {
                        ex.printStackTrace();
                        lost = true;
                    }
                }
            }
            h.put(key, v); 
        }
        // Replaces the empty map of the fresh message with the one just read.
        m.m_data = h;

        return lost ? null : m;
    }
    
    /**
     * The reader does not depend on key order, so Hashtable enumeration order is enough. Values
     * nest to any depth through the recursive call.
     */
    public static void writeMessage(ObjectOutputStream s, MessageEndpoint endpoint, Message m) throws IOException {
        Hashtable h = m.m_data;
        int count = h.size();
        s.writeInt(count);
        Enumeration keys = h.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            s.writeUTF(key);
            Vector v = (Vector) h.get(key);
            int vecSize = v.size();
            s.writeInt(vecSize);
            for (int j=0; j<vecSize; j++) {
                Object o = v.elementAt(j);
                if (o == null) {
                    s.writeByte(0);
                } else if (o instanceof Message) {
                    s.writeByte(1);
                    writeMessage(s, endpoint, (Message) o);
                } else if (o instanceof InputStream) {
                    // The stream is registered with the endpoint's stream manager, and only the id
                    // it returns is written to the wire.
                    String streamId = endpoint.getStreamManager().addStream((InputStream) o);
                    s.writeByte(2);
                    s.writeUTF(streamId);
                } else {
                    s.writeByte(3);
                    try {
                        s.writeObject(o);
                    } catch (SocketException ex) {
                        throw ex;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
