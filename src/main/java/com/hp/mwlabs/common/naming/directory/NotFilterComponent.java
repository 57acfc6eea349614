package com.hp.mwlabs.common.naming.directory;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import javax.naming.directory.Attributes;

/**
 * Negates one nested filter written as "!" followed by the filter text, for example "!(cn=abc)".
 */
public class NotFilterComponent extends FilterComponent
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	public static final String CLASS =
		NotFilterComponent.class.getName();
	

	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////		
	private Filter m_filter;


	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////	
	/**
	 * Constructor
	 *
	 * @param expression Filter expression
	 */
	public NotFilterComponent(String expression)
	{
		super(expression);
	}

	/**
	 * Parse expression
	 */
	protected void parseExpression()
	{
		// The expression is not trimmed here, so "!" must be its very first character.
		String expression = getExpression();
		if (expression.startsWith("!"))
			m_filter = new Filter(expression.substring(1));
		else
		{
			throw new LocalizedIllegalArgumentException(CLASS,
					1,
					expression);
		}
	}

	/**
	 * Is filter expression a match against an object
	 *
	 * @param attributes Object attributes
	 * @param argsArray Message arguments
	 * @return boolean True if match
	 */
	public boolean isMatch(Attributes attributes, Object[] argsArray)
	{
		// An absent attribute makes the inner item false, so the negation is then true.
		return ! m_filter.isMatch(attributes, argsArray);
	}
}
// END OF FILE
