package com.hp.mwlabs.common.lang;

import java.io.File;
import java.util.EventObject;

/**
 * <code>CompileEvent</code> describes a class compilation by a class loader
 * (derived from <code>CompileClassLoader</code>).
 * <p>
 * 
 */
public class CompileEvent extends EventObject {
	/**
	 * Class constant.
	 */
	public static final String CLASS = CompileEvent.class.getName ();

	/**
	 * Event type that indicates that a class was compiled for the first time,
	 * or a class that was loaded has been recompiled definitively.
	 */
	public static final int CLASS_COMPILED = 1;

	/**
	 * Event type that indicates that the class loader has started compiling
	 * those classes that were changed.
	 */
	public static final int CLASS_RECOMPILE_STARTED = 2;

	/**
	 * Event type that indicates that a loaded class was recompiled successfully
	 * or not.
	 */
	public static final int CLASS_RECOMPILED = 3;

	/**
	 * Event type that indicates that the class loader has compiled all classes
	 * that were changed.
	 */
	public static final int CLASS_RECOMPILE_ENDED = 4;

	/**
	 * Class constructor.
	 * <p>
	 * 
	 * 
	 */
	public CompileEvent(Object source, int type, String className, File file,
			int exitValue) {
		// EventObject rejects a null source with IllegalArgumentException. The source is the
		// loader that compiled the class.
		super (source);
		m_type = type;
		m_className = className;
		m_file = file;
		m_exitValue = exitValue;
	}

	/**
	 * Class constructor.
	 * <p>
	 * 
	 * 
	 */
	public CompileEvent(Object source, int type) {
		// Used for the start and end events, which have no class or file and carry exit value 0.
		this (source, type, null, null, 0);
	}

	/**
	 * Returns the type of compile event.
	 * <p>
	 * 
	 * 
	 */
	public int getType() {
		return m_type;
	}

	/**
	 * Returns the name of the class that was (re)compiled.
	 * <p>
	 * 
	 * 
	 */
	public String getClassName() {
		return m_className;
	}

	/**
	 * Returns the java source file that was compiled.
	 * <p>
	 * 
	 * 
	 */
	public File getFile() {
		return m_file;
	}

	/**
	 * Returns the exit value of the compile process (compiler).
	 * <p>
	 * 
	 * 
	 */
	public int getExitValue() {
		// 0 means the compile succeeded. CompileMonitor sets -2 when the compiler could not be
		// launched.
		return m_exitValue;
	}

	/**
	 * Returns a String object representing this <code>CompileEvent</code>
	 * object's value.
	 * <p>
	 * 
	 * 
	 */
	public String toString() {
		// The class name, file and exit value are left out.
		return getClass ().getName () + "[source=" + getSource () + ", type="
				+ m_type + "]";
	}

	/**
	 * The type of event.
	 */
	protected int m_type;

	/**
	 * The compiled class's name.
	 */
	protected String m_className;

	/**
	 * The java source file that was compiled.
	 */
	protected File m_file;

	/**
	 * The exit value of the compiler.
	 */
	protected int m_exitValue;

	/**
	 * Returns the class object that corresponds to the given name.
	 * <p>
	 * 
	 * 
	 */
	static Class classForName(String className) {
		try {
			// Wraps the checked exception in NoClassDefFoundError, so callers need no try block.
			return Class.forName (className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}
}
