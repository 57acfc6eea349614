package com.hp.mw.common.swing.mousewheel;

/**
 * The native mouse wheel hook of the "mw" library. Its methods work only once MouseWheelSupport
 * has loaded that library; otherwise they throw UnsatisfiedLinkError.
 *
 * @see com.hp.mw.common.swing.mousewheel.MouseWheelSupport
 */
public class MouseWheelListener {
   /** A String that describes this class. */
   public static final String CLASS = MouseWheelListener.class.getName();

   /**
    * Creates this object.
    */
   public MouseWheelListener() {
      super();
   }

   /**
    * Installs the Windows hook that turns wheel messages into scrolling.
    */
   public native void installWindowsHook();

   /**
    * Removes the hook installed by installWindowsHook.
    */
   public native void uninstallWindowsHook();

   /**
    * {@inheritDoc}
    */
   public String toString() {
      return getClass().getName();
   }
}
