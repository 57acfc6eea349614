package com.hp.mw.common.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The <b>MutableResourceManager</b> augments the <code>ResourceManager</code>
 * with the ability to change bundle values.  Unlike standard resource bundle objects, 
 * users of this class can programmatically change bundle values on the fly.  This pro-
 * vides a "tweek"-compatible way of adjusting object settings without having to to 
 * recompile a project.
 * <p>
 * This class provides the access level that can make immediate, or "live" adjustments
 * to objects controlled by <code>MutableResourceBundle</code> instances.
 */

public abstract class MutableResourceManager extends ResourceManager
{
    //------------------------------------------
    // Class information
    //------------------------------------------
    
	/**
	 * Class name constant.
	 */
	public static final String CLASS									=  (MutableResourceManager.mutableResourceManagerClass == null ? 
	   (MutableResourceManager.mutableResourceManagerClass = loadClass("com.hp.mw.common.util.MutableResourceManager")) :
	   MutableResourceManager.mutableResourceManagerClass)
	   .getName();

    //------------------------------------------
    // Factory methods
    //------------------------------------------

    /**
     * Override the value of a given boolean property.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_bValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setBoolean(String a_szBundleName, Locale a_rLocale, String a_szKey, boolean a_bValue)
    { setString(a_szBundleName, a_rLocale, a_szKey, a_bValue ? "true" : "false"); }

    /**
     * Override the value of a given boolean property.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szKey			the name of the property
     * @param		a_bValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setBoolean(String a_szBundleName, String a_szKey, boolean a_bValue)
    { setBoolean(a_szBundleName, null, a_szKey, a_bValue); }

    /**
     * Override the value of a given byte property.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_cValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setByte(String a_szBundleName, Locale a_rLocale, String a_szKey, byte a_cValue)
    { setString(a_szBundleName, a_rLocale, a_szKey, Byte.toString(a_cValue)); }
    
    /**
     * Override the value of a given byte property.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szKey			the name of the property
     * @param		a_cValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setByte(String a_szBundleName, String a_szKey, byte a_cValue)
    { setByte(a_szBundleName, null, a_szKey, a_cValue); }
    
    /**
     * Override the value of a given char property.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_cValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setChar(String a_szBundleName, Locale a_rLocale, String a_szKey, char a_cValue)
    { setString(a_szBundleName, a_rLocale, a_szKey, new String(new char[] { a_cValue })); }

    /**
     * Override the value of a given char property.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szKey			the name of the property
     * @param		a_cValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setChar(String a_szBundleName, String a_szKey, char a_cValue)
    { setChar(a_szBundleName, null, a_szKey, a_cValue); }

    /**
     * Override the value of a given double property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_dblValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setDouble(String a_szBundleName, Locale a_rLocale, String a_szKey, double a_dblValue)
    { setString(a_szBundleName, a_rLocale, a_szKey, Double.toString(a_dblValue)); }

    /**
     * Override the value of a given double property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szKey			the name of the property
     * @param		a_dblValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setDouble(String a_szBundleName, String a_szKey, double a_dblValue)
    { setDouble(a_szBundleName, null, a_szKey, a_dblValue); }

    /**
     * Override the value of a given float property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_fltValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setFloat(String a_szBundleName, Locale a_rLocale, String a_szKey, float a_fltValue)
    { setString(a_szBundleName, a_rLocale, a_szKey, Float.toString(a_fltValue)); }

    /**
     * Override the value of a given float property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szKey			the name of the property
     * @param		a_fltValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setFloat(String a_szBundleName, String a_szKey, float a_fltValue)
    { setFloat(a_szBundleName, null, a_szKey, a_fltValue); }

    /**
     * Override the value of a given integer property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_iValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setInteger(String a_szBundleName, Locale a_rLocale, String a_szKey, int a_iValue)
    { setString(a_szBundleName, a_rLocale, a_szKey, Integer.toString(a_iValue)); }

    /**
     * Override the value of a given integer property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szKey			the name of the property
     * @param		a_iValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setInteger(String a_szBundleName, String a_szKey, int a_iValue)
    { setInteger(a_szBundleName, null, a_szKey, a_iValue); }

    /**
     * Override the value of a given long property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_lValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setLong(String a_szBundleName, Locale a_rLocale, String a_szKey, long a_lValue)
    { setString(a_szBundleName, a_rLocale, a_szKey, Long.toString(a_lValue)); }
    
    /**
     * Override the value of a given long property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szKey			the name of the property
     * @param		a_lValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setLong(String a_szBundleName, String a_szKey, long a_lValue)
    { setLong(a_szBundleName, null, a_szKey, a_lValue); }

    /**
     * Override the value of a given short property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_sValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setShort(String a_szBundleName, Locale a_rLocale, String a_szKey, short a_sValue)
    { setString(a_szBundleName, a_rLocale, a_szKey, Short.toString(a_sValue)); }
    
    /**
     * Override the value of a given short property.  Unlike the <code>getObject</code> methods, this
     * field must be in locale independant format, meaning that the numerical ordinality of digits
     * in preserved.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szKey			the name of the property
     * @param		a_sValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setShort(String a_szBundleName, String a_szKey, short a_sValue)
    { setShort(a_szBundleName, null, a_szKey, a_sValue); }

    /**
     * Override the value of a given string property.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szKey			the name of the property
     * @param		a_szValue		the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setString(String a_szBundleName, Locale a_rLocale, String a_szKey, String a_szValue)
    { getMutableBundle(a_szBundleName, a_rLocale).setString(a_szKey, a_szValue); }
    
    /**
     * Override the value of a given string property.
     * 
     * @param		a_szBundleName		the name of the resource bundle containing the property
     * @param		a_szKey				the name of the property
     * @param		a_szValue			the newly assigned value
     * @see 		MutableResourceBundle#setObject(String, Object)
     */
    public static void setString(String a_szBundleName, String a_szKey, String a_szValue)
    { setString(a_szBundleName, null, a_szKey, a_szValue); }

    /**
     * Returns an enumerator of all the property keys that start with the specified prefix.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the locale whose resource bundle is being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     * @param		a_szPrefix		any keys that match this prefix will be returned
     * @see 		MutableResourceBundle#getKeys(String)
     */
    public static Enumeration getKeys(String a_szBundleName, Locale a_rLocale, String a_szPrefix)
    throws MissingResourceException
    { return getMutableBundle(a_szBundleName, a_rLocale).getKeys(a_szPrefix); }

    /**
     * Returns an enumerator of all the property keys that start with the specified prefix.
     * 
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param		a_szPrefix		any keys that match this prefix will be returned
     * @see 		MutableResourceBundle#getKeys(String)
     */
    public static Enumeration getKeys(String a_szBundleName, String a_szPrefix)
    throws MissingResourceException
    { return getKeys(a_szBundleName, null, a_szPrefix); }

    /**
     * Returns the mutable resource bundle for a given locale and file identifier.
     * <p>
     * If a resource bundle could not be found for the specified name, then an
     * exception is thrown.
     *
     * @exception	java.util.MissingResourceException		thrown is a bundle for the specified name could not be found
     *
     * @param		a_szBundleName	the name of the resource bundle containing the property
     * @param 		a_rLocale 		the specific resource bundle being requested (may be
     * 								<code>null</code>, in which case the default locale will
     *								be used)
     *
     * @return		the mutable resource bundle for the specified name
     */
    public static MutableResourceBundle getMutableBundle(String a_szBundleName, Locale a_rLocale)
    throws MissingResourceException
    { return (MutableResourceBundle)ResourceManager.getBundle(a_szBundleName, a_rLocale); }

    /**
     * Returns a the mutable resource bundle for the default locale and a given file identifier.
     * <p>
     * If a resource bundle could not be found for the specified name, then an
     * exception is thrown.
     *
     * @exception	java.util.MissingResourceException		thrown is a bundle for the specified name could not be found
     *
     * @param		a_szBundleName	the name of the resource bundle containing the property
     *
     * @return		the mutable resource bundle for the specified name
     */
    public static MutableResourceBundle getMutableBundle(String a_szBundleName)
    throws MissingResourceException
    { return getMutableBundle(a_szBundleName, null); }

	/**
	 * Loads the specified class for static initialization.
	 */
	static Class loadClass(String a_szClass)
	{
		// This backs the CLASS initializer and the mutableResourceManagerClass cache. A
		// ClassNotFoundException is rethrown as NoClassDefFoundError because a static field
		// initializer cannot throw a checked exception. The name looked up is this class's own, so
		// the result's getName() gives the value of CLASS.
		try { return Class.forName(a_szClass); }
		catch (ClassNotFoundException rCNF) { throw new NoClassDefFoundError(rCNF.getMessage()); }
	}

    //------------------------------------------
    // Class object cache
    //------------------------------------------
    
	/**
	 * Class object constants.
	 */
	static Class							mutableResourceManagerClass;
}
