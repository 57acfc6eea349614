package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.io.Serializable;
import java.util.Locale;

/**
 * LocalizedSecurityException
 * The runtime security exception which is localized.
 */
public class LocalizedSecurityException extends java.lang.SecurityException  implements Serializable {

   /** Fully qualified class name of this exception. */
   public static final String CLASS = LocalizedSecurityException.class.getName();

   /* resourceMessage for an internationalized exception. */
   protected ResourceMessage m_resourceMessage = null;

   /**
    * LocalizedSecurityException - constructor
    * External use - according to resourceBundle and resourceKey
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey) {
      // Throwable is already Serializable, so the implements clause only restates it.
      // m_resourceMessage is a non-transient instance field and is written along with the
      // exception. Every constructor assigns m_resourceMessage, so the getters use it without a
      // null check unless a subclass clears the protected field.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct an LocalizedSecurityException under the giving resourceBundle
    * and resourceKey and one substitution argument.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey, Object arg0) {
     // With no varargs form, an Object[] passed here is a single substitution argument. A
     // primitive is boxed: new LocalizedSecurityException("b", "k", 3) stores Integer 3 as arg0.
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 2 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 3 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1, Object arg2) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 4 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 5 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 6 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3,
                                Object arg4, Object arg5) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4, arg5);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 7 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                Object arg5, Object arg6) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2,
                                              arg3, arg4, arg5, arg6);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 8 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                Object arg5, Object arg6, Object arg7) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4, arg5, arg6, arg7);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 9 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                Object arg5, Object arg6, Object arg7, Object arg8) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4, arg5, arg6, arg7, arg8);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 10 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, String resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
     // Ten is the largest number of substitution arguments any constructor takes.
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle and resourceKey.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey) {
      // The int-key constructors mirror the String-key ones. A literal null key always picks the
      // String overloads, since null cannot be an int. An Integer key unboxes and lands in this
      // set.
      m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct a LocalizedSecurityException under the giving resourceBundle
    * and resourceKey and one substitution argument.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey, Object arg0) {
     // Same positional rule as the String-key form. arg0 fills the first substitution slot, arg1
     // the second, and so on in order.
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 2 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 3 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1, Object arg2) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 4 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 5 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 6 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3,
                                Object arg4, Object arg5) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4, arg5);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 7 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                Object arg5, Object arg6) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1, arg2,
                                              arg3, arg4, arg5, arg6);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 8 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                Object arg5, Object arg6, Object arg7) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4, arg5, arg6, arg7);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 9 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                Object arg5, Object arg6, Object arg7, Object arg8) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4, arg5, arg6, arg7, arg8);
   }

   /**
    * LocalizedSecurityException - constructor
    * Construct with resourceBundle, resourceKey, and 10 substitution arguments.
    */
   public LocalizedSecurityException(String resourceBundle, int resourceKey,
                                Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                                Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
     m_resourceMessage = new ResourceMessage(resourceBundle, resourceKey, arg0, arg1,
                                              arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
   }

   /**
    * @see Throwable#getMessage()
    */
   public String getMessage() {
     // Unchecked, like SecurityException, so callers need no throws clause. No message was given
     // to the superclass, so without this override getMessage would return null. The default
     // locale is read at call time, so a later Locale.setDefault changes the reported language.
     return getLocalizedMessage(Locale.getDefault());
   }

   /**
    * LocalizedSecurityException - getLocalizedMessage
    * Return getLocalizedMessage for Locale.getDefault
    */
   public String getLocalizedMessage() {
     // Overridden as well so that both getters agree. Throwable.toString, and through it
     // printStackTrace, uses this one.
     return getLocalizedMessage(Locale.getDefault());
   }

   /**
    * LocalizedSecurityException - getLocalizedMessage
    * Build a detail message for the given locale.
    */
   public String getLocalizedMessage(Locale locale) {
      // Not part of Throwable, so only code holding this type can ask for a specific locale. Each
      // call formats the message afresh; nothing is cached.
      return m_resourceMessage.toString(locale);
   }

}
