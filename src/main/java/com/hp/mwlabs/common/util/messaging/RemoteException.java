package com.hp.mwlabs.common.util.messaging;

import com.hp.mw.common.util.ClassUtils;
import com.hp.mwlabs.common.io.ObjectInputStreamWithLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <code>RemoteException</code> converts local exception to remote one.
 */
public class RemoteException extends MessageException {

    /** The class. */
    public static final String CLASS = RemoteException.class.getName();


    //-------------------------------------------------------------------------
    // MEMBERS
    //-------------------------------------------------------------------------

    /** The root cause exception. */
    private transient Throwable m_remoteRootCause;

    /** The serialized root cause exception. */
    private byte[] m_remoteRootCauseBytes;

    /** The failure message - the root cause getLocalizedMessage(). */
    private String m_remoteRootCauseMessage;

    /** The failure stack trace - the root cause stack trace. */
    private String[] m_remoteRootCauseStack;


    //-------------------------------------------------------------------------
    // CONSTRUCTORS
    //-------------------------------------------------------------------------

    /**
     * Creates a <code>RemoteException</code>.
     * @param rc Throwable
     */
    public RemoteException(Throwable rc) {
        super(CLASS, "MESSAGE");
        setRootCause(rc);
    }

    /**
     * getRootCauseMessage
     *
     * @return String
     */
    public String getRootCauseMessage() {
        return m_remoteRootCauseMessage;
    }

    /**
     * getRootCauseStack
     *
     * @return String[]
     */
    public String[] getRootCauseStack() {
        return m_remoteRootCauseStack;
    }

    /**
     * getRootCauseBytes
     *
     * @return byte[]
     */
    public byte[] getRootCauseBytes() {
        return m_remoteRootCauseBytes;
    }

    /**
     * getRootCause
     *
     * @return Throwable
     */
    public Throwable getRootCause() {
        if (m_remoteRootCause == null && m_remoteRootCauseBytes != null) {
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                m_remoteRootCause = (Throwable) deserializeObject(m_remoteRootCauseBytes, loader);
            } catch (Throwable ignore) {}
        }
        if (m_remoteRootCause == null && m_remoteRootCauseBytes != null) {
            try {
                ClassLoader loader = getClass().getClassLoader();
                m_remoteRootCause = (Throwable) deserializeObject(m_remoteRootCauseBytes, loader);
            } catch (Throwable ignore) {}
        }
        if (m_remoteRootCause == null && m_remoteRootCauseBytes != null) {
            try {
                ClassLoader loader = ClassLoader.getSystemClassLoader();
                m_remoteRootCause = (Throwable) deserializeObject(m_remoteRootCauseBytes, loader);
            } catch (Throwable ignore) {}
        }
        return m_remoteRootCause;
    }

    /**
     * Returns the root cause exception of this remote exception.
     * @param loader ClassLoader
     * @return Throwable
     * @exception java.io.IOException
     * @exception java.lang.ClassNotFoundException
     */
    public Throwable getRootCause(ClassLoader loader) throws IOException, ClassNotFoundException {
        if (m_remoteRootCause == null && m_remoteRootCauseBytes != null) {
            m_remoteRootCause = (Throwable) deserializeObject(m_remoteRootCauseBytes, loader);
        }
        return m_remoteRootCause;
    }
    
    /**
     * Sets the root cause exception.
     * @param rc Throwable
     */
    private final void setRootCause(Throwable rc) {
        m_remoteRootCause = rc;
        if (m_remoteRootCause != null) {
            m_remoteRootCauseMessage = rc.getLocalizedMessage();
            m_remoteRootCauseStack = ClassUtils.getStackTrace(rc);
            try {
                m_remoteRootCauseBytes = serializeObject(rc);
            } catch (IOException ignore) {
                m_remoteRootCauseBytes = null;
            }
        }
    }


    //-------------------------------------------------------------------------
    // STATIC METHODS
    //-------------------------------------------------------------------------

    /**
     * serializeObject
     *
     * @param o Object
     * @return byte[]
     * @exception IOException
     */
    public static final byte[] serializeObject(Object o) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(o);
        oos.close();
        bos.close();
        return bos.toByteArray();
    }

    /**
     * deserializeObject
     *
     * @param data byte[]
     * @param loader ClassLoader
     * @return Object
     * @exception IOException
     * @exception ClassNotFoundException
     */
    public static final Object deserializeObject(byte[] data, final ClassLoader loader) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        // resolve classes through the given loader first, then the default way
        ObjectInputStream ois = new ObjectInputStreamWithLoader(bis, loader);
        return ois.readObject();
    }

}
