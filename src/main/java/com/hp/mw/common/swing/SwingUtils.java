package com.hp.mw.common.swing;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

/**
 * A list of useful utility methods when working with Swing components.
 */
public abstract class SwingUtils {
   
   /** A String that describes this class. */
   public static final String CLASS = loadClass("com.hp.mw.common.swing.SwingUtils").getName(); //$NON-NLS-1$
   
   /* No instance variables. */
   
   /**
    * Returns a child component of the specified container that matches the
    * specified class object. The direct children are checked first, then
    * each child container is searched in turn.
    * <P>
    * This method returns the first matching component; otherwise it returns
    * null.
    * <P>
    * Use this method to locate purely by Swing type, as opposed to a
    * specific name.
    *
    * @param container the container to search through.
    * @param type the <code>Class</code> of component desired.
    * @return the matching component, otherwise null.
    */
   public static JComponent findChild(Container container, Class type) {
      return findChild(container, type, null, true); // locate by Swing type (as opposed to name) recursively
   }
   
   /**
    * Returns a child component of the specified container that matches the
    * specified class object. The direct children are checked first, then
    * each child container is searched in turn if requested.
    * <P>
    * This method returns the first matching component; otherwise it returns
    * null.
    * <P>
    * Use this method to locate purely by Swing type, as opposed to a
    * specific name.
    *
    * @param container the container to search through.
    * @param type the <code>Class</code> of component desired.
    * @param recursive indicates if a recursive search should be performed
    * @return the matching component, otherwise null.
    */
   public static JComponent findChild(Container container,
                                      Class type,
                                      boolean recursive) {
      return findChild(container, type, null, recursive); // locate by Swing type (as opposed to name)
   }
   
   /**
    * Returns a child component of the specified container that matches the
    * specified class object and name. The direct children are checked first,
    * then each child container is searched in turn.
    * <P>
    * This method returns the first matching component; otherwise it returns
    * null.
    *
    * @param container the container to search through.
    * @param type the <code>Class</code> of component desired.
    * @param name the name of the desired component.
    * @return the matching component, otherwise null.
    */
   public static JComponent findChild(Container container,
                                      Class type,
                                      String name) {
      return findChild(container, type, name, true); // locate by Swing type and name recursively
   }
   
   /**
    * Returns a child component of the specified container that matches the
    * specified class object and, if given, name. The direct children are
    * checked first, then each child container is searched in turn if
    * requested.
    * <P>
    * This method returns the first matching component; otherwise it returns
    * null.
    *
    * @param container the container to search through.
    * @param type the <code>Class</code> of component desired; if null, any JComponent matches.
    * @param name the name of the desired component, or null to match any name.
    * @param recursive indicates if a recursive search should be performed
    * @return the matching component, otherwise null.
    */
   public static JComponent findChild(Container container,
                                      Class type,
                                      String name,
                                      boolean recursive) {
      // Stays null for a null container, an empty container, or no match.
      JComponent component = null;
      
      if (container != null) {
         // A null type means that any JComponent matches.
         Class targetClass = (type != null) ? type : JComponent.class;
         Component[] children = container.getComponents();
         
         if (children != null && children.length > 0) {
            // The loop stops at the first match, so among direct children the earliest one in
            // container order wins.
            for (int i=0; i<children.length && component == null; i++) {
               // Subclasses of the type match through isAssignableFrom. Children that are not
               // JComponents are never returned, though they are still searched below if they are
               // Containers. A child with a null name never matches a non-null name.
               if (children[i] instanceof JComponent &&
                  targetClass.isAssignableFrom(children[i].getClass()) &&
                  (name == null || name.equals(children[i].getName()))) component = (JComponent)children[i];
            }
            // Each subtree is searched in full before the next sibling's subtree. For example, if
            // child A has a matching grandchild and child B has a matching child, A's grandchild
            // is returned.
            if (component == null && recursive) { // need to recurse through container one more time
               for (int i=0; i<children.length && component == null; i++) {
                  // Recursion is always full depth, whatever the caller passed, and it uses the
                  // already-defaulted targetClass.
                  if (children[i] instanceof Container) component = findChild((Container)children[i], targetClass, name, true);
               }
            }
         }
      }
      
      return component;
   }
   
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
