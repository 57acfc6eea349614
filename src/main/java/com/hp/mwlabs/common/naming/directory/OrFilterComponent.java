package com.hp.mwlabs.common.naming.directory;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import javax.naming.directory.Attributes;

/**
 * True when any subfilter of a "|" sequence matches. The subfilters are split out by the base
 * class once the leading '|' is confirmed.
 */
public class OrFilterComponent extends SequenceFilterComponent
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	public static final String CLASS = OrFilterComponent.class.getName();
	

	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////	
	/**
	 * Constructor
	 *
	 * @param expression Filter expression
	 */
	public OrFilterComponent(String expression)
	{
		super(expression);
	}

	/**
	 * Parse expression
	 */
	protected void parseExpression()
	{
		if (getExpression().startsWith("|"))
			super.parseExpression();
		else
		{
			throw new LocalizedIllegalArgumentException(CLASS,
					1);
		}
	}

	/**
	 * Is filter expression a match against an object
	 *
	 * @param attributes Directory attributes
	 * @param argsArray Message arguments
	 * @return boolean True if match
	 */
	public boolean isMatch(Attributes attributes, Object[] argsArray)
	{
		boolean match = false;

		FilterList filterList = getFilterList();
		// The loop stops at the first match, so later subfilters are not evaluated and cannot
		// throw, for example for a missing argsArray entry.
		for (int i = 0; ((i < filterList.size()) && (! match)); i++)
			match = filterList.get(i).isMatch(attributes, argsArray);

		return match;
	}
}
// END OF FILE
