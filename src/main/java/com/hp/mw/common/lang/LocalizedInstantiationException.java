package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * Unchecked, and caught by any catch of ClassCastException or RuntimeException. Only int keys are
 * accepted; there are no String-key constructors in this class. No message reaches the superclass,
 * so all text comes from m_resourceMessage.
 */
public class LocalizedInstantiationException extends ClassCastException {
   /** Fully qualified class name of LocalizedInstantiationException. */
   public static final String CLASS = LocalizedInstantiationException.class.getName();

   /* resourceMessage for an internationalized exception. */
   protected ResourceMessage m_resourceMessage = null;

   /* External use. */

   /**
    * Construct with resourceBundle and resourceKey.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey) {
      // Every constructor assigns m_resourceMessage, so the getters rely on it being non-null
      // unless a subclass clears the protected field. Only the bundle, key and arguments are kept
      // here; formatting waits until a getter is called.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 1 substitution argument.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey, Object arg0) {
      // There is no varargs form, so an Object[] passed here counts as one argument. A primitive
      // such as 7 is boxed to Integer.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 2 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 3 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 4 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 5 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 6 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 7 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 8 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 9 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
                                   Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5,
                                   Object arg6, Object arg7, Object arg8) {
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2, arg3, arg4, arg5,
                                              arg6, arg7, arg8);
   }

   /**
    * Construct with resourceBundle, resourceKey, and 10 substitution arguments.
    */
   public LocalizedInstantiationException(String resourceBundle, int resourceKey,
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
      // Resolved against the default locale at call time, not at construction, so a later
      // Locale.setDefault changes what is reported.
      return getLocalizedMessage(Locale.getDefault());
   }

   /**
    * Return getLocalizedMessage for Locale.getDefault.
    */
   public String getLocalizedMessage() {
      // Kept in step with getMessage so toString and printStackTrace show the same text.
      return getLocalizedMessage(Locale.getDefault());
   }

   /**
    * Build a detail message for the given locale.
    */
   public String getLocalizedMessage(Locale locale) {
      // Not a Throwable method; reach it through this type to choose a locale. The text is rebuilt
      // on every call.
      return m_resourceMessage.toString(locale);
   }
}
