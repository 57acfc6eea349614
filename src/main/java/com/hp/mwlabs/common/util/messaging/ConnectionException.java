package com.hp.mwlabs.common.util.messaging;

/**
 * <code>ConnectionException</code> indicates connection related error.
 */
public class ConnectionException extends MessageException {

    /** The class name. */
    public static final String CLASS = ConnectionException.class.getName();


    //-------------------------------------------------------------------------
    // CONSTRUCTORS
    //-------------------------------------------------------------------------

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     */
    public ConnectionException(String module, String msgId, Throwable cause) {
        super(module, msgId, cause);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1) {
        super(module, msgId, cause, p1);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1, Object p2) {
        super(module, msgId, cause, p1, p2);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3) {
        super(module, msgId, cause, p1, p2, p3);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4) {
        super(module, msgId, cause, p1, p2, p3, p4);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5) {
        super(module, msgId, cause, p1, p2, p3, p4, p5);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     * @param p6 an object to be used as the sixth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     * @param p6 an object to be used as the sixth parameter when instantiating the message
     * @param p7 an object to be used as the seventh parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6, p7);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     * @param p6 an object to be used as the sixth parameter when instantiating the message
     * @param p7 an object to be used as the seventh parameter when instantiating the message
     * @param p8 an object to be used as the eighth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     * @param p6 an object to be used as the sixth parameter when instantiating the message
     * @param p7 an object to be used as the seventh parameter when instantiating the message
     * @param p8 an object to be used as the eighth parameter when instantiating the message
     * @param p9 an object to be used as the ninth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     */
    public ConnectionException(String module, String msgId) {
        super(module, msgId, (Throwable) null);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1) {
        super(module, msgId, (Throwable) null, p1);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1, Object p2) {
        super(module, msgId, (Throwable) null, p1, p2);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1, Object p2, Object p3) {
        super(module, msgId, (Throwable) null, p1, p2, p3);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1, Object p2, Object p3, Object p4) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     * @param p6 an object to be used as the sixth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5, p6);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     * @param p6 an object to be used as the sixth parameter when instantiating the message
     * @param p7 an object to be used as the seventh parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5, p6, p7);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     * @param p6 an object to be used as the sixth parameter when instantiating the message
     * @param p7 an object to be used as the seventh parameter when instantiating the message
     * @param p8 an object to be used as the eighth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    /**
     * Creates a <code>ConnectionException</code>.
     *
     * @param module the message module, e.g. class name
     * @param msgId the message id
     * @param p1 an object to be used as the first parameter when instantiating the message
     * @param p2 an object to be used as the second parameter when instantiating the message
     * @param p3 an object to be used as the third parameter when instantiating the message
     * @param p4 an object to be used as the fourth parameter when instantiating the message
     * @param p5 an object to be used as the fifth parameter when instantiating the message
     * @param p6 an object to be used as the sixth parameter when instantiating the message
     * @param p7 an object to be used as the seventh parameter when instantiating the message
     * @param p8 an object to be used as the eighth parameter when instantiating the message
     * @param p9 an object to be used as the ninth parameter when instantiating the message
     */
    public ConnectionException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

}
