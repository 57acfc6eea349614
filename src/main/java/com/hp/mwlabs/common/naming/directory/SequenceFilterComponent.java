package com.hp.mwlabs.common.naming.directory;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

/**
 * Base for an operator character followed by one or more parenthesized subfilters, such as
 * "|(cn=a)(cn=b)".
 */
public abstract class SequenceFilterComponent extends FilterComponent
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	public static final String CLASS =
		SequenceFilterComponent.class.getName();
	

	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////		
	private FilterList m_filterList;


	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////	
	/**
	 * Constructor
	 *
	 * @param expression Filter expression
	 */
	public SequenceFilterComponent(String expression)
	{
		super(expression);
	}

	/**
	 * Parse expression
	 */
	protected void parseExpression()
	{
		// Get filter expression
		String filter = getExpression().substring(1).trim();

		// The operator character is dropped and the remainder trimmed. An empty remainder is
		// rejected with code 1.
		int start = 0;
		int end;
		if (filter.length() > 0)
		{
			do
			{
				// Get next filter
				end = findMatchingParenthesis(filter, start);
				// Each subfilter must start exactly where the previous one ended, so the space in
				// "(cn=a) (cn=b)" fails with code 2. The end+1 bound keeps the closing parenthesis
				// in the subfilter.
				Filter aFilter = new Filter(filter.substring(start, end+1));

				// Create filter list
				if (m_filterList == null)
					m_filterList = new FilterList();

				// Add filter to list
				m_filterList.add(aFilter);

				// Advance to next filter component
				start = end + 1;
			}
			while (start < filter.length());
		}
		else
		{
			throw new LocalizedIllegalArgumentException(CLASS,
					1,
					filter);
		}
	}

	/**
	 * Match parenthesis
	 *
	 * @param filter Filter expression
	 * @param start Start index
	 * @return int Parenthesis match position
	 */
	protected int findMatchingParenthesis(String filter, int start)
	{
		// Found left parenthesis at start?
		if (filter.charAt(start) == '(')
		{
			// Depth counts from the opening parenthesis at start, and the scan stops when depth
			// returns to zero. So "(a(b)c)(d)" scanned from 0 returns 6. Unbalanced text such as
			// "(cn=a" is rejected with code 3.
			int depth = 0;
			int end = -1;
			for (int i = start; (i < filter.length()) && (end == -1); i++)
			{
				switch (filter.charAt(i))
				{
				case '(':
					depth++;
					break;

				case ')':
					if (--depth == 0)
						end = i;
					else if (depth < 0)
						throw new LocalizedIllegalArgumentException(CLASS,
								4,
								filter);
					break;
				}
			}

			// Throw an exception if parentheses don't match
			if (end == -1)
			{
				throw new LocalizedIllegalArgumentException(CLASS,
						3,
						filter);
			}

			return end;
		}
		else
		{
			throw new LocalizedIllegalArgumentException(CLASS,
					2,
					filter);
		}
	}

	/**
	 * Get filter list
	 *
	 * @return FilterList Filter list
	 */
	public FilterList getFilterList()
	{
		// Null until parseExpression has added at least one subfilter.
		return m_filterList;
	}

	/**
	 * String representation of class
	 *
	 * @return String String representation of class
	 */
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append(getClass().getName());
		stringBuffer.append("[expression=");
		stringBuffer.append(getExpression());
		stringBuffer.append(", filterList=");
		stringBuffer.append(getFilterList());
		stringBuffer.append("]");

		return stringBuffer.toString();
	}
}
// END OF FILE
