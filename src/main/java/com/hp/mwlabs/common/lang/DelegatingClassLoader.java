package com.hp.mwlabs.common.lang;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <code>DelegatingClassLoader</code> is a simple
 * <code>GenericClassLoader</code> subclass that delegates the loading of
 * classes to a list of specified class loaders, one by one.
 * <p>
 * 
 */
public class DelegatingClassLoader extends GenericClassLoader {
	/**
	 * Class constant.
	 */
	public static final String CLASS = DelegatingClassLoader.class.getName ();

	/**
	 * The list of delegates.
	 */
	protected List m_delegates = new ArrayList ();

	/**
	 * The use count to prevent infinite recursion.
	 */
	protected int m_useCount = 0;

	/**
	 * Class constructor.
	 * <p>
	 * 
	 * 
	 */
	public DelegatingClassLoader(ClassLoader parent) {
		super (parent);
	}

	/**
	 * Class constructor.
	 * <p>
	 * 
	 * 
	 */
	public DelegatingClassLoader() {
		// With no argument, the system class loader is the parent.
		this (ClassLoader.getSystemClassLoader ());
	}

	/**
	 * Adds the given ClassLoader as a delegated of this class loader.
	 * <p>
	 * 
	 * 
	 */
	public void addDelegate(ClassLoader loader) {
		// Null is ignored and duplicates are kept. The order of adding is the search order.
		if (loader != null)
			synchronized (m_delegates) {
				m_delegates.add (loader);
			}
	}

	/**
	 * Remove a delegate class loader.
	 * <p>
	 * 
	 * 
	 */
	public void removeDelegate(ClassLoader loader) {
		// Only the first matching entry is removed.
		synchronized (m_delegates) {
			m_delegates.remove (loader);
		}
	}

	/**
	 * Finds the specified class.
	 * <p>
	 * 
	 * 
	 */
	protected synchronized Class findClass(String name)
			throws ClassNotFoundException {
		// check if we are currently trying to load a class
		if (m_useCount > 0)
			throw new ClassNotFoundException (
					"Already attempting to load class.");

		// try to load class as usual
		try {
			// The method is synchronized, so a positive count means this thread came back in, for
			// example through a delegate that asks this loader. The inner call then fails fast
			// instead of recursing. The count is raised inside try so that finally always undoes
			// it.
			m_useCount++;
			return super.findClass (name);
		} catch (ClassNotFoundException ex) {
			// try loading it via delegates
			Class c = loadClassViaDelegate (name);
			if (c == null) {
				// The parent's exception is rethrown; delegate failures are not reported.
				throw ex;
			} else {
				return c;
			}
		} finally {
			m_useCount--;
		}
	}

	/**
	 * Try to load the specified class via the delegates.
	 * <p>
	 * 
	 * 
	 */
	protected Class loadClassViaDelegate(String name) {
		Class c = null;
		synchronized (m_delegates) {
			for (Iterator i = m_delegates.iterator (); i.hasNext ();) {
				ClassLoader loader = (ClassLoader) i.next ();
				try {
					// Any Throwable just moves on to the next delegate, and the first success
					// wins.
					c = loader.loadClass (name);
					break;
				} catch (Throwable ignore) {
				}
			}
		}
		return c;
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
