package com.hp.mw.common.lang;

/**
 * An <tt>ApplicationException</tt> is a <tt>WrapperException</tt>.
 *
 * @see WrapperException
 */
public class ApplicationException extends WrapperException {

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and throwable.
     * 
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable to be wrapped
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable) {
        // Every constructor forwards its arguments to WrapperException in the order received. This
        // class declares no instance fields, so the message text and the handling of the wrapped
        // throwable come entirely from the superclass.
        super(bundleName, messageId, throwable);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1) {
        // An exception passed in the third position binds here, not to the (String, int, Object,
        // Object) form, because Throwable is more specific than Object. Cast it to Object to pass
        // it as a message argument instead.
        super(bundleName, messageId, throwable, arg1);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2) {
        // In every overload the throwable comes before the message arguments. arg1 and arg2 are
        // passed on in that order, so swapping them changes which value fills which position in
        // the message.
        super(bundleName, messageId, throwable, arg1, arg2);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2, Object arg3) {
        super(bundleName, messageId, throwable, arg1, arg2, arg3);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4) {
        super(bundleName, messageId, throwable, arg1, arg2, arg3, arg4);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        super(bundleName, messageId, throwable, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        super(bundleName, messageId, throwable, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        super(bundleName, messageId, throwable, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     * @param arg8  the eighth message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        super(bundleName, messageId, throwable, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param throwable  the throwable
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     * @param arg8  the eighth message argument
     * @param arg9  the ninth message argument
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        super(bundleName, messageId, throwable, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId, throwable and ten message arguments.
     */
    public ApplicationException(String bundleName, int messageId, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, Object arg10) {
        super(bundleName, messageId, throwable, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name and messageId.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     */
    public ApplicationException(String bundleName, int messageId) {
        // This reaches the superclass with the same arguments as the (String, int, Throwable)
        // constructor called with null, so the two calls are interchangeable.
        super(bundleName, messageId, null);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1) {
        // This constructor is chosen only when arg1's static type is not Throwable. A literal null
        // here selects the (String, int, Throwable) constructor instead, so it is taken as an
        // absent cause rather than a null first argument. Pass (Object) null to get the latter.
        super(bundleName, messageId, null, arg1);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1, Object arg2) {
        // If arg1's static type is Throwable, the call binds to the (String, int, Throwable,
        // Object) constructor and arg1 becomes the cause. The same holds at every argument count
        // up to nine.
        super(bundleName, messageId, null, arg1, arg2);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3) {
        super(bundleName, messageId, null, arg1, arg2, arg3);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4) {
        super(bundleName, messageId, null, arg1, arg2, arg3, arg4);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        super(bundleName, messageId, null, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        super(bundleName, messageId, null, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        super(bundleName, messageId, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     * @param arg8  the eighth message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        super(bundleName, messageId, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, messageId and message arguments.
     *
     * @param bundleName  the resource bundle name
     * @param messageId  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     * @param arg8  the eighth message argument
     * @param arg9  the ninth message argument
     */
    public ApplicationException(String bundleName, int messageId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        // Nine message arguments is also the limit when no throwable is given.
        super(bundleName, messageId, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and throwable.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     */
    public ApplicationException(String bundleName, String key, Throwable throwable) {
        // This family looks the message up by a String key, where the constructors above take an
        // int messageId. A String second argument always selects these constructors, so "12" and
        // 12 reach different superclass constructors.
        super(bundleName, key, throwable);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1) {
        // The Throwable-over-Object binding applies here too. An exception passed third becomes
        // the cause unless it is cast to Object.
        super(bundleName, key, throwable, arg1);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1, Object arg2) {
        super(bundleName, key, throwable, arg1, arg2);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1, Object arg2, Object arg3) {
        super(bundleName, key, throwable, arg1, arg2, arg3);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4) {
        super(bundleName, key, throwable, arg1, arg2, arg3, arg4);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        super(bundleName, key, throwable, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        super(bundleName, key, throwable, arg1, arg2, arg3, arg4, arg5, arg6);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        super(bundleName, key, throwable, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     * @param arg8  the eighth message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        super(bundleName, key, throwable, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key, throwable and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param throwable  the throwable to be wrapped
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     * @param arg8  the eighth message argument
     * @param arg9  the ninth message argument
     */
    public ApplicationException(String bundleName, String key, Throwable throwable, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        // Nine message arguments is the limit for the key-based constructors as well.
        super(bundleName, key, throwable, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name and message key.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     */
    public ApplicationException(String bundleName, String key) {
        // This reaches the superclass with the same arguments as the (String, String, Throwable)
        // constructor called with null.
        super(bundleName, key, null);
    }

    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1) {
        // A literal null as the third argument binds to the (String, String, Throwable)
        // constructor and is taken as an absent cause. Pass (Object) null to make it the first
        // message argument.
        super(bundleName, key, null, arg1);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1, Object arg2) {
        // When arg1's static type is Throwable, the (String, String, Throwable, Object)
        // constructor is chosen and arg1 becomes the cause. Cast it to Object to keep it as a
        // message argument.
        super(bundleName, key, null, arg1, arg2);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1, Object arg2, Object arg3) {
        super(bundleName, key, null, arg1, arg2, arg3);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1, Object arg2, Object arg3, Object arg4) {
        super(bundleName, key, null, arg1, arg2, arg3, arg4);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        super(bundleName, key, null, arg1, arg2, arg3, arg4, arg5);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        super(bundleName, key, null, arg1, arg2, arg3, arg4, arg5, arg6);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        super(bundleName, key, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     * @param arg8  the eighth message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        super(bundleName, key, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }
    
    /**
     * Constructs an <tt>ApplicationException</tt>
     * with the specified message bundle name, message key and message arguments.
     *
     * @param bundleName  the name of resource bundle
     * @param key  the key to the message
     * @param arg1  the first message argument
     * @param arg2  the second message argument
     * @param arg3  the third message argument
     * @param arg4  the fourth message argument
     * @param arg5  the fifth message argument
     * @param arg6  the sixth message argument
     * @param arg7  the seventh message argument
     * @param arg8  the eighth message argument
     * @param arg9  the ninth message argument
     */
    public ApplicationException(String bundleName, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
        super(bundleName, key, null, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Holds the fully qualified name, com.hp.mw.common.lang.ApplicationException, fixed when the
     * class is initialized. Because it comes from the class literal, it follows the class through
     * a rename or move.
     */
    public static final String CLASS = ApplicationException.class.getName();
    
}
