package com.hp.mwlabs.common.lang;

import com.hp.mw.common.lang.LocalizedClassNotFoundException;

import java.util.HashSet;
import java.util.Set;

/**
 * <code>FilteredClassLoader</code> is a simple
 * <code>GenericClassLoader</code> subclass that only loads the classes that
 * are specifically enabled. The calling class is notified through a thrown
 * exception when an attempt is made to load a class that is not in the list
 * of enabled classes.
 * <p>
 * 
 */
public class FilteredClassLoader extends GenericClassLoader {
	/**
	 * Class constant.
	 */
	public static final String CLASS = FilteredClassLoader.class.getName ();

	/**
	 * The set of allowed classes.
	 */
	private Set m_allowed = new HashSet ();

	/**
	 * Class constructor with parameter.
	 * <p>
	 * 
	 * 
	 */
	public FilteredClassLoader(ClassLoader parent) {
		super (parent);
	}

	/**
	 * Class constructor.
	 * <p>
	 * 
	 * 
	 */
	public FilteredClassLoader() {
		// With no argument, the system class loader is the parent.
		this (ClassLoader.getSystemClassLoader ());
	}

	/**
	 * Adds the given fully qualified class to the allowed list of classes to be
	 * loaded.
	 * <p>
	 * 
	 * 
	 */
	public void addClass(String className) {
		m_allowed.add (className);
	}

	/**
	 * Adds all classes contained in the given package to the allowed list of
	 * classes to be loaded.
	 * <p>
	 * 
	 * 
	 */
	public void addPackage(String packageName) {
		// Stored as "pkg.*". This matches only classes directly in the package: "a.b" allows a.b.C
		// but not a.b.c.D.
		m_allowed.add (packageName + ".*");
	}

	/**
	 * Loads the class into the virtual machine.
	 * <p>
	 * 
	 * 
	 */
	public Class loadClass(String name) throws ClassNotFoundException {
		// Every name passing here is filtered, so platform classes must also be enabled.
		if (m_allowed.contains (name)
				|| m_allowed.contains (importFromClassName (name))) {
			return super.loadClass (name);
		} else {
			throw new LocalizedClassNotFoundException (
					LocalizedClassNotFoundException.CLASS, 5, name);
		}
	}

	/**
	 * Returns the "import form" of the given class name.
	 * <p>
	 * 
	 * 
	 */
	protected String importFromClassName(String className) {
		int i = className.lastIndexOf ('.');
		// Classes in the default package map to "*", which addPackage never produces. They must be
		// enabled with addClass. For example, "a.b.C" gives "a.b.*".
		if (i < 0)
			return "*";
		else
			return className.substring (0, i) + ".*";
	}

	/**
	 * Returns the class object that corresponds to the given name.
	 * <p>
	 * 
	 * 
	 */
	static Class classForName(String className) {
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}
}
