package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Processes command line arguments.  The argument syntax supports
 * arguments with and without values, the ability to provide a
 * description for each argument, short names, which may be specified
 * by a short name- for example specifying -n with "name" would allow
 * either -na or -name to be specified on the command line- and
 * specifies whether an argument is optional or required.
 *
 * @see Argument
 */
public class ArgumentProcessor
{
	// Constants
	public static final String CLASS = ArgumentProcessor.loadClass( "com.hp.mw.common.util.ArgumentProcessor" ).getName();
	
	// Attributes
	private String[] m_args;
	private Object m_owner;
	private Argument[] m_arguments;
	private boolean m_acceptsFiles;
	private boolean m_requiresFiles;
	private HashMap m_argumentValues;
	private ArrayList m_files;

	/**
	 * Instantes an argument processor over specified arguments.
	 *
	 * @param commandLineArguments the arguments to be processed.
	 * @param owner the object to be used to specify in usages.  If this is
	 * null, the string "Unknown" will be used as the object name in
	 * usages.  If the object is an instance of String, it is assumed
	 * to be the name of the object, otherwise the classname of the
	 * object is used.
	 * @param arguments the arguments accepted on the command line.
	 * @param acceptsFiles true if additional arguments with no leading
	 * hypen are to be regarded as files.
	 * @param requiresFiles true if at least one file argument is
	 * required.
	 *
	 * @throws IllegalArgumentException If <code>requiresFiles</code> is true
	 * while <code>acceptsFiles</code> is false.
	 *
	 * @see #setCommandLineArguments
	 * @see #setOwner
	 * @see #setArguments
	 * @see #setAcceptsFiles
	 * @see #setRequiresFiles
	 */
	public ArgumentProcessor( String[] commandLineArguments, Object owner, Argument[] arguments, boolean acceptsFiles, boolean requiresFiles )
	{
		setCommandLineArguments( commandLineArguments );
		setOwner( owner );
		setAcceptsFiles( acceptsFiles );
		// requiresFiles only makes sense with acceptsFiles, so the combination without it is
		// rejected before any state beyond args, owner and acceptsFiles is set.
		if ( requiresFiles ) {
			if ( !acceptsFiles ) {
				throw new LocalizedIllegalArgumentException( CLASS, 1 );
			}
			
			setRequiresFiles( true );
		} else {
			setRequiresFiles( false );
		}
		setArguments( arguments );

		m_argumentValues = new HashMap();
		m_files = new ArrayList();
	}

	/**
	 * Instantiates an argument processor without support for
	 * additional arguments- that is, the arguments are only those
	 * which beging with the hypen character.
	 *
	 * @param commandLineArguments the arguments to be processed.
	 * @param owner the object to be used to specify in usages.  If this is
	 * null, the string "Unknown" will be used as the object name in
	 * usages.  If the object is an instance of String, it is assumed
	 * to be the name of the object, otherwise the classname of the
	 * object is used.
	 * @param arguments the arguments accepted on the command line.
	 *
	 * @see #ArgumentProcessor(String[],Object,Argument[],boolean,boolean)
	 * @see #setCommandLineArguments
	 * @see #setOwner
	 * @see #setArguments
	 */
	public ArgumentProcessor( String[] commandLineArguments, Object owner, Argument[] arguments )
	{
		this( commandLineArguments, owner, arguments, false, false );
	}

	/**
	 * Sets the command line arguments to be processed by the argument
	 * processor.
	 *
	 * @param args The arguments to be processed.
	 *
	 * @throws IllegalArgumentException If <code>args</code> is null or any of the
	 * arguments are null or empty.
	 */
	public void setCommandLineArguments( String[] args )
	{
		if ( args == null ) {
			throw new LocalizedIllegalArgumentException( CLASS, 3 );
		}
		for ( int i = 0; i < args.length; i++ ) {
			// parseArguments reads charAt(0) of every token, so empty tokens are rejected here.
			// The array is stored without copying, so later changes by the caller are seen.
			if ( args[ i ] == null || args[ i ].length() == 0 ) {
				throw new LocalizedIllegalArgumentException( CLASS, 2, new Integer( i ) );
			}
		}

		m_args = args;
	}

	/**
	 * Returns an array containing the command line arguments.
	 *
	 * @see #setCommandLineArguments
	 */
	public String[] getCommandLineArguments()
	{
		return m_args;
	}
	
	/**
	 * Sets the owner of this argument processor.
	 *
	 * @param owner The object to be used to specify in usages.  If this is
	 * null, the string "Unknown" will be used as the object name in
	 * usages.  If the object is an instance of String, it is assumed
	 * to be the name of the object, otherwise the classname of the
	 * object is used.
	 *
	 * @see #getOwner
	 */
	public void setOwner( Object owner )
	{
		if ( owner != null ) {
			m_owner = owner;
		} else {
			// "Unknown" is a String, so getUsage prints it directly.
			m_owner = "Unknown";
		}
	}

	/**
	 * Returns the owner of this argument processor.
	 *
	 * @see #setOwner
	 */
	public Object getOwner()
	{
		return m_owner;
	}
	
	/**
	 * Sets the arguments accepted by the argument processor.
	 *
	 * @param arguments The new arguments.
	 *
	 * @throws IllegalArgumentException If <code>arguments</code> is null
	 * or contains a null element.
	 *
	 * @see #getArguments
	 */
	public void setArguments( Argument[] arguments )
	{
		if ( arguments == null ) {
			throw new LocalizedIllegalArgumentException( CLASS, 5 );
		}
		for ( int i = 0; i < arguments.length; i++ ) {
			// parseArguments, getUsage and the lookups dereference every element without a null
			// check.
			if ( arguments[ i ] == null ) {
				throw new LocalizedIllegalArgumentException( CLASS, 4, new Integer( i ) );
			}
		}
		
		m_arguments = arguments;
	}

	/**
	 * Returns all the arguments of the argument processor.
	 *
	 * @return All the argument for the argument processor.
	 *
	 * @see #setArguments
	 */
	public Argument[] getArguments()
	{
		return m_arguments;
	}

	/**
	 * Sets whether the argument processor is to accept additional arguments
	 * with no leading hypen, more referred to as files.
	 *
	 * @param acceptsFiles true if the argument processor is to accept files.
	 *
	 * @see #getAcceptsFiles
	 */
	public void setAcceptsFiles( boolean acceptsFiles )
	{
		m_acceptsFiles = acceptsFiles;
	}

	/**
	 * Returns whether the argument processor accepts files.
	 *
	 * @return true if the processors accepts files.
	 *
	 * @see #setAcceptsFiles
	 */
	public boolean getAcceptsFiles()
	{
		return m_acceptsFiles;
	}

	/**
	 * Sets whether the argument processor requires the use of files
	 * in the command line arguments.  This is only meaningful when
	 * <code>acceptsFiles</code> is also true.
	 *
	 * @param requiresFiles true if file are required by the argument
	 * processor.
	 *
	 * @see #getRequiresFiles
	 */
	public void setRequiresFiles( boolean requiresFiles )
	{
		m_requiresFiles = requiresFiles;
	}

	/**
	 * Returns whether files are required in the command line
	 * arguments by the argument processor.
	 *
	 * @return true if files are required by the processors.
	 *
	 * @see #setRequiresFiles
	 */
	public boolean getRequiresFiles()
	{
		return m_requiresFiles;
	}

	/**
	 * Parses the command line arguments.  The arguments can be
	 * either name/value lists, where the name begins with a hyphen (-)
	 * character and the values (if any) do not, or files.
	 *
	 * Each argument may be specified only once; a duplicate causes an
	 * exception.  Files are only accepted if the processor accepts
	 * files.
	 *
	 * If the user specifies an argument named "help" (or a unique
	 * short name of it), the argument processor will stop parsing the
	 * command line arguments and return false.
	 *
	 * @return true if the parsing of the arguments succeeded
	 * otherwise false (for example, a usage was requested).
	 *
	 * @throws IllegalArgumentException If the arguments do not match
	 * the arguments (too much or not enough values were specified).
	 *
	 * @see #setCommandLineArguments
	 * @see #setArguments
	 * @see #setAcceptsFiles
	 * @see #setRequiresFiles
	 */
	public boolean parseArguments() throws IllegalArgumentException
	{
		// Clearing first lets parseArguments be run again after new command line arguments or
		// arguments are set.
		m_argumentValues.clear();
		m_files.clear();
		
		boolean validArguments = true;
		Argument argument;
		
		// There is no loop increment: each branch advances i itself or throws, and the help branch
		// ends the loop through validArguments.
		for ( int i = 0; i < m_args.length && validArguments; ) {
			if ( m_args[ i ].length() > 0 ) {
				if ( m_args[ i ].charAt( 0 ) == '-' ) {
					if ( m_args[ i ].length() > 1 ) {
						final String argName = m_args[ i ].substring( 1 );
						// Uniqueness is checked before lookup because getArgument returns the
						// first name with the typed prefix. With "name" and "new", "-n" would
						// otherwise pick whichever is listed first.
						if ( isUnique( argName ) ) {
							argument = getArgument( argName );
							if ( argument != null ) {
								String name = argument.getName();
								// Help is recognized only if an Argument named "help" is among the
								// accepted arguments; any unique prefix such as "-h" also works.
								// The loop then ends without advancing i, and the required
								// argument and file checks are skipped.
								if ( name.equals( "help" ) ) {
									// User has requested a usage.
									validArguments = false;
									
								} else {
									// The list is created even when no values follow, so
									// hasArgument reports a flag that takes none. Finding the list
									// already present is how a repeated argument is detected.
									if ( !hasArgumentList( name ) ) {
										addArgumentList( name );
									} else {
										// Duplicate argument
										throw new LocalizedIllegalArgumentException( CLASS, 14, m_args[ i ] );
									}
									
									int valueCount = 0;
									// Values are the following tokens up to the next one starting
									// with a hyphen, so a value can never begin with '-', for
									// example a negative number. charAt(0) is safe because
									// setCommandLineArguments rejects empty tokens. With files
									// accepted, an argument takes values only up to its maximum
									// and later bare tokens are files: "-out a b" with a maximum
									// of 1 gives the value "a" and the file "b".
									for ( i++; i < m_args.length && m_args[ i ].charAt( 0 ) != '-'
											&& ( !m_acceptsFiles || valueCount < argument.getMaximumValueCount() ); i++ ) {
										valueCount++;
										addArgumentValue( name, m_args[ i ] );
									}
									
									// Counts are checked only after the values were stored. A
									// failed parse leaves those values in place until the next
									// parseArguments clears them.
									if ( valueCount < argument.getMinimumValueCount() ) {
										throw new LocalizedIllegalArgumentException( CLASS, 6, argument.getName(),
																						new Integer( argument.getMinimumValueCount() ),
																						new Integer( valueCount ) );
									}
									if ( valueCount > argument.getMaximumValueCount() ) {
										throw new LocalizedIllegalArgumentException( CLASS, 13, argument.getName(),
																						new Integer( argument.getMaximumValueCount() ),
																						new Integer( valueCount ) );
									}
								}
							} else {
								// Unknown argument specified
								throw new LocalizedIllegalArgumentException( CLASS, 7, m_args[ i ] );
							}
						} else {
							// Short name is not unique
							throw new LocalizedIllegalArgumentException( CLASS, 8, m_args[ i ] );
						}
					} else {
						// Hyphen specified with no argument name
						throw new LocalizedIllegalArgumentException( CLASS, 9 );
					}
				} else {
					if ( m_acceptsFiles ) {
						File file = new File( m_args[ i ] );
						m_files.add( file );
						i++;
					} else {
						throw new LocalizedIllegalArgumentException( CLASS, 10, m_args[ i ] );
					}
				}
			}
		}

		// Required arguments and files are checked only after the whole line has been read, and
		// not at all when help was requested.
		if ( validArguments ) {
			int i;
			for ( i = 0; i < m_arguments.length; i++ ) {
				if ( m_arguments[ i ].isRequired() ) {
					String name = m_arguments[ i ].getName();
					if ( !hasArgument( name ) ) {
						throw new LocalizedIllegalArgumentException( CLASS, 11, name );
					}
				}
			}

			if ( m_requiresFiles && m_files.size() == 0 ) {
				// File arguments are required.
				throw new LocalizedIllegalArgumentException( CLASS, 12 );
			}
		}
		
		return validArguments;
	}
	
	/**
	 * Returns true if the dictionary has an associated list of
	 * values, which may be empty.  This method is protected because
	 * there has not been a need to make it available to the API.
	 *
	 * @param argumentName the name of the argument to check for a
	 * list of values.
	 *
	 * @return true if the argument has a list.
	 *
	 * @see #getArgumentValue
	 * @see #getArgumentValues
	 * @see #setArgumentValue
	 * @see #clearArgument
	 * @see #addArgumentValue
	 * @see #addArgumentList
	 * @see #removeArgument
	 */
	protected boolean hasArgumentList( String argumentName )
	{
		return m_argumentValues.containsKey( argumentName );
	}
	
	/**
	 * Adds a new argument list to the dictionary.  This has no affect
	 * if the argument list already exists.  No validating on the
	 * argument is done- just adding the new argument. This method is
	 * protected because there has not been a need to make it
	 * available to the API.
	 *
	 * @param argumentName the name of the argument of the list of
	 * values to add.
	 *
	 * @return the list of values of the argument from the dictionary.
	 *
	 * @see #getArgumentValue
	 * @see #getArgumentValues
	 * @see #setArgumentValue
	 * @see #clearArgument
	 * @see #addArgumentValue
	 * @see #hasArgumentList
	 * @see #removeArgument
	 */
	protected List addArgumentList( String argumentName )
	{
		// Returns an existing list unchanged, so calling this twice keeps earlier values.
		List list = ( List ) m_argumentValues.get( argumentName );
		if ( list == null ) {
			list = new ArrayList();
			m_argumentValues.put( argumentName, list );
		}
		return list;
	}

	/**
	 * Creates an empty list if none exists, so afterwards hasArgument is true for argumentName.
	 */
	protected void clearArgument( String argumentName )
	{
		List list = addArgumentList( argumentName );
		list.clear();
	}
	
	/**
	 * Removes an argument from the dictionary.  No validating is
	 * performed aside from the argument actually being an element in
	 * the dictionary. This method is protected because there has not
	 * been a need to make it available to the API.
	 *
	 * @param argumentName the name of the argument of the list of
	 * values to remove.
	 *
	 * @see #getArgumentValue
	 * @see #getArgumentValues
	 * @see #setArgumentValue
	 * @see #clearArgument
	 * @see #addArgumentValue
	 * @see #hasArgumentList
	 * @see #addArgumentList
	 */
	protected void removeArgument( String argumentName )
	{
		m_argumentValues.remove( argumentName );
	}
	
	/**
	 * Adds an argument value to an argument list of values.  If the
	 * argument does not exist in the dictionary, it is added as an
	 * empty list and the value is added to the list.  No validating
	 * on the argument or value is done- just adding the new argument
	 * or the new value to the end of the list.
	 *
	 * @param argumentName the name of the argument to associate the
	 * value with.
	 * @param value the value to be added for the argument.
	 *
	 * @see #getArgumentValue
	 * @see #getArgumentValues
	 * @see #setArgumentValue
	 * @see #hasArgumentList
	 * @see #clearArgument
	 * @see #addArgumentList
	 * @see #removeArgument
	 */
	public void addArgumentValue( String argumentName, String value )
	{
		List list = addArgumentList( argumentName );
		list.add( value );
	}

	/**
	 * Sets an argument value.  If the argument does not exist in the
	 * dictionary, it is added as an empty list and the value is added
	 * to the list.  If the argument value does not exist, it is added
	 * to the list making the list size 1.  If the value exists, the
	 * list is cleared and the value added as the new sole value of
	 * the argument list.  No validating on the argument or value is
	 * done- just adding the new argument and its value.
	 *
	 * @param argumentName the name of the argument to associate the
	 * value with.
	 * @param value the value to be added for the argument.
	 *
	 * @see #getArgumentValue
	 * @see #getArgumentValues
	 * @see #addArgumentValue
	 * @see #setArgumentValue
	 * @see #hasArgumentList
	 * @see #clearArgument
	 * @see #addArgumentList
	 * @see #removeArgument
	 */
	public void setArgumentValue( String argumentName, String value )
	{
		// clearArgument creates the list if missing, so the argument always ends with exactly this
		// one value.
		clearArgument( argumentName );
		addArgumentValue( argumentName, value );
	}
	
	/**
	 * This convenience method returns the value of an argument.  If
	 * the argument value does not exist, null is returned.  If the
	 * value does exist and there are no values to the argument, an
	 * empty string is returned.  If the value does exist and there
	 * are values to the argument, the first value of the list is
	 * returned.
	 *
	 * @param argumentName the name of the argument.
	 *
	 * @return If the value exists and there is a list, the first
	 * element of the list, otherwise an empty string if the list has
	 * no values or null if the argument does not exist in the
	 * dictionary.
	 *
	 * @see #getArgumentValues
	 */
	public String getArgumentValue( String argumentName )
	{
		String value;
		
		List list = ( List ) m_argumentValues.get( argumentName );
		if ( list != null ) {
			// An argument given without values yields "" while an absent one yields null, so
			// callers can tell a bare flag from a missing one.
			if ( list.size() > 0 ) {
				value = ( String ) list.get( 0 );
			} else {
				value = "";
			}
		} else {
			value = null;
		}
		
		return value;
	}

	/**
	 * Returns the list of values for the argument.
	 *
	 * @param argumentName the argument to get the list of values for.
	 *
	 * @return the list of values for the argument or null if the argument
	 * does not exist.
	 *
	 * @see #hasArgumentList
	 */
	public List getArgumentValues( String argumentName )
	{
		return ( List ) m_argumentValues.get( argumentName );
	}
	
	/**
	 * Returns true if the argument exists with values in the
	 * dictionary.  An argument is considered not a value if the
	 * argument exists, but has no values.
	 *
	 * @param argumentName the name of the argument to search for.
	 *
	 * @return true if the argument exists as a key and with values.
	 *
	 * @see #hasArgument
	 * @see #getArgumentValues
	 */
	public boolean hasArgumentValue( String argumentName )
	{
		List argumentValues = getArgumentValues( argumentName );
		return argumentValues == null ? false : argumentValues.size() > 0;
	}

	/**
	 * Returns true if the argument exists in the dictionary.  The
	 * argument may not have any values and the function would still
	 * return true.
	 *
	 * @param argumentName the name of the argument to search for.
	 *
	 * @return true if the argument exists as a key.
	 *
	 * @see #hasArgumentValue
	 * @see #getArgumentValues
	 */
	public boolean hasArgument( String argumentName )
	{
		return m_argumentValues.containsKey( argumentName );
	}

	/**
	 * Returns an array of files in the order of their appearance.
	 * Only non-hyphenated arguments that are not argument values are
	 * considered as files.
	 *
	 * @return an array of files, or null if the processor does not
	 * accept files.
	 */
	public File[] getFiles()
	{
		File[] files;

		// null rather than an empty array signals that files are not accepted. Otherwise a new
		// array is built on each call.
		if ( m_acceptsFiles ) {
			files = new File[ m_files.size() ];
			for ( int i = 0; i < m_files.size(); i++ ) {
				files[ i ] = ( File ) m_files.get( i );
			}
		} else {
			files = null;
		}

		return files;
	}
	
	
	public String getUsage()
	{
		return getUsage( false );
	}
	
	/**
	 * Returns a basic usage of the command line arguments from the arguments.
	 *
	 * @param includeDescriptions true to append the description of each argument.
	 *
	 * @return A usage of the command line arguments from the arguments.
	 */
	public String getUsage( boolean includeDescriptions )
	{
		StringBuffer buffer = new StringBuffer();

		// setOwner never stores null, so getClass is always callable here. A String owner is
		// printed as is, which covers the "Unknown" default.
		if ( m_owner instanceof String ) {
			buffer.append( m_owner );
		} else {
			buffer.append( m_owner.getClass().getName() );
		}

		int i;

		for ( i = 0; i < m_arguments.length; i++ ) {
			buffer.append( ' ' );
			if ( !m_arguments[ i ].isRequired() ) {
				buffer.append( '[' );
			}
			buffer.append( '-' );

			String name = m_arguments[ i ].getName();
			// With names "name" and "new" this is 2, so the usage prints "-na[me]". If the whole
			// name is needed it is printed without brackets.
			int uniqueLength = getUniqueLength( name );
			
			if ( uniqueLength < name.length() ) {
				buffer.append( name.substring( 0, uniqueLength ) );
				buffer.append( '[' );	// Append extra section corresponding to short name
				buffer.append( name.substring( uniqueLength ) );
				buffer.append( ']' );
			} else {
				buffer.append( name );
			}

			if ( m_arguments[ i ].getAcceptsValue() ) {
				buffer.append( ' ' );
				// A minimum of zero brackets the value as optional, and a maximum over one adds
				// "+". An optional argument "out" taking 0..1 values, with no sample and unique
				// length 1, prints " [-o[ut] [<value>]]".
				if ( m_arguments[ i ].getMinimumValueCount() == 0 ) {
					buffer.append( "[" );
				}
				buffer.append( "<" );
				if (m_arguments[i].getSample() == null)
					buffer.append ("value");
				else
					buffer.append (m_arguments[i].getSample ());
				buffer.append( ">" );
				if ( m_arguments[ i ].getMaximumValueCount() > 1 ) {
					buffer.append( "+" );
				}
				if ( m_arguments[ i ].getMinimumValueCount() == 0 ) {
					buffer.append( "]" );
				}
			}
			if ( !m_arguments[ i ].isRequired() ) {
				buffer.append( ']' );
			}
		}

		if ( getAcceptsFiles() ) {
			buffer.append( ' ' );
			if ( getRequiresFiles() ) {
				// A required file is shown once, before the optional repetition.
				buffer.append( "< file> " );
			}
			buffer.append( "[< file> [...]]" );
		}

		// Append descriptions
		if ( includeDescriptions ) {
			// Falls back to "\n" when the property is unset.
			buffer.append( System.getProperty( "line.separator", "\n" ) );
			
			for ( i = 0; i < m_arguments.length; i++ ) {
				String description = m_arguments[ i ].getDescription();

				buffer.append( "   -" );
				buffer.append( m_arguments[ i ].getName() );
				buffer.append( ": " );
				buffer.append( description );
				
				if ( i + 1 < m_arguments.length ) {
					buffer.append( System.getProperty( "line.separator", "\n" ) );
				}
			}
		}
		
		return buffer.toString();
	}

	/**
	 * Locates an argument based on the specified argument name.  This
	 * name may be a short name; an argument whose name equals it is
	 * returned, otherwise the first argument whose name starts with it.
	 *
	 * @param name The name defining the argument- this may be a short
	 * name.
	 *
	 * @return The argument in the arguments representing name, or null.
	 */
	protected Argument getArgument( String name )
	{
		Argument argument = null;
		
		// An exact name wins; otherwise the first name that starts with the given text is kept, so
		// list order decides between candidates. parseArguments checks isUnique first.
		for ( int i = 0; i < m_arguments.length && ( argument == null || !argument.getName().equals( name ) ); i++ ) {
			if ( m_arguments[ i ].getName().startsWith( name ) && ( argument == null || m_arguments[ i ].getName().equals( name ) ) ) {
				argument = m_arguments[ i ];
			}
		}
		
		return argument;
	}

	/**
	 * Returns whether the short name is unique among the arguments.
	 * A name that matches the prefix of two arguments is not unique,
	 * unless an exact match is found first.
	 *
	 * @param name The name of the Argument to be considered.
	 *
	 * @return True if the short name is considered unique.
	 */
	protected boolean isUnique( String name )
	{
		boolean unique = true;
		boolean prefixSpecified = false;

		for ( int i = 0; i < m_arguments.length && unique; i++ ) {
			String argumentName = m_arguments[ i ].getName();
			// An exact match ends the scan as unique, even if another name with this prefix
			// appeared before it.
			if (argumentName.equals(name))
			    break;
			// The second name found with this prefix makes it ambiguous. With "name" and "new",
			// "n" is not unique but "na" is.
			if ( argumentName.startsWith( name ) ) {
				if (prefixSpecified)
				    unique = false;
				else
				    prefixSpecified = true;
			}
		}
		
		return unique;
	}

	/**
	 * Returns the length of the shortest prefix of the name that
	 * distinguishes it from the other argument names.
	 */
	public int getUniqueLength(String name)
	{
		// At least one character is always required after the hyphen.
		int uniqueLength = 1;
		
		for ( int i = 0; i < m_arguments.length; i++ ) {
			String argumentName = m_arguments[ i ].getName();

			if ( argumentName.equals( name ) ) {
				continue;
			} else if ( name.startsWith( argumentName ) ) {
				uniqueLength = Math.max( uniqueLength, argumentName.length() + 1 );
			} else {
				// Each shared leading character pushes the length one past it. "name" and "new"
				// share "n" at index 0, giving 2.
				for ( int j = 0; j < name.length() && j < argumentName.length(); j++ ) {
					if ( name.charAt( j ) == argumentName.charAt( j ) ) {
						if ( j + 2 > uniqueLength ) {
							uniqueLength = j + 2;
						}
					} else {
						break;
					}
				}
			}
		}
		
		return uniqueLength;
	}
	
	/**
	 * Returns a string represenation of the argument processor.
	 *
	 * @return The string representation of the argument processor.
	 */
	public String toString()
	{
		return getClass().getName() + "[args=" + getCommandLineArguments()
			+ ", owner=" + getOwner()
			+ ", arguments=" + getArguments()
			+ ", acceptsFiles=" + getAcceptsFiles()
			+ ", requiresFiles=" + getRequiresFiles()
			+ "]";
	}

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
