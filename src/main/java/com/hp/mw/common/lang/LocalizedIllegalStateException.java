package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * Unchecked, so callers need no throws clause, and any catch of IllegalStateException or
 * RuntimeException also catches it. No constructor passes a message to the superclass, so
 * Throwable's own detail message stays null. All text comes from m_resourceMessage through the
 * overridden getters below.
 */
public class LocalizedIllegalStateException extends IllegalStateException {
   /** Fully qualified class name of this exception. */
   public static final String CLASS = LocalizedIllegalStateException.class.getName();

   /* resourceMessage for an internationalized exception. */
   protected ResourceMessage m_resourceMessage = null;


   /* External use. */

   /**
    * Construct with resourceBundle and resourceKey.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey) {
      // Every constructor assigns m_resourceMessage, so the getters call it without a null check.
      // That holds unless a subclass later clears the protected field. The bundle and key are only
      // stored here; the lookup happens each time a message is requested.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 1 substitution argument.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey, Object arg0) {
      // There is no varargs form, so an Object[] passed here is one substitution argument, not a
      // list of them. A primitive is boxed: new LocalizedIllegalStateException("b", "k", 5) stores
      // Integer 5 as arg0.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 2 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 3 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 4 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 5 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 6 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 7 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 8 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 9 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7, Object arg8) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7, arg8);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 10 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, String resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7, Object arg8, Object arg9) {
      // Ten is the largest count offered; a message needing more arguments has no overload here.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7, arg8, arg9);
   }

   /**
    * Construct with resourceBundle and resourceKey.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey) {
      // The int-key constructors mirror the String-key ones. A literal null key always selects the
      // String overloads, since null cannot be an int. An Integer key unboxes and lands here.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 1 substitution argument.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey, Object arg0) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 2 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 3 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 4 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 5 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 6 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 7 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 8 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 9 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7, Object arg8) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7, arg8);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 10 substitution arguments.
    */
   public LocalizedIllegalStateException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7, Object arg8, Object arg9) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7, arg8, arg9);
   }

   /**
    * Return getLocalizedMessage for Locale.getDefault.
    * @see Throwable#getMessage()
    */
   public String getMessage() {
      // Overridden so that loggers and other callers of getMessage see the resolved text instead
      // of null. The default locale is read at call time, not when the exception is built. A
      // Locale.setDefault between the throw and the logging therefore changes the language
      // reported.
      return getLocalizedMessage(Locale.getDefault());
   }

   /**
    * Return getLocalizedMessage for Locale.getDefault.
    */
   public String getLocalizedMessage() {
      // Also overridden so both getters return the same text. Throwable.toString, and through it
      // printStackTrace, uses this one.
      return getLocalizedMessage(Locale.getDefault());
   }

   /**
    * Build a detail message for the given locale.
    */
   public String getLocalizedMessage(Locale locale) {
      // This overload is not a Throwable method, so code holding only a Throwable reference cannot
      // pick a locale. The text is formatted again on every call; nothing is cached.
      return m_resourceMessage.toString(locale);
   }
}
