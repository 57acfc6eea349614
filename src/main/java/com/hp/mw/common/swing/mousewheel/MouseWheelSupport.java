package com.hp.mw.common.swing.mousewheel;

import javax.swing.SwingUtilities;

/**
 * A class that provides mouse wheel support by installing a native Windows
 * hook, if the native "mw" library could be loaded.
 *
 * @see com.hp.mw.common.swing.mousewheel.MouseWheelSettings
 */
public class MouseWheelSupport implements Runnable {

   /** A String that describes this class. */
   public static final String CLASS = loadClass("com.hp.mw.common.swing.mousewheel.MouseWheelSupport").getName(); //$NON-NLS-1$

   /**
    * Creates this object.
    */
   public MouseWheelSupport() {
      super();
   }
   
   /**
    * Prepares this object for use. The method executes as a separate asynchronous
    * event.
    */
   public void install() {
      // The hook is installed later on the event dispatch thread, so install returns before
      // m_listener is set. An uninstall that runs before that queued run finds nothing to remove.
      SwingUtilities.invokeLater(this); // runs in a separate asynchronous event
   }
   
   /**
    * {@inheritDoc}
    */
   public void run() {
      // identify if MW library was loaded
      if (s_hasLibrary) {
         // Any failure, including native link errors, is swallowed. If installWindowsHook throws,
         // m_listener stays assigned, so uninstall still tries to remove the hook.
         try {
            m_listener = new MouseWheelListener();
            m_listener.installWindowsHook();
         }
         catch (Throwable e) {
            // do nothing
         }
      }
   }

   /**
    * Removes the installed mouse listener.
    */
   public void uninstall() {
      // Repeated calls are harmless: after the first, m_listener is null and nothing happens.
      if (m_listener != null) {
         try {
            m_listener.uninstallWindowsHook();
         }
         catch (Throwable e) {
            // do nothing
         }
         m_listener = null; // nullify the mouse wheel listener
      }
   }
   
   /**
    * {@inheritDoc}
    */
   public String toString() {
      return getClass().getName();
   }

   // class scope
   
   /**
    * Attempts to load the specified class.
    *
    * @param name the fully qualified name of the desired class
    * @return the class object
    * @throws NoClassDefFoundError if cannot locate the desired class
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /* Static initialization. */

   static {
      // This block sits before the field declaration. The field has no initializer, so the value
      // set here is kept; adding "= false" to the declaration would overwrite it.
      try {
         // Throwable is caught so that an UnsatisfiedLinkError or a SecurityException only
         // disables wheel support instead of failing class loading.
         System.loadLibrary("mw"); //$NON-NLS-1$
         s_hasLibrary = true; // the MW library was successfully loaded
      }
      catch (Throwable e) {
         s_hasLibrary = false; // the MW library was not loaded
      }
   }
   
   /**
    * Identifies if library was loaded.
    */
   private static boolean s_hasLibrary;

   /* Instance variables. */

   /**
    * A native MouseWheelListener to listen to MouseWheel events.
    */
   private MouseWheelListener m_listener = null;
}
