package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

/**
 * Instances represent a command line argument for use by {@link
 * ArgumentProcessor}.  The argument syntax supports short names, which
 * may be specified by a short name- for example specifying -n with
 * "name" would allow either -na or -name to be specified on the
 * command line- and specifies whether an argument is optional or
 * required.
 *
 * @see ArgumentProcessor
 */
public class Argument
{
	// Constants
	public static final String CLASS = Argument.loadClass( "com.hp.mw.common.util.Argument" ).getName();
	
	// Attributes
	private String m_name;
	private boolean m_required;
	/**
	 * setMinimumValueCount keeps this non-negative.
	 */
	private int m_minValueCount;
	private int m_maxValueCount;
	private String m_description;
	private String m_sample;

	/**
	 * Instantiates an argument of the specified name.
	 * 
	 * @param name The name of the argument.
	 * @param required Whether the argument is required.
	 * @param minValueCount The minimum number of values for the argument.
	 * @param maxValueCount The maximum number of values for the argument.
	 * @param description The description of the argument.
	 * @param sample String to use in usages to indicate the pattern of what to supply for a argument value.
	 * 
	 * @throws IllegalArgumentException If <code>name</code> is null
	 * or empty.
	 *
	 * @throws IllegalArgumentException If <code>maxValueCount</code> is less than
	 * <code>minValueCount</code>.
	 *
	 * @see #setName
	 * @see #setMaximumValueCount
	 * @see #setRequired
	 * @see #setMinimumValueCount
	 * @see #setDescription
	 * @see #setSample
	 */
	public Argument( String name, boolean required, int minValueCount, int maxValueCount, String description, String sample )
	{
		setName( name );
		setRequired( required );
		setMinimumValueCount( minValueCount );
		// The minimum must be set before the maximum, because setMaximumValueCount checks against
		// the current minimum. Swapping these lines would compare against the previous minimum,
		// initially zero.
		setMaximumValueCount( maxValueCount );
		setDescription( description );
		setSample( sample );
	}

	/**
	 * Instantiates an argument of the specified name.
	 * 
	 * @param name The name of the argument.
	 * @param required Whether the argument is required.
	 * @param valueCount The number of values for the argument.
	 * 
	 * @throws IllegalArgumentException If <code>name</code> is null
	 * or empty.
	 *
	 * @see #setName
	 * @see #setRequired
	 * @see #setMinimumValueCount
	 * @see #setMaximumValueCount
	 */
	public Argument( String name, boolean required, int valueCount )
	{
		// Means exactly valueCount values. A negative count is clamped to zero for the minimum but
		// kept for the maximum, so the maximum check rejects it.
		this( name, required, valueCount, valueCount, null, null );
	}

	/**
	 * Instantiates an argument of the specified name.
	 * 
	 * @param name The name of the argument.
	 * @param required Whether the argument is required.
	 * @param acceptsValue True if the argument can accept a value.
	 * @param requiresValue True if the argument must have a value if acceptValue is true.
	 *
	 * @throws IllegalArgumentException If <code>name</code> is null
	 * or empty.
	 *
	 * @see #setName
	 * @see #setRequired
	 * @see #setMinimumValueCount
	 * @see #setMaximumValueCount
	 */
	public Argument( String name, boolean required, boolean acceptsValue, boolean requiresValue )
	{
		// Maps the flags to counts: accepts and requires gives 1..1, accepts only gives 0..1, and
		// neither gives 0..0. requiresValue without acceptsValue gives minimum 1 over maximum 0,
		// which setMaximumValueCount rejects.
		this( name, required, requiresValue ? 1 : 0, acceptsValue ? 1 : 0, null, null );
	}

	/**
	 * Instantiates an argument of the specified name.
	 * 
	 * @param name The name of the argument.
	 * @param required Whether the argument is required.
	 *
	 * @throws IllegalArgumentException If <code>name</code> is null
	 * or empty.
	 *
	 * @see #setName
	 * @see #setRequired
	 */
	public Argument( String name, boolean required )
	{
		// A flag that takes no values; giving any value after it fails the maximum check in
		// parseArguments.
		this( name, required, 0, 0, null, null );
	}

	/**
	 * Sets the name of the argument.
	 * 
	 * The name of an argument at the command line is specified with a
	 * leading minus (-) character, such as in "-podname EMS_SUB". The
	 * "podname" string is the name of the argument.
	 * 
	 * @param name The new name of the argument
	 *
	 * @throws IllegalArgumentException If <code>name</code> is null
	 * or empty.
	 *
	 * @see #getName
	 */
	protected void setName( String name )
	{
		// A name of this kind could never be matched, because parseArguments requires at least one
		// character after the hyphen.
		if ( name == null || name.length() <= 0 ) {
			throw new LocalizedIllegalArgumentException( CLASS, 1 );
		}

		m_name = name;
	}

	/**
	 * Returns the name of the argument.
	 * 
	 * @return The name of the argument.
	 *
	 * @see #setName
	 */
	public String getName()
	{
		return m_name;
	}
	
	/**
	 * Sets whether the argument is required.
	 * 
	 * @param required True if the argument is required, false otherwise.
	 *
	 * @see #isRequired
	 */
	protected void setRequired( boolean required )
	{
		m_required = required;
	}

	/**
	 * Returns whether the argument is required.
	 * 
	 * @return True if the argument is required, false otherwise.
	 *
	 * @see #setRequired
	 */
	public boolean isRequired()
	{
		return m_required;
	}
	
	/**
	 * Sets the minimum number of values for the argument.  Non-zero
	 * values mean the argument requires a value.  Negative values are
	 * treated as zero.
	 * 
	 * @param minValueCount The minimum number of values for the argument.
	 *
	 * @see #getMinimumValueCount
	 */
	public void setMinimumValueCount( int minValueCount )
	{
		if ( minValueCount < 0 ) {
			m_minValueCount = 0;
		} else {
			m_minValueCount = minValueCount;
		}
	}

	/**
	 * Returns the minimum number of values for the argument.
	 * 
	 * @return the minimum number of values for the argument.
	 *
	 * @see #setMinimumValueCount
	 */
	public int getMinimumValueCount()
	{
		return m_minValueCount;
	}

	/**
	 * Sets the maximum number of values for the argument.
	 * 
	 * @param maxValueCount the maximum number of values for the argument.
	 *
	 * @throws IllegalArgumentException If maxValueCount is less than minValueCount
	 *
	 * @see #getMaximumValueCount
	 */
	public void setMaximumValueCount( int maxValueCount )
	{
		// Compares with the already clamped minimum. A maximum of zero is therefore accepted
		// whenever the minimum was given as zero or negative.
		if ( maxValueCount < m_minValueCount ) {
			throw new LocalizedIllegalArgumentException( CLASS, 2 );
		}

		m_maxValueCount = maxValueCount;
	}

	/**
	 * Returns the maximum number of values for the argument.
	 * 
	 * @return the maximum number of values for the argument.
	 *
	 * @see #setMaximumValueCount
	 */
	public int getMaximumValueCount()
	{
		return m_maxValueCount;
	}
	
	/**
	 * Returns true if the argument can accept a value.
	 * 
	 * @return true if the argument can accept a value.
	 */
	public boolean getAcceptsValue()
	{
		// Derived from the counts rather than stored, so it follows any later change to the
		// maximum. A maximum of zero means a flag that takes no values.
		return m_maxValueCount > 0;
	}
	
	/**
	 * Returns true if the argument must have a value.
	 * 
	 * @return true if the argument must have a value.
	 */
	public boolean getRequiresValue()
	{
		// True only when at least one value is needed. The usage shows the value in brackets when
		// this is false.
		return m_minValueCount > 0;
	}


	/**
	 * Sets the description for the argument.
	 * 
	 * @param description The description for the argument.
	 *
	 * @see #getDescription
	 */
	protected void setDescription( String description )
	{
		m_description = description;
	}

	/**
	 * Returns the description of the argument.
	 * 
	 * @return The description of the argument.
	 *
	 * @see #setDescription
	 */
	public String getDescription()
	{
		return m_description;
	}

	/**
	 * Sets the sample pattern for the argument value.
	 * 
	 * @param sample The sample pattern for the argument value.
	 *
	 * @see #getSample
	 */
	protected void setSample( String sample )
	{
		m_sample = sample;
	}

	/**
	 * Returns the sample pattern of the argument.
	 * 
	 * @return The sample pattern of the argument.
	 *
	 * @see #setSample
	 */
	public String getSample()
	{
		return m_sample;
	}

	/**
	 * Returns a string represenation of the argument.
	 *
	 * @return The string representation of the argument.
	 */
	public String toString()
	{
		return getClass().getName() + "[name=" + getName()
			+ ", required=" + isRequired()
			+ ", minValueCount=" + getMinimumValueCount()
			+ ", maxValueCount=" + getMaximumValueCount()
			+ ", description=" + getDescription()
			+ ", sample=" + getSample()
			+ "]";
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the lookup can initialize the
	 * static CLASS constant, where a checked exception cannot be thrown.
	 */
	static Class loadClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
