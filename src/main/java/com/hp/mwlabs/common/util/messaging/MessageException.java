package com.hp.mwlabs.common.util.messaging;

import com.hp.mw.common.lang.WrapperException;

/**
 * <code>MessageException</code> indicates a connector message specific errors.
 */
public class MessageException extends WrapperException {

    /** The class. */
    public static final String CLASS = MessageException.class.getName();


    //-------------------------------------------------------------------------
    // CONSTRUCTORS
    //-------------------------------------------------------------------------

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     */
    public MessageException(String module, String msgId, Throwable cause) {
        super(module, msgId, cause);
    }
    
    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1) {
        super(module, msgId, cause, p1);
    }
    
    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2) {
        super(module, msgId, cause, p1, p2);
    }
    
    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3) {
        super(module, msgId, cause, p1, p2, p3);
    }
    
    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4) {
        super(module, msgId, cause, p1, p2, p3, p4);
    }
    
    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5) {
        super(module, msgId, cause, p1, p2, p3, p4, p5);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     * @param p7 the seventh
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6, p7);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     * @param p7 the seventh
     * @param p8 the eighth
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6, p7, p8);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     * @param p7 the seventh
     * @param p8 the eighth
     * @param p9 the ninth
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param cause the cause exception
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     * @param p7 the seventh
     * @param p8 the eighth
     * @param p9 the ninth
     * @param p10 the tenth
     */
    public MessageException(String module, String msgId, Throwable cause, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9, Object p10) {
        super(module, msgId, cause, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     */
    public MessageException(String module, String msgId) {
        super(module, msgId, (Throwable) null);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     */
    public MessageException(String module, String msgId, Object p1) {
        super(module, msgId, (Throwable) null, p1);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     * @param p2 the second parameter
     */
    public MessageException(String module, String msgId, Object p1, Object p2) {
        super(module, msgId, (Throwable) null, p1, p2);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     */
    public MessageException(String module, String msgId, Object p1, Object p2, Object p3) {
        super(module, msgId, (Throwable) null, p1, p2, p3);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     */
    public MessageException(String module, String msgId, Object p1, Object p2, Object p3, Object p4) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     */
    public MessageException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     */
    public MessageException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5, p6);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     * @param p7 the seventh
     */
    public MessageException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5, p6, p7);
    }

    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     * @param p7 the seventh
     * @param p8 the eighth
     */
    public MessageException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5, p6, p7, p8);
    }
    
    /**
     * Creates a <code>MessageException</code>.
     *
     * @param module the module
     * @param msgId the message id
     * @param p1 the first parameter
     * @param p2 the second parameter
     * @param p3 the third parameter
     * @param p4 the forth parameter
     * @param p5 the fifth parameter
     * @param p6 the sixth
     * @param p7 the seventh
     * @param p8 the eighth
     * @param p9 the ninth
     */
    public MessageException(String module, String msgId, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8, Object p9) {
        super(module, msgId, (Throwable) null, p1, p2, p3, p4, p5, p6, p7, p8, p9);
    }

}
