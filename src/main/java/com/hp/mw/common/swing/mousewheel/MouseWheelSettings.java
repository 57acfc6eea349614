package com.hp.mw.common.swing.mousewheel;

/**
 * A simple Java bean that allows configuration changes to the MouseWheel
 * support.
 * <P>
 * The class provides a default instance of itself for assignment as the
 * current configuration.
 *
 * @see com.hp.mw.common.swing.mousewheel.MouseWheelSupport
 */
public class MouseWheelSettings {
   
   /**
    * Provides access to the default settings for the MouseWheel support.
    *
    * @return the current default MouseWheel settings.
    */
   public static final MouseWheelSettings getDefault() {
      // Every caller gets the same shared instance, so a change made through it is seen by
      // everyone who reads the defaults.
      return s_default; // obtain the default MouseWheel settings
   }
   /**
    * No method in this class replaces this instance; callers change the defaults by mutating it.
    */
   private static MouseWheelSettings s_default = new MouseWheelSettings();

   /* Instance variables. */
   
   private int m_sensitivity = 30; // wheel sensitivity setting
   /**
    * Both modifier behaviours are on by default.
    */
   private boolean m_scrollBlockOnShift = true; // true, if shift + wheel scrolls in blocks
   private boolean m_scrollHorizontalOnControl = true; // true, if control + wheel scrolls horizontally

   /**
    * Sets the wheel sensitivity, which represents the user's desired number of
    * lines to scroll.
    *
    * @param sensitivity the number of lines to scroll
    */
   public void setSensitivity(int sensitivity) {
      // No range check is done; zero or negative values are stored as given.
      m_sensitivity = sensitivity; // the number of lines to scroll
   }
   
   /**
    * Obtains the wheel sensitivity, which represents the user's desired
    * number of lines to scroll.
    *
    * @return the number of lines to scroll
    */
   public int getSensitivity() {
      return m_sensitivity; // the number of lines to scroll
   }
   
   /**
    * Sets the indicator to control shift + wheel action, which represents the user's desire to
    * scroll in blocks.
    *
    * @param scrollBlockOnShift indicates if block scrolling takes place
    */
   public void setScrollBlockOnShift(boolean scrollBlockOnShift) {
      m_scrollBlockOnShift = scrollBlockOnShift; // if shift + wheel scrolls in blocks
   }
   
   /**
    * Obtains the indicator to control shift + wheel action, which represents the user's desire to
    * scroll in blocks.
    *
    * @return the flag indicating if shift + wheel scrolls in blocks
    */
   public boolean getScrollBlockOnShift() {
      return m_scrollBlockOnShift; // if shift + wheel scrolls in blocks
   }
   
   /**
    * Sets the indicator to control control + wheel action, which represents the user's desire to
    * scroll horizontally.
    *
    * @param scrollHorizontalOnControl indicates if control + wheel scrolls horizontally
    */
   public void setScrollHorizontalOnControl(boolean scrollHorizontalOnControl) {
      m_scrollHorizontalOnControl = scrollHorizontalOnControl; // if control + wheel scrolls horizontally
   }
   
   /**
    * Obtains the indicator to control control + wheel action, which represents the user's desire to
    * scroll horizontally.
    *
    * @return the flag indicating if control + wheel scrolls horizontally
    */
   public boolean getScrollHorizontalOnControl() {
      return m_scrollHorizontalOnControl; // if control + wheel scrolls horizontally
   }
   
   /**
    * {@inheritDoc}
    */
   public String toString() {
      // Prints only the class name, not the current settings.
      return getClass().getName();
   }
}
