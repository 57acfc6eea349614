package com.hp.mwlabs.common.naming.directory;

import com.hp.mw.common.lang.LocalizedArrayIndexOutOfBoundsException;
import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.regexp.RegExpUtils;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * A single comparison item with no parentheses, such as "cn=abc", "age>=21", "cn=*" or "cn=a*c".
 * Either side may be written "{n}", which takes the value from argsArray[n] at match time instead
 * of from the expression.
 */
public class ItemFilterComponent extends FilterComponent
{
	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////
	public static final String CLASS = ItemFilterComponent.class.getName();

	public static final int ITEM_TYPE_SIMPLE = 0;
	public static final int ITEM_TYPE_PRESENT = 1;
	public static final int ITEM_TYPE_SUBSTRING = 2;
	public static final int ITEM_TYPE_EXTENSIBLE = 3;

	public static final int FILTER_TYPE_EQUAL = 0;
	public static final int FILTER_TYPE_APPROX = 1;
	public static final int FILTER_TYPE_GREATER = 2;
	public static final int FILTER_TYPE_LESS = 3;


	///////////////////////////////////////////////////////////////////////////
	// Members
	///////////////////////////////////////////////////////////////////////////		
	private int m_itemType;
	private String m_attribute;
	private int m_attributeVariableIndex;
	private int m_filterType;
	private String m_value;
	private int m_valueVariableIndex;
	private String m_valueRegExp;


	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////	
	/**
	 * Constructor
	 *
	 * @param expression Filter expression
	 */
	public ItemFilterComponent(String expression)
	{
		super(expression);
	}

	/**
	 * Parse expression
	 */
	protected void parseExpression()
	{
		// After trimming, an empty expression is rejected with code 1.
		String expression = getExpression().trim();
		int pos = 0;
		int len = 0;

		if (expression.length() > 0)
		{
			// Parentheses are not allowed inside an item
			if ((expression.indexOf('(') != -1) || (expression.indexOf(')') != -1))
			{
				throw new LocalizedIllegalArgumentException(CLASS,
						2,
						expression);
			}

			// Item/filter type
			// Approximately equal, or greater than or equal, or less than or equal, or simple
			if (((pos = expression.indexOf("~=")) != -1) && (pos + 1 == expression.indexOf('=')))
			{
				// The two-character operators are tested before plain "=" because each of them
				// contains '='. Testing "=" first would split "age>=21" into attribute "age>" and
				// value "21".
				m_itemType = ITEM_TYPE_SIMPLE;
				m_filterType = FILTER_TYPE_APPROX;
				len = 2;
			}
			else if (((pos = expression.indexOf(">=")) != -1) && (pos + 1 == expression.indexOf('=')))
			{
				m_itemType = ITEM_TYPE_SIMPLE;
				m_filterType = FILTER_TYPE_GREATER;
				len = 2;
			}
			else if (((pos = expression.indexOf("<=")) != -1) && (pos + 1 == expression.indexOf('=')))
			{
				m_itemType = ITEM_TYPE_SIMPLE;
				m_filterType = FILTER_TYPE_LESS;
				len = 2;
			}
			// Extensible match - unimplemented
			else if (((pos = expression.indexOf(":=")) != -1) && (pos + 1 == expression.indexOf('=')))
			{
				m_itemType = ITEM_TYPE_EXTENSIBLE;
				m_filterType = FILTER_TYPE_EQUAL;
				len = 2;
			}
			else if ((pos = expression.indexOf("=")) != -1)
			{
				m_itemType = ITEM_TYPE_SIMPLE;
				m_filterType = FILTER_TYPE_EQUAL;
				len = 1;
			}
			else
			{
				throw new LocalizedIllegalArgumentException(CLASS,
						3,
						expression);
			}


			// Attribute name
			m_attribute = expression.substring(0, pos).trim();
			// Nothing after the operator leaves m_value null. That case and an all-blank value are
			// both rejected just below.
			if (m_attribute.length() > 0)
			{
				// Attribute value
				if (expression.length() > pos+len)
					m_value = expression.substring(pos+len).trim();
			}
			else
				throw new LocalizedIllegalArgumentException(CLASS,
						4,
						expression);

			if ((m_value == null) || (m_value.length() == 0))
				throw new LocalizedIllegalArgumentException(CLASS,
						5,
						expression);

			// Substring or present match
			if (m_value.indexOf('*') != -1)
			{
				// Wildcards require a simple item
				if (m_itemType != ITEM_TYPE_SIMPLE)
				{
					// Wildcards are rejected with any operator other than plain "=", so "cn~=a*"
					// and "cn:=a*" both fail.
					throw new LocalizedIllegalArgumentException(CLASS,
							6,
							expression,
							m_value);
				}

				// Wildcards require an equality filter
				if (m_filterType != FILTER_TYPE_EQUAL)
				{
					throw new LocalizedIllegalArgumentException(CLASS,
							7,
							expression,
							m_value);
				}

				// Single asterisk only?
				if (m_value.equals("*"))
					m_itemType = ITEM_TYPE_PRESENT;

				// Substring
				else
				{
					// A value of exactly "*" only tests that the attribute exists. Any other '*'
					// makes a substring item, and its pattern is built here from the value before
					// escape sequences are decoded further down.
					m_itemType = ITEM_TYPE_SUBSTRING;
					m_valueRegExp = createRegExpFromSubstring(m_value);
				}
			}


			// Check for variable attribute
			if (m_attribute.startsWith("{") && m_attribute.endsWith("}"))
			{
				// A "{n}" attribute is resolved from argsArray when matching. "{}" is rejected, "{
				// 2 }" gives index 2, and a non-numeric or negative index is rejected.
				len = m_attribute.length();
				if (len <= 2)
				{
					throw new LocalizedIllegalArgumentException(CLASS,
							8,
							m_attribute);
				}

				String attributeVariableIndex = m_attribute.substring(1, len-1).trim();
				try
				{
					m_attributeVariableIndex = Integer.parseInt(attributeVariableIndex);
				}
				catch (NumberFormatException e)
				{
					throw new LocalizedIllegalArgumentException(CLASS,
							9,
							m_attribute,
							attributeVariableIndex);
				}

				if (m_attributeVariableIndex < 0)
				{
					throw new LocalizedIllegalArgumentException(CLASS,
							10,
							m_attribute,
							attributeVariableIndex);
				}
			}

			// Not a variable attribute
			else
			{
				// Braces anywhere else in a literal name are rejected. Only literal names have
				// escapes decoded, and -1 marks the variable index as unused.
				if ((m_attribute.indexOf('{') != -1) || (m_attribute.indexOf('}') != -1))
					throw new LocalizedIllegalArgumentException(CLASS,
							11,
							m_attribute);

				m_attribute = processEncodings(m_attribute);
				m_attributeVariableIndex = -1;
			}


			// Check for variable value
			if (m_value.startsWith("{") && m_value.endsWith("}"))
			{
				// Same rules as for a variable attribute: "{n}" with a non-negative integer n.
				len = m_value.length();
				if (len <= 2)
				{
					throw new LocalizedIllegalArgumentException(CLASS,
							12,
							m_value);
				}

				String valueVariableIndex = m_value.substring(1, len-1).trim();
				try
				{
					m_valueVariableIndex = Integer.parseInt(valueVariableIndex);
				}
				catch (NumberFormatException e)
				{
					throw new LocalizedIllegalArgumentException(CLASS,
							13,
							m_value,
							valueVariableIndex);
				}

				if (m_valueVariableIndex < 0)
				{
					throw new LocalizedIllegalArgumentException(CLASS,
							14,
							m_value,
							valueVariableIndex);
				}
			}

			// Not a variable value
			else
			{
				// Literal values follow the same rules as literal names.
				if ((m_value.indexOf('{') != -1) || (m_value.indexOf('}') != -1))
					throw new LocalizedIllegalArgumentException(CLASS,
							15,
							m_value);
				
				m_value = processEncodings(m_value);
				m_valueVariableIndex = -1;
			}
		}
		else
			throw new LocalizedIllegalArgumentException(CLASS,
					1,
					expression);
	}

	/**
	 * Process escape sequences
	 *
	 * @param value Value
	 * @return String
	 */
	protected String processEncodings(String value)
	{
		// Replace escape sequences - form '\**' where '**' is in the range 00-FF
		// and is the 2 digit hex representation of the character
		if (value.indexOf('\\') != -1)
		{
			// Each "\hh" with two hex digits becomes one char, so "a\2Ab" becomes three chars:
			// 'a', the char with code 0x2A, then 'b'. A backslash with fewer than two chars after
			// it is rejected with code 20. A pair that does not parse as hex is rejected with code
			// 21. Values without a backslash are returned unchanged.
			StringBuffer result = new StringBuffer();
			int maxIndex = value.length();
			for (int i = 0; i < maxIndex; i++)
			{
				char c = value.charAt(i);

				// Escape sequence detected
				if (c == '\\')
				{
					// Enough digits left?
					if ((i+2) >= maxIndex)
					{
						throw new LocalizedIllegalArgumentException(CLASS,
								20,
								value);
					}

					// Extract the digits & convert to an int
					String valueString = value.substring(i+1, i+3);
					try
					{
						c = (char)Integer.parseInt(valueString, 16);
					}
					catch (NumberFormatException e)
					{
						throw new LocalizedIllegalArgumentException(CLASS,
								21,
								value,
								valueString);
					}

					// Skip digits - step will increment past backslash
					i += 2; 
				}

				// Append char
				result.append(c);
			}

			// String
			value = result.toString();
		}

		return value;
	}

	/**
	 * Create a regular expression from substring pattern
	 *
	 * @param value Substring search pattern
	 * @return String Regular expression
	 */
	protected String createRegExpFromSubstring(String value)
	{
		// '*' becomes ".*", an escape sequence becomes the char it encodes, and every other char
		// that is a regular-expression operator is escaped. For example, "a.b*" gives "a\.b.*".
		StringBuffer stringBuffer = new StringBuffer();
		processEncodings(value);

		// For each character in the substring value
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				// '.' in a regular expression matches any single character,
				// so it is escaped to match a literal '.'
				case '.':
					stringBuffer.append("\\.");
					break;

				case '*':
					stringBuffer.append(".*");
					break;

				case '\\':
					appendLiteral(stringBuffer, processEncodings(value.substring(i, i + 3)).charAt(0));
					i += 2;
					break;

				default:
					appendLiteral(stringBuffer, c);
					break;
			}
		}

		return stringBuffer.toString();
	}

	private static void appendLiteral(StringBuffer buffer, char c)
	{
		if ("\\^$.[]{}()*+?|".indexOf(c) != -1)
			buffer.append('\\');
		buffer.append(c);
	}

	/**
	 * Get item type
	 *
	 * @return int Item type
	 */
	public int getItemType()
	{
		return m_itemType;
	}

	/**
	 * Get attribute name
	 *
	 * @return String Attribute name
	 */
	public String getAttribute()
	{
		return m_attribute;
	}

	/**
	 * Get filter type
	 *
	 * @return int Filter type
	 */
	public int getFilterType()
	{
		return m_filterType;
	}

	/**
	 * Get value
	 *
	 * @return String Value
	 */
	public String getValue()
	{
		return m_value;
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
		// Variable sides are looked up in argsArray on every call. A null or too short array
		// throws, and a null element is matched as the string "null". If the attribute is absent,
		// the result is false for every item type, including present.
		boolean match = false;

		// Attribute name
		Object attributeObject;
		if (m_attributeVariableIndex >= 0)
		{
			if (argsArray == null)
			{
				throw new LocalizedArrayIndexOutOfBoundsException(CLASS,
						30,
						new Integer(m_attributeVariableIndex));
			}

			if (argsArray.length <= m_attributeVariableIndex)
			{
				throw new LocalizedArrayIndexOutOfBoundsException(CLASS,
						31,
						new Integer(m_attributeVariableIndex),
						new Integer(argsArray.length));
			}

			attributeObject = argsArray[m_attributeVariableIndex];
			if (attributeObject == null)
				attributeObject = "null";
		}
		else
			attributeObject = m_attribute;


		// Value
		Object valueObject;
		if (m_valueVariableIndex >= 0)
		{
			if (argsArray == null)
			{
				throw new LocalizedArrayIndexOutOfBoundsException(CLASS,
						30,
						new Integer(m_valueVariableIndex));
			}

			if (argsArray.length <= m_valueVariableIndex)
			{
				throw new LocalizedArrayIndexOutOfBoundsException(CLASS,
						31,
						new Integer(m_valueVariableIndex),
						new Integer(argsArray.length));
			}

			valueObject = argsArray[m_valueVariableIndex];
			if (valueObject == null)
				valueObject = "null";
		}
		else
			valueObject = m_value;


		// Lookup attribute
		Attribute attribute = attributes.get(attributeObject.toString());
		if (attribute != null)
		{
			switch (m_itemType)
			{
			case ITEM_TYPE_SIMPLE:
				// Loop over values + attempt to match them
				for (int i = 0; ((i < attribute.size()) && (! match)); i++)
				{
					try
					{
						// The loop stops at the first matching value. A NamingException while
						// reading one value counts as no match, and the loop goes on to the next
						// value.
						match = isMatch(attribute.get(i), valueObject);
					}
					catch (NamingException e)
					{
						match = false;
					}
				}
				break;

			case ITEM_TYPE_SUBSTRING:
				// Loop over values + attempt to match them
				for (int i = 0; ((i < attribute.size()) && (! match)); i++)
				{
					try
					{
						// Values are turned into strings, so substring items always use the string
						// regexp comparison.
						match = isMatch(attribute.get(i).toString(), valueObject);
					}
					catch (NamingException e)
					{
						match = false;
					}
				}
				break;

			case ITEM_TYPE_PRESENT:
				match = true;
				break;

			case ITEM_TYPE_EXTENSIBLE:
				// Unimplemented
				match = false;
				break;

			default:
				match = false;
				break;
			}
		}

		return match;
	}

	/**
	 * Is value matching
	 *
	 * @param obj1 First object
	 * @param obj2 Second object
	 * @return boolean True if objects match
	 */
	protected boolean isMatch(Object obj1, Object obj2)
	{
		// Dispatch is on the type of the directory value. The filter value is converted to that
		// type in the overloads below.
		boolean match;

		// First object is a Boolean
		if (obj1 instanceof Boolean)
		{
			match = isMatch((Boolean)obj1, obj2);
		}

		// First object is a number
		else if (obj1 instanceof Number)
		{
			match = isMatch((Number)obj1, obj2);
		}

		// Default string comparison
		else
			match = isMatch(obj1.toString(), obj2);

		return match;
	}

	/**
	 * Is Boolean value matching
	 *
	 * @param b1 First Boolean
	 * @param obj2 Second object
	 * @return boolean True if Boolean values match
	 */
	protected boolean isMatch(Boolean b1, Object obj2)
	{
		// A string becomes true only when it is "true" in any case, so "flag=yes" matches a false
		// value.
		Boolean b2;

		// Second object is a Boolean
		if (obj2 instanceof Boolean)
			b2 = (Boolean)obj2;

		// Create a Boolean from string
		else
			b2 = new Boolean(obj2.toString());

		// Compare Boolean values
		return b1.equals(b2);
	}

	/**
	 * Is number value matching
	 *
	 * @param n1 First number
	 * @param obj2 Second object
	 * @return boolean True if number values match
	 */
	protected boolean isMatch(Number n1, Object obj2)
	{
		// A filter value that is neither a Number nor parseable as a Double falls back to
		// comparing n1.toString() as a string.
		boolean match = false;
		Number n2;
		
		// Second object is a number
		if (obj2 instanceof Number)
			n2 = (Number)obj2;

		// Attempt to create a number from the obj2 string
		else
		{ 
			try
			{
				n2 = new Double(obj2.toString());
			}
			catch (NumberFormatException e)
			{
				n2 = null;
			}
		}

		// Compare number values
		if (n2 != null)
		{
			switch (m_filterType)
			{
			case FILTER_TYPE_EQUAL:
				// Values are compared as doubles, so an Integer 5 equals "5.0".
				match = (n1.doubleValue() == n2.doubleValue());
				break;

			// Approximate match compares integer parts only
			case FILTER_TYPE_APPROX:
				// intValue truncates toward zero, so 3.9 and 3.1 match, and so do -0.5 and 0.5.
				match = (n1.intValue() == n2.intValue());
				break;

			case FILTER_TYPE_GREATER:
				match = (n1.doubleValue() >= n2.doubleValue());
				break;

			case FILTER_TYPE_LESS:
				match = (n1.doubleValue() <= n2.doubleValue());
				break;
			}
		}

		// Default string comparison
		else
			match = isMatch(n1.toString(), obj2);

		return match;
	}

	/**
	 * Is string value matching
	 *
	 * @param s1 First string
	 * @param obj2 Second object
	 * @return boolean True if string values match
	 */
	protected boolean isMatch(String s1, Object obj2)
	{
		boolean match = false;
		String s2 = obj2.toString();

		// Simple match
		if (m_itemType == ITEM_TYPE_SIMPLE)
		{
			switch (m_filterType)
			{
			case FILTER_TYPE_EQUAL:
				match = s1.equals(s2);
				break;

			case FILTER_TYPE_APPROX:
				match = s1.equalsIgnoreCase(s2);
				break;

			case FILTER_TYPE_GREATER:
				// Ordering is lexicographic by char code, so "10" is less than "9" and "B" is less
				// than "a".
				match = (s1.compareTo(s2) >= 0);
				break;

			case FILTER_TYPE_LESS:
				match = (s1.compareTo(s2) <= 0);
				break;
			}
		}

		// Substring match
		else
			match = RegExpUtils.getRegExp(m_valueRegExp).isMatch(s1);

		return match;
	}
}
// END OF FILE
