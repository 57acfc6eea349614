package com.hp.mw.common.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 * The <code>ResourceMessage</code> lazy-inflates resource bundle messages into String objects.  
 * This postponement is particularly useful when handling exceptions in multi-locale environments
 * when exceptions are very likely to be serialized and passed between client and server.
 * <p>
 * Since objects instances are locale-independant, they may be read in the context of any locale 
 * required by the callee.
 */

public class ResourceMessage
implements Serializable
{
    //------------------------------------------
    // Instance variables
    //------------------------------------------
    
	/**
	 * The underlying formatted string cache.  This hash map is
	 * indexed using locales.
	 */
	protected transient HashMap		m_messageCache				= null;

	/**
	 * The message's resource bundle name.
	 */
	protected String	m_bundleName				= null;

	/**
	 * The message's resource string identifier.
	 */
	protected String	m_messageId					= null;

	/**
	 * The message's optional substitution parameters.
	 */
	protected Object[]	m_paramArray				= null;

    //------------------------------------------
    // Constructors
    //------------------------------------------
    
	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId)
	{
		// Nothing is checked here. The bundle name and id are only used when the message is
		// formatted.
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		// The parameters are held by reference. Passing a single null still gives a one-element
		// array, unlike the two-argument constructor, which leaves the array null.
		m_paramArray	= new Object[] { a_rParam0 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1, Object a_rParam2)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1, a_rParam2 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1, a_rParam2, a_rParam3 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5, Object a_rParam6)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5, a_rParam6 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5, Object a_rParam6, Object a_rParam7)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5, a_rParam6, a_rParam7 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5, Object a_rParam6, Object a_rParam7, Object a_rParam8)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5, a_rParam6, a_rParam7, a_rParam8 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, String a_szMsgId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5, Object a_rParam6, Object a_rParam7, Object a_rParam8, Object a_rParam9)
	{
		m_bundleName	= a_szBundle;
		m_messageId		= a_szMsgId;
		m_paramArray	= new Object[] { a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5, a_rParam6, a_rParam7, a_rParam8, a_rParam9 };
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId)
	{
		// The int id becomes a decimal string key, for example 42 becomes "42" and -1 becomes
		// "-1".
		this(a_szBundle, Integer.toString(a_iId));
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1, Object a_rParam2)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1, a_rParam2);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1, a_rParam2, a_rParam3);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5, Object a_rParam6)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5, a_rParam6);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5, Object a_rParam6, Object a_rParam7)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5, a_rParam6, a_rParam7);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5, Object a_rParam6, Object a_rParam7, Object a_rParam8)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5, a_rParam6, a_rParam7, a_rParam8);
	}

	/**
	 * Constructs a new <code>ResourceMessage</code> instance.
	 */
	public ResourceMessage(String a_szBundle, int a_iId, Object a_rParam0, Object a_rParam1, Object a_rParam2, Object a_rParam3, Object a_rParam4, Object a_rParam5, Object a_rParam6, Object a_rParam7, Object a_rParam8, Object a_rParam9)
	{
		this(a_szBundle, Integer.toString(a_iId), a_rParam0, a_rParam1, a_rParam2, a_rParam3, a_rParam4, a_rParam5, a_rParam6, a_rParam7, a_rParam8, a_rParam9);
	}

    //------------------------------------------
    // Object implementation
    //------------------------------------------

	/**
	 * Returns a string representation of this object, using the
	 * current default locale.
	 *
	 * @return		the lazy-inflated string in its localized form
	 */
	public String toString()
	{ return toString(Locale.getDefault()); }

	/**
	 * Returns a string representation of this object, using the
	 * specified locale.
	 *
	 * @param		a_rLocale	the locale used for formatting the message object
	 *
	 * @return		the lazy-inflated string in the specified locale
	 */
	public String toString(Locale a_rLocale)
	{
		// m_messageCache is transient, so it is null after deserialization and is rebuilt lazily
		// in this method under the lock.
		String result = null;

		// synchronize on this object
		synchronized (this)
		{
			// make sure that we have a message cache
			if (m_messageCache == null)
				m_messageCache = new HashMap();

			// see if the message already exists
			result = (String)m_messageCache.get(a_rLocale);
			// Each locale is formatted once and cached. Later changes to the parameter objects or
			// to the bundle do not show in a cached message.
			if (result == null)
			{
				// get the formatted string
				result = ResourceManager.formatString(m_bundleName, a_rLocale, m_messageId, m_paramArray);
				// If formatting yields null, the fallback text built from the bundle, id and
				// parameters is used instead.
				if (result == null)
					result = ResourceManager.getMissingResourceString(m_bundleName, a_rLocale, m_messageId, m_paramArray);

				// A null result is not cached, so the next call tries to format again.
				if (result != null)
					m_messageCache.put(a_rLocale, result);
			}
		}

		// return the resulting string
		return result;
	}

	/**
	 * Returns the message's resource bundle name.
	 */
	public String getBundleName()
	{ return m_bundleName;}

	/**
	 * Returns the message's resource identifier.
	 */
	public String getMessageId()
	{ return m_messageId;}

	/**
	 * Returns a <em>cloned</em> copy of the parameter array.
	 */
	public Object[] getParameters()
	{
		Object[] params;
		// A message built without parameters returns an empty array, never null.
		if (m_paramArray == null)
			params = new Object[0];
		else
		{
			params = new Object[m_paramArray.length];
			// The copy is shallow. The caller gets a new array, but the parameter objects
			// themselves are shared.
			System.arraycopy(m_paramArray, 0, params, 0, params.length);
		}

		return params;
	}
}
