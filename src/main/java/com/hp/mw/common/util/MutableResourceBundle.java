package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The <b>MutableResourceBundle</b> represents a <i>volatile</i> resource bundle object.
 * Unlike standard resource bundle objects, users of this class can change bundle values 
 * on the fly. This provides a "tweek"-compatible way of adjusting object settings without
 * having to to change the compiled code.
 * <p>
 * This class provides a thin layer on top of the standard <code>ResourceBundle</code> class.  
 * It provides caches a <code>ResourceBundle</code> in memory, and provides a corolary 
 * "tweeked" (aka volatile) resource bundle that is used to override the values found in 
 * the compiled resource bundle.
 * <p>
 * Volatile resource bundle files are locaglly stored in the user's home directory.  The files
 * can be directly read/edited using a file editor.  If changed via the 
 * <code>MutableResourceManager.setString</code>, <code>MutableResourceBundle.setObject</code>,
 * or <code>MutableResourceBundle.setString</code> methods, then the changes are reflected 
 * immediately in the object's behavior.
 * <p>
 * Like its compiled couter part, MutableResourceBundle file names are built from the locale 
 * used for retrieval. For example, the resource bundle file for the 
 * <code>com.myCompany.myServer.MyRollBack</code> string property would be
 * <blockquote><code>
 *		&lt;user.home&gt;/com.myCompany.myServer.MyRollBack.properties
 * </code></blockquote>
 * <p>
 * @see 	MutableResourceManager
 */

public class MutableResourceBundle
extends ResourceBundle
{
    //------------------------------------------
    // Class information
    //------------------------------------------
    
	/**
	 * Class name constant.
	 */
	public static final String CLASS									=  (MutableResourceBundle.mutableResourceBundleClass == null ? 
	   (MutableResourceBundle.mutableResourceBundleClass = loadClass("com.hp.mw.common.util.MutableResourceBundle")) :
	   MutableResourceBundle.mutableResourceBundleClass)
	   .getName();

    //------------------------------------------
    // Factory methods
    //------------------------------------------
    
    /**
     * Retrieves the mutable resource bundle for the specified locale.
     * <p>
     * If the specified locale is <code>null</code>, then the default locale
     * will be used.
     * @param		a_szBaseName				the root bundle name
     * @param		a_rLocale 	the locale whose resource bundle is being requested
     * @param		a_rLoader					the specific class loader to be used for 
     *											the loading the resource bundle
     * @see			ResourceBundle#getBundle(String, Locale, ClassLoader)
     */
    public static MutableResourceBundle getMutableBundle( 
    	String 		a_szBaseName, 
    	Locale 		a_rLocale, 
    	ClassLoader a_rLoader)
    throws MissingResourceException
    {
        // A bundle that no class loader can find is not an error. The result then has a null
        // parent and serves only the values from the user's file.
        return getMutableBundleImpl(a_szBaseName, a_rLocale, a_rLoader);
    }

    /**
     * Retrieves the mutable resource bundle for the specified locale.
     * <p>
     * If the specified locale is <code>null</code>, then the default locale
     * will be used.
     * @param		a_szBaseName				the root bundle name
     * @param		a_rLocale 	the locale whose resource bundle is being requested
     * @see			ResourceBundle#getBundle(String, Locale)
     * @see			#getBundle(String, Locale, ClassLoader)
     */
    public static MutableResourceBundle getMutableBundle(String a_szBaseName, Locale a_rLocale)
    {
        // A null loader skips the first lookup, so the search begins with the thread's context
        // loader.
        return getMutableBundleImpl(a_szBaseName, a_rLocale, null);
    }
    
    /**
     * Retrieves the mutable resource bundle for the default locale.
     * @param		a_szBaseName				the root bundle name
     * @see			ResourceBundle#getBundle(String)
     * @see			#getBundle(String, Locale, ClassLoader)
     */
    public static MutableResourceBundle getMutableBundle(String a_szBaseName)
    {
        // A null locale is replaced with Locale.getDefault() inside getMutableBundleImpl.
        return getMutableBundleImpl(a_szBaseName, null, null);
    }
    
    /**
     * 	Retrieves the mutable resource bundle, trying the given, the context, this class's
     * 	and the system class loader in turn for the parent bundle.
     */
    protected static MutableResourceBundle getMutableBundleImpl(String a_szBaseName, Locale a_rLocale, ClassLoader a_rLoader)
	{
		// make sure that a locale is specified
		if (a_rLocale == null)
			a_rLocale = Locale.getDefault();

		// first retrieve the actual resource bundle
        ResourceBundle parent = null;
        
        // first try the specified class loader (if given)
        if (a_rLoader != null)
			try { parent = ResourceBundle.getBundle(a_szBaseName, a_rLocale, a_rLoader); } 
			catch (MissingResourceException ignore) { }

        // next, try the thread's context class loader
        if (parent == null)
        {
        	// resolve the classloader
        	ClassLoader loader = Thread.currentThread().getContextClassLoader();
        	
        	// if valid, then try the resource fetch
        	if (loader != null)
				try { parent = ResourceBundle.getBundle(a_szBaseName, a_rLocale, loader); } 
				catch (MissingResourceException ignore) { }
        }
        
        // next, try the current class loader
        if (parent == null)
        {
        	// resolve the classloader
        	ClassLoader loader = (mutableResourceBundleClass == null ?
        		(mutableResourceBundleClass = loadClass("com.hp.mw.common.util.MutableResourceBundle")) :
        		mutableResourceBundleClass).getClassLoader();
        	
        	// if valid, then try the resource fetch
        	if (loader != null)
				try { parent = ResourceBundle.getBundle(a_szBaseName, a_rLocale, loader); } 
				catch (MissingResourceException ignore) { }
        }

        // now try the default class loader
        if (parent == null)
			try { parent = ResourceBundle.getBundle(a_szBaseName, a_rLocale, ClassLoader.getSystemClassLoader()); } 
			catch (MissingResourceException ignore) { }

        // create the mutable bundle on top of the resolved parent (which may be null)
        return new MutableResourceBundle(a_szBaseName, parent);
	}

    //------------------------------------------
    // Constructors
    //------------------------------------------


    /**
     * Creates a new instance of this class.
     * 
     * @param		a_szBaseName				the root bundle name
     * @param		a_rParent 					the parent resource bundle (may be <code>null</code>)
     */
    protected MutableResourceBundle(String a_szBaseName, ResourceBundle a_rParent)
    {
    	// save properties
		setBaseName(a_szBaseName);
		// The base name and parent must be set before initialize, because initialize builds the
		// file name from m_baseName and the parent's locale. A null or empty base name throws
		// here, before any file is touched.
		setParent(a_rParent);

		// perform a default initialization
		initialize();
    }

    //------------------------------------------
    // Member methods
    //------------------------------------------
    
    /**
     * Readable bundle base name.
     */
    private String							m_baseName;

    /**
     * Assigns the bundle base name.
     */
    protected void setBaseName(String a_szBaseName)
    {
    	// validate arguments
		if ((a_szBaseName == null) || (a_szBaseName.length() <= 0))
			throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "baseName");

		// set the base name
		m_baseName = a_szBaseName;
    }
	
	/**
	 * Readable bundle parent.
	 */
	private ResourceBundle					m_parent;
	
	/**
	 * Assigns the bundle's parent resource bundle.
	 */
	protected void setParent(ResourceBundle a_rParent)
	{
		// This is kept apart from ResourceBundle's own parent field so that getParent, getKeys and
		// initialize read the same reference.
		m_parent = a_rParent;
		// Registering the parent with ResourceBundle makes the inherited getObject fall back to it
		// whenever handleGetObject returns null. Keys present in the user's file therefore win,
		// and every other key comes from the compiled bundle.
		super.setParent(a_rParent);
	}
	
	/**
	 * Readable bundle properties.
	 */
	private Properties						m_properties;
	
	/**
	 * Readable properties file.
	 */
	private File							m_file;
	
	/**
	 * Readable "dirty" flag.
	 */
	private boolean							m_dirty;

	
    //------------------------------------------
    // Accessor methods
    //------------------------------------------
    
	/**
	 * Returns the bundle base name.
	 */
	protected String getBaseName()
	{
		return m_baseName;
	}
	
	/**
	 * Returns the bundle's parent resource bundle.
	 */
	protected ResourceBundle getParent()
	{
		return m_parent;
	}

	/**
	 * Returns the container's Properties object.
	 */
	protected Properties getProperties()
	{
		// This is the live Properties object. Changes made through it leave m_dirty untouched and
		// start no deferred write.
		return m_properties;
	}

    //------------------------------------------
    // Lifecycle methods
    //------------------------------------------

    /**
     * Initializes this instance for use.
     */
    protected void initialize()
    {
    	// resolve the locale used to retrieve the parent bundle
    	Locale locale;
    	// The file locale comes from the parent bundle. It falls back to the default locale when
    	// there is no parent or when the parent matched with an empty language, as a base bundle
    	// does.
    	if (m_parent != null)
    	{
    		locale = m_parent.getLocale();
    		if ((locale == null) || (locale.getLanguage() == null) || (locale.getLanguage().equals("")))
    			locale = Locale.getDefault();
    	}
    	else
    		locale = Locale.getDefault();

		// grab the language code for the specified locale
		String suffix;
		// Only the language is compared, so country and variant never reach the file name. With a
		// default of en_US, a parent locale of fr_FR gives "<baseName>_fr.properties", while en_GB
		// or a missing parent gives "<baseName>.properties".
		if (locale.getLanguage().equals(Locale.getDefault().getLanguage()))
			suffix = "";
		else
			suffix = "_" + locale.getLanguage();

		// create the .properties file object
		m_file = new File(new File(System.getProperty("user.home")), m_baseName + suffix + ".properties");
		// A Properties object always exists, even when no file does, so handleGetObject and
		// getKeys never see null.
		m_properties = new Properties();
        if (m_file.exists())
        {
            // A read failure is ignored. The bundle then starts with whatever was loaded before
            // the failure, possibly nothing, and construction still succeeds.
            FileInputStream in = null;
            try
            { in = new FileInputStream(m_file); m_properties.load(in); }
            catch (IOException rIO)
            { }
            finally
            { if (in != null) try { in.close(); } catch (IOException ignore) { } }
        }         
		
		// reset the property to clean
		m_dirty = false;
    }
    
    /**
     * Finalizes this instance for garbage collection.  Any pending changes will be flushed
     * to disk.
     */
    protected void finalize()
    throws Throwable
    {
		// store all unwritten content out to disk
		if (m_dirty)
			writeProperties();

		// delegate to the super class
		super.finalize();
    }

	//------------------------------------------
	// Key access and mutation
	//------------------------------------------

	/**
     * Returns an enumerator of all of the resource bundle's keys.
     */
	public Enumeration getKeys()
	{
		// A null prefix means every key from the parent and the file.
		return getKeys(null);
	}

	/**
     * Returns an enumerator of all of the resource bundle's keys that start with a certain
     * character prefix.
     */
	public Enumeration getKeys(String a_szPrefix)
	{
		// automatically convert empty strings to a null prefix, for less branching later
		if ((a_szPrefix != null) && (a_szPrefix.length() == 0))
			a_szPrefix = null;

		// resolve the composite collection
		Vector collection = new Vector();
		
		// get the parent's keys
		if (m_parent != null)
		{
			Enumeration keys = m_parent.getKeys();
			while (keys.hasMoreElements())
			{
				String szKey = (String)keys.nextElement();
				// Matching is case-sensitive. An empty prefix was already turned into null above,
				// so it matches every key.
				if ((a_szPrefix == null) || (szKey.startsWith(a_szPrefix)))
					collection.add(szKey);
			}
		}
		
		// combine the container's keys
		Enumeration keys = m_properties.keys();
		while (keys.hasMoreElements())
		{
			String szKey = (String)keys.nextElement();
			// A key present in both the parent and the file is listed once. Parent keys come
			// first, and file-only keys follow.
			if ((collection.contains(szKey) == false) && ((a_szPrefix == null) || (szKey.startsWith(a_szPrefix))))
				collection.add(szKey);
		}
		
		// return a concatenated enumerator
		return collection.elements();
	}

	/**
     * Assigns the value of a given string property.
     */
	public void setString(String a_szKey, String a_szValue)
	{
		setObject(a_szKey, a_szValue);
	}

	/**
     * Assigns the value of a given property.
     */
	public void setObject(String a_szKey, Object a_rValue)
	{
		// The value is stored as its toString text. A null value therefore throws
		// NullPointerException, and no write is scheduled.
		handleSetObject(a_szKey, a_rValue);
	}

	//------------------------------------------
	// ResourceBundle implementation
	//------------------------------------------
	
	/**
     * Resolves the value of a given property, using <code>Properties</code> as backing store.
     */
	protected Object handleGetObject(String a_szKey)
	throws MissingResourceException
	{
		// This returns null for a key that is not in the file, which lets ResourceBundle consult
		// the parent instead of failing here.
		return m_properties.get(a_szKey);
	}

	/**
     * Updates the value of a given property, using <code>Properties</code> as backing store.
     */
	protected void handleSetObject(String a_szKey, Object a_rValue)
	{
		// Storing the value and testing m_dirty under the same lock means a burst of concurrent
		// setters shares one deferred write. A change made after a write has cleared the flag
		// starts a new writer.
		synchronized (m_properties)
		{
			// store the property
			m_properties.put(a_szKey, a_rValue.toString());
			
			// if we haven't already flagged this instance, then start a deferred-write thread
			if (m_dirty == false)
			{
				m_dirty = true;
				// The writer sleeps one second before saving. Every change made within that second
				// lands in the same rewrite of the file.
				new PropertyWriter(this).start();
			}
		}
	}

	//------------------------------------------
	// Property I/O helpers
	//------------------------------------------
	
	/**
	 * A thread that writes the backing properties file after a 1-second timeout
	 */
	static class PropertyWriter extends Thread
	{
		/**
		 * Instantiates a new property writter thread
		 */
		public PropertyWriter(MutableResourceBundle a_rBundle)
		{
			// The writer holds the bundle strongly, so the bundle stays reachable at least until
			// the delayed write has run.
			m_owner = a_rBundle;
		}
		
		// The bundle whose changes are written
		private final MutableResourceBundle m_owner;
		
		// Delegate to the owner to write the changes to disk
		public void run()
		{
			// Briefly pause before writing (with exception, but ignore)
			try { Thread.currentThread().sleep(1000); } catch (InterruptedException ignore) {}
			
			// Write the accumulated changes
			m_owner.writeProperties();
		}
	}
	
	/**
	 * Stores the property file from memory to disk.
	 */
	protected void writeProperties()
	{
		// make sure that we are dirty
		synchronized (m_properties)
		{
		if (m_dirty)
		{
			// The file is truncated and rewritten in full with every override, not only the most
			// recent change.
			try
			{
				// write the properties to the stream
				OutputStream stream = new FileOutputStream(m_file);
				try { m_properties.store(stream, "Mutable resource bundle " + m_baseName); }
				// If store throws, m_dirty stays set and the change remains pending for finalize.
				finally { stream.close(); }
	
				// reset the change flag
				m_dirty = false;
			}
			catch (IOException rIO)
			{ rIO.printStackTrace(); }
		}
		}
	}

    //------------------------------------------
    // Object implementation
    //------------------------------------------

	/**
	 * Returns a textual representation of this object.
	 * 
	 *  @return		a <code>String</code> representation of this object
	 */
	public String toString()
	{
		return getClass().getName() + "[baseName=" + getBaseName() + ", parent=" + getParent() + ", properties=" + getProperties() + "]";
	}

	//------------------------------------------
	// Helper methods
	//------------------------------------------
	
	/**
	 * Loads the specified class for static initialization.
	 */
	static Class loadClass(String a_szClass)
	{
		// ClassNotFoundException is rethrown as an Error because the CLASS initializer cannot
		// throw a checked exception.
		try { return Class.forName(a_szClass); }
		catch (ClassNotFoundException rCNF) { throw new NoClassDefFoundError(rCNF.getMessage()); }
	}

    //------------------------------------------
    // Class object cache
    //------------------------------------------
    
	/**
	 * Class object constants.
	 */
	static Class							mutableResourceBundleClass;
}
