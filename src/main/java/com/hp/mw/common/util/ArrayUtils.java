/*
 * Static helpers that copy an object array into a new String array and join array elements with a
 * separator; CLASS holds this class's name, resolved through loadClass.
 */
package com.hp.mw.common.util;

public abstract class ArrayUtils
{
	// Constants
	public static final String CLASS = ArrayUtils.loadClass( "com.hp.mw.common.util.ArrayUtils" ).getName();
	
	public static String[] cloneToStringArray( Object[] obj )
	{
		String[] result = null;
		
		if ( obj != null ) {
			result = new String[ obj.length ];
			// System.arraycopy throws ArrayStoreException if any element is not a String; a null
			// input returns null.
			System.arraycopy( obj, 0, result, 0, obj.length );
		}
		
		return result;
	}

	public static String toString( String[] array, String separator )
	{
		StringBuffer buffer = new StringBuffer();
		
		if ( array != null ) {
			for ( int i = 0; i < array.length; i++ ) {
				// The separator goes only between elements, so {"a","b"} with "," gives "a,b"; a
				// null array gives "".
				if ( i > 0 ) {
					buffer.append( separator );
				}
				buffer.append( array[ i ] );
			}
		}
		
		return buffer.toString();
	}
	
	public static String toString( Object[] array, String separator )
	{
		StringBuffer buffer = new StringBuffer();
		
		if ( array != null ) {
			for ( int i = 0; i < array.length; i++ ) {
				if ( i > 0 ) {
					buffer.append( separator );
				}
				buffer.append( array[ i ] );
			}
		}
		
		return buffer.toString();
	}

	static Class loadClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			// Rethrowing as an Error lets the CLASS initializer call this without handling a
			// checked exception.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
