package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * Unchecked, so it needs no throws clause and is caught by any catch of RuntimeException. No
 * constructor hands a message to the superclass, so Throwable's stored detail message is null.
 * Every visible message is produced by the getters below from m_resourceMessage.
 */
public class LocalizedRuntimeException extends java.lang.RuntimeException {
   /** Fully qualified class name of this exception. */
   public static final String CLASS = LocalizedRuntimeException.class.getName();

   /* resourceMessage for an internationalized exception. */
   protected ResourceMessage m_resourceMessage = null;


   /* External use. */

   /**
    * Construct with resourceBundle and resourceKey.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey) {
      // Every constructor assigns m_resourceMessage, so it is non-null unless a subclass clears
      // the protected field. The getters depend on that. Only the bundle and key are stored; the
      // lookup is deferred to the getters.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 1 substitution argument.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey, Object arg0) {
      // Overload choice follows the key's type. new LocalizedRuntimeException("b", "k", 5) takes
      // this constructor with arg0 boxed to Integer 5. new LocalizedRuntimeException("b", 5) takes
      // the int-key form instead. An Object[] here is one argument, since there is no varargs
      // form.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 2 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 3 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 4 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 5 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                    Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 6 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                    Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 7 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 8 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 9 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7, Object arg8) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7, arg8);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 10 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7, Object arg8, Object arg9) {
      // Ten substitution arguments is the most any overload accepts.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7, arg8, arg9);
   }

   /**
    * Construct with resourceBundle and resourceKey.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey) {
      // The int-key constructors mirror the String-key ones. A literal null key cannot be an int,
      // so it always picks the String overloads.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 1 substitution argument.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey, Object arg0) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 2 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 3 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 4 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 5 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 6 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 7 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                    Object arg6) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4,
                                              arg5, arg6);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 8 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                    Object arg6, Object arg7) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4,
                                              arg5, arg6, arg7);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 9 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                    Object arg6, Object arg7, Object arg8) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4,
                                              arg5, arg6, arg7, arg8);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 10 substitution arguments.
    */
   public LocalizedRuntimeException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                    Object arg6, Object arg7, Object arg8, Object arg9) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4,
                                              arg5, arg6, arg7, arg8, arg9);
   }

   /**
    * Return getLocalizedMessage for Locale.getDefault.
    * @see Throwable#getMessage()
    */
   public String getMessage() {
      // Overridden so loggers and other readers of getMessage see the resolved text rather than
      // null. The default locale is looked up on each call, so the result follows
      // Locale.setDefault changes made after the throw.
      return getLocalizedMessage(Locale.getDefault());
   }

   /**
    * Return getLocalizedMessage for Locale.getDefault.
    */
   public String getLocalizedMessage() {
      // Throwable.toString, and so printStackTrace, reads this getter; it matches getMessage.
      return getLocalizedMessage(Locale.getDefault());
   }

   /**
    * Build a detail message for the given locale.
    */
   public String getLocalizedMessage(Locale locale) {
      // An extra overload beyond Throwable's methods, reachable only through this type. The
      // message is formatted again on every call, with no caching.
      return m_resourceMessage.toString(locale);
   }
}
