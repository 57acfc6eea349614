package com.hp.mw.common.swing;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * An event which indicates a particular type of lifecycle change has occurred
 * in a window including dialogs and frames.
 * <P>
 * This class defines the following lifecycle events:
 * <ul>
 * <li><code>WINDOW_CREATED</code>
 * <li><code>WINDOW_DESTROYED</code>
 * </ul>
 */
public class WindowLifecycleEvent extends WindowEvent {

   /** A String that describes this class. */
   public static final String CLASS = loadClass("com.hp.mw.common.swing.WindowLifecycleEvent").getName(); //$NON-NLS-1$
   
   /** Window lifecycle event with an initialized window. */
   public static final int WINDOW_CREATED = 207;
   /** Window lifecycle event with a disposed window. */
   public static final int WINDOW_DESTROYED = 208;

   /**
    * Constructs this object using the specified parameters.
    *
    * @param source the window that originated this event.
    * @param id the identifier of the event type.
    */
   public WindowLifecycleEvent(Window source, int id) {
      // The event id is stored as given and is not checked against WINDOW_CREATED or
      // WINDOW_DESTROYED. As with any EventObject, a null source throws IllegalArgumentException.
      super(source, id);
   }
   
   /**
    * Optimizes reuse of the eventually known fact that the source object
    * is a dialog.
    * <P>
    * Of course, if you later invoke getSource(), you will still get a
    * Window object.
    *
    * @return true, if this lifecycle event was produced by a dialog.
    */
   public boolean isDialog() {
      // The result is recomputed on every call, not cached. A plain java.awt.Dialog that is not a
      // JDialog gives false.
      return (getSource() instanceof JDialog);
   }
   
   /**
    * Optimizes reuse of the eventually known fact that the source object
    * is a frame.
    * <P>
    * Of course, if you later invoke getSource(), you will still get a
    * Window object.
    *
    * @return true, if this lifecycle event was produced by a frame.
    */
   public boolean isFrame() {
      // A java.awt.Frame that is not a JFrame gives false.
      return (getSource() instanceof JFrame);
   }
   
   // methods inherited from java.lang.Object
   
   /**
    * {@inheritDoc}
    */
   public String toString() {
      return getClass().getName() + "[source=" + getSource() + //$NON-NLS-1$
                                    ", id=" + getID() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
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
}
