package com.hp.mw.common.swing;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalIconFactory;

/**
 * A theme that can be used to customize the default look-n-feel elements. Use
 * of this class avoids the boilerplate code of creating your own theme which
 * extends DefaultMetalTheme.
 * <P>
 * This theme can be installed via MetalLookAndFeel.setCurrentTheme(). Also,
 * this theme can be passed as a parameter to constructors that accept a
 * MetalTheme.
 *
 * @see javax.swing.plaf.metal.DefaultMetalTheme
 * @see javax.swing.plaf.metal.MetalTheme
 * @see javax.swing.plaf.metal.MetalLookAndFeel#setCurrentTheme
 */
public class SwingTheme extends DefaultMetalTheme {
   
   /** A String that describes this class. */
   public static final String CLASS = loadClass("com.hp.mw.common.swing.SwingTheme").getName(); //$NON-NLS-1$
   
   /* Instance variables. */
   
   private String m_name;
   private ColorUIResource m_primary1;
   private ColorUIResource m_primary2;
   private ColorUIResource m_primary3;
   private ColorUIResource m_secondary1;
   private ColorUIResource m_secondary2;
   private ColorUIResource m_secondary3;
   private FontUIResource m_control;
   private FontUIResource m_system;
   private FontUIResource m_user;
   protected FontUIResource m_menu;
   private FontUIResource m_window;
   private FontUIResource m_sub;
   private int m_size;

   /**
    * Constructs this object using the specified name.
    *
    * @param name the name of this theme; if null, no name is set
    */
   public SwingTheme(String name) {
      // The parent constructor must run first, because the setters below fall back to the parent's
      // getters when given null.
      super();
      
      // initialize theme
      if (name != null) setName(name);
      // Passing null makes each setter copy the value the parent theme reports, so every field
      // starts at the stock Metal value until a caller replaces it.
      setPrimary1(null); // primary-1
      setPrimary2(null); // primary-2
      setPrimary3(null); // primary-3
      setSecondary1(null); // secondary-1
      setSecondary2(null); // secondary-2
      setSecondary3(null); // secondary-3
      setControlTextFont(null); // control default font
      setSystemTextFont(null); // system default font
      setUserTextFont(null); // user default font
      setMenuTextFont(null); // menu default font
      setWindowTitleFont(null); // window title default font
      setSubTextFont(null); // tooltip default font
      // -1 is not positive, so addCustomEntriesToTable leaves the standard internal frame icons in
      // place.
      setSize(-1); // default size on Icons
   }
   
   /**
    * Constructs a default instance of this object.
    */
   public SwingTheme() {
      this(null); // construct this object without a name
   }

   /**
    * Sets the name of this theme.
    *
    * @param  name a string that provides the name of this theme
    * @throws IllegalArgumentException if the specified name is null or invalid
    */
   public void setName(String name) {
      // Both null and the empty string are rejected. The constructor skips this call for a null
      // name, so an unnamed theme keeps m_name null and toString prints "name=null".
      if (name == null || name.length() <= 0)
         throw new LocalizedIllegalArgumentException(CLASS, 2, "name"); //$NON-NLS-1$
      m_name = name;
   }
   
   /**
    * Obtains this name of this theme.
    *
    * @return the name of this theme
    */
   public String getName() {
      return m_name; // obtain the name of this theme
   }
   
   /**
    * Sets the primary color 1 for this theme.
    *
    * @param primary1 the primary color 1
    */
   public void setPrimary1(ColorUIResource primary1) {
      // Null does not clear the color; it resets it to the parent's default. The same rule holds
      // for every color and font setter below.
      if (primary1 != null) m_primary1 = primary1;
      else m_primary1 = super.getPrimary1();
   }
   
   /**
    * Obtains the primary color 1 for this theme.
    *
    * @return the primary color 1
    */
   protected ColorUIResource getPrimary1() {
      // This overrides the parent's getter, so Metal reads the stored value instead of the
      // parent's built-in one.
      return m_primary1;
   }
   
   /**
    * Sets the primary color 2 for this theme.
    *
    * @param primary2 the primary color 2
    */
   public void setPrimary2(ColorUIResource primary2) {
      if (primary2 != null) m_primary2 = primary2;
      else m_primary2 = super.getPrimary2();
   }
   
   /**
    * Obtains the primary color 2 for this theme.
    *
    * @return the primary color 2
    */
   protected ColorUIResource getPrimary2() {
      return m_primary2;
   }
   
   /**
    * Sets the primary color 3 for this theme.
    *
    * @param primary3 the primary color 3
    */
   public void setPrimary3(ColorUIResource primary3) {
      if (primary3 != null) m_primary3 = primary3;
      else m_primary3 = super.getPrimary3();
   }
   
   /**
    * Obtains the primary color 3 for this theme.
    *
    * @return the primary color 3
    */
   protected ColorUIResource getPrimary3() {
      return m_primary3;
   }
   
   /**
    * Sets the secondary color 1 for this theme.
    *
    * @param secondary1 the secondary color 1
    */
   public void setSecondary1(ColorUIResource secondary1) {
      if (secondary1 != null) m_secondary1 = secondary1;
      else m_secondary1 = super.getSecondary1();
   }
   
   /**
    * Obtains the secondary color 1 for this theme.
    *
    * @return the secondary color 1
    */
   protected ColorUIResource getSecondary1() {
      return m_secondary1;
   }
   
   /**
    * Sets the secondary color 2 for this theme.
    *
    * @param secondary2 the secondary color 2
    */
   public void setSecondary2(ColorUIResource secondary2) {
      if (secondary2 != null) m_secondary2 = secondary2;
      else m_secondary2 = super.getSecondary2();
   }
   
   /**
    * Obtains the secondary color 2 for this theme.
    *
    * @return the secondary color 2
    */
   protected ColorUIResource getSecondary2() {
      return m_secondary2;
   }
   
   /**
    * Sets the secondary color 3 for this theme.
    *
    * @param secondary3 the secondary color 3
    */
   public void setSecondary3(ColorUIResource secondary3) {
      if (secondary3 != null) m_secondary3 = secondary3;
      else m_secondary3 = super.getSecondary3();
   }
   
   /**
    * Obtains the secondary color 3 for this theme.
    *
    * @return the secondary color 3
    */
   protected ColorUIResource getSecondary3() {
      return m_secondary3;
   }
   
   /**
    * Sets the default control font for this theme.
    *
    * @param control the default control font
    */
   public void setControlTextFont(FontUIResource control) {
      if (control != null) m_control = control;
      else m_control = super.getControlTextFont();
   }

   /**
    * Obtains the default control font for this theme.
    *
    * @return the default control font
    */
   public FontUIResource getControlTextFont() {
      return m_control;
   }
   
   /**
    * Sets the default system font for this theme.
    *
    * @param system the default system font
    */
   public void setSystemTextFont(FontUIResource system) {
      if (system != null) m_system = system;
      else m_system = super.getSystemTextFont();
   }

   /**
    * Obtains the default system font for this theme.
    *
    * @return the default system font
    */
   public FontUIResource getSystemTextFont() {
      return m_system;
   }
   
   /**
    * Sets the user default font for this theme.
    *
    * @param user the user default font
    */
   public void setUserTextFont(FontUIResource user) {
      if (user != null) m_user = user;
      else m_user = super.getUserTextFont();
   }

   /**
    * Obtains the user default font for this theme.
    *
    * @return the user default font
    */
   public FontUIResource getUserTextFont() {
      return m_user;
   }

   /**
    * Sets the menu default font for this theme.
    *
    * @param menu the menu default font
    */
   public void setMenuTextFont(FontUIResource menu) {
      // m_menu is protected, unlike the other fields, so a subclass can assign it directly and
      // bypass the null fallback of this setter.
      if (menu != null) m_menu = menu;
      else m_menu = super.getMenuTextFont();
   }

   /**
    * Obtains the menu default font for this theme.
    *
    * @return the menu default font
    */
   public FontUIResource getMenuTextFont() {
      return m_menu;
   }
   
   /**
    * Sets the window title font for this theme.
    *
    * @param window the window title font
    */
   public void setWindowTitleFont(FontUIResource window) {
      if (window != null) m_window = window;
      else m_window = super.getWindowTitleFont();
   }

   /**
    * Obtains the window title font for this theme.
    *
    * @return the window title font
    */
   public FontUIResource getWindowTitleFont() {
      return m_window;
   }
   
   /**
    * Sets the tooltip font for this theme.
    *
    * @param sub the tooltip font
    */
   public void setSubTextFont(FontUIResource sub) {
      if (sub != null) m_sub = sub;
      else m_sub = super.getSubTextFont();
   }

   /**
    * Obtains the tooltip font for this theme.
    *
    * @return the tooltip font
    */
   public FontUIResource getSubTextFont() {
      return m_sub;
   }
   
   /**
    * Sets the size of the default internal frame icons. A value that is not
    * positive keeps the default icons.
    *
    * @param size the size (in pixels) of the icon
    */
   public void setSize(int size) {
      // No range check is done. Zero and negative values are stored as given and mean "keep the
      // default icons" when the table is built.
      m_size = size; // update the size on default icons
   }
   
   /**
    * {@inheritDoc}
    */
   public void addCustomEntriesToTable(UIDefaults table) {
      // The parent entries go in first so that the icon entries below overwrite them.
      super.addCustomEntriesToTable(table);
      
      // update the size on default icons
      if (m_size > 0) {
         // m_size is read only here, when the look and feel asks the theme for its entries. A
         // setSize after that table is built does not change it.
         table.put("InternalFrame.closeIcon", MetalIconFactory.getInternalFrameCloseIcon(m_size)); //$NON-NLS-1$
         table.put("InternalFrame.maximizeIcon", MetalIconFactory.getInternalFrameMaximizeIcon(m_size)); //$NON-NLS-1$
         // These follow Metal's key naming: iconifyIcon is drawn by the minimize factory, and
         // minimizeIcon is the restore icon drawn by the alt-maximize factory.
         table.put("InternalFrame.iconifyIcon", MetalIconFactory.getInternalFrameMinimizeIcon(m_size)); //$NON-NLS-1$
         table.put("InternalFrame.minimizeIcon", MetalIconFactory.getInternalFrameAltMaximizeIcon(m_size)); //$NON-NLS-1$
      }
   }
   
   // methods inherited from java.lang.Object
   
   /**
    * {@inheritDoc}
    */
   public String toString() {
      return getClass().getName() + "[name=" + m_name + "]"; //$NON-NLS-1$ //$NON-NLS-2$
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
         // Used by the CLASS initializer. Class.forName also initializes the class it loads.
         return Class.forName(name);
      }
      catch (ClassNotFoundException e) {
         // The checked exception is turned into an Error so this method can be called from a
         // static field initializer.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
