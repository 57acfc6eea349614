/*
 * Lays out a log message as one text block: a bracketed header with timestamp, thread name and
 * level indicator, then the caller, the argument values, and any throwables with their cause chain
 * and stack trace. format() takes a pooled buffer, fills it and returns it to the pool. The other
 * methods each append one part and can be overridden, as subclasses do for the date format, the
 * level text and the exception header. One Date object is shared by all calls and guarded by its
 * own lock.
 */
package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.lang.LocalizedException;
import com.hp.mw.common.lang.WrapperException;
import com.hp.mw.common.lang.WrapperRuntimeException;
import com.hp.mw.common.lang.WrapperThrowable;
import com.hp.mw.common.util.ClassUtils;
import com.hp.mw.common.util.logging.AbstractLogMessageFormat;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogMessage;

import java.util.Date;
import java.util.Locale;

public class DefaultLogMessageFormat extends AbstractLogMessageFormat
{
    public static final String CLASS = DefaultLogMessageFormat.class.getName();
    
    /**
     * 82 spaces; appendSpace copies from this array in whole blocks plus one partial block.
     */
    private static final char[] s_spaces = new char[] { ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                                                          ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                                                          ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                                                          ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                                                          ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                                                          ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                                                          ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                                                          ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                                                            ' ', ' ' };
	/**
	 * Reused for every timestamp instead of allocating a Date per line, so it is set and formatted
	 * under its own lock.
	 */
	private Date m_date = null;

    public DefaultLogMessageFormat()
    {
        super();
		
		m_date = new Date();
    }

    public String format( LogMessage message, Locale locale )
    {
        String buffer = null;
        
        if ( locale == null )
        {
            locale = getLocale();
        }
        
        StringBuffer sb = getBuffer();
        LogLevel level = message.getLevel();
        if ( message.getValueCount() > 0 || message.hasThrowable() )
        {
            appendHeader( sb, level, locale );
            if ( message.getValueCount() > 0 )
            {
                Object caller = message.getValue( "$CALLER$" );
                if ( caller instanceof String )
                {
                    appendCaller( sb, ( String )caller );
                }
                
                // Arguments are appended in the order of LOG_MESSAGE_ARGUMENTS with no separator
                // between them; a value that is present but null prints as "null", and absent ids
                // are skipped.
                for ( int index = 0; index < LogConstants.LOG_MESSAGE_ARGUMENTS.length; index++ )
                {
                    if ( message.hasValue( LogConstants.LOG_MESSAGE_ARGUMENTS[ index ] ) )
                    {
                        Object argument = message.getValue( LogConstants.LOG_MESSAGE_ARGUMENTS[ index ] );
                        if ( argument != null )
                        {
                            sb.append( argument );
                        }
                        else
                        {
                            sb.append( "null" );
                        }
                    }
                }
            }
            if ( message.hasThrowable() )
            {
                appendThrowables( sb, level, message, locale );
            }
        }
        else
        {
            // A message with no values and no throwable still gets a header, followed by the
            // literal "null".
            appendHeader( sb, level, locale );
            
            sb.append( "null" );
        }
        
        buffer = sb.toString();
        
        // -----
        // Put our StringBuffer back into the queue
        // for reuse.
        // -----
        putBuffer( sb );
        
        return buffer;
    }
    
    /**
     * Returns the number of characters the header added, which appendThrowables uses as the indent
     * width.
     */
    protected int appendHeader( StringBuffer buffer, LogLevel level, Locale locale )
    {
        int retval = buffer.length();
        
        buffer.append( '[' );
   		String date = null;
		synchronized ( m_date )
		{
			m_date.setTime( System.currentTimeMillis() );
        	date = getDateFormat( locale ).format( m_date );
		}
		buffer.append( date );
        buffer.append( ']' );
        buffer.append( '[' );
        // Pads the thread name with ten spaces and cuts it to ten characters: "main" becomes
        // "main" plus six spaces, and longer names are truncated, so the columns stay aligned.
        buffer.append( ( Thread.currentThread().getName() + "          " ).substring( 0, 10 ) );
        buffer.append( ']' );
        buffer.append( '[' );
        buffer.append( getLevelIndicator( level, locale ) );
        buffer.append( "]: " );
        
        retval = buffer.length() - retval;
        
        return retval;
    }
    
    protected void appendSpace( StringBuffer buffer, int length )
    {
        // Appends length spaces; for example, 200 gives 2 full blocks of 82 (164 characters) and
        // then 36 more.
        int many = length / s_spaces.length;
        for ( int index = 0; index < many; index++ )
        {
            buffer.append( s_spaces );
        }
        buffer.append( s_spaces, 0, length % s_spaces.length );
    }
    
    protected void appendCaller( StringBuffer buffer, String caller )
    {
        buffer.append( caller );
        buffer.append( ':' );
        buffer.append( ' ' );
    }
    
    protected void appendThrowables( StringBuffer buffer, LogLevel level, LogMessage message, Locale locale )
    {
        // The header is rendered into a scratch buffer only to measure its width, so that each
        // throwable line lines up under the message text.
        int length = appendHeader( new StringBuffer(), level, locale );
        
        Throwable t1 = message.getThrowable();
        Throwable t2 = null;
        
        buffer.append( getExceptionHeader( locale ) );
        do
        {
            // Only the three wrapper types are unwrapped through getRootCause; any other throwable
            // ends the chain once it is written.
            t2 = null;
            if ( t1 instanceof WrapperThrowable )
            {
                t2 = ( ( WrapperThrowable )t1 ).getRootCause();
            }
            else if ( t1 instanceof WrapperException )
            {
                t2 = ( ( WrapperException )t1 ).getRootCause();
            }
            else if ( t1 instanceof WrapperRuntimeException )
            {
                t2 = ( ( WrapperRuntimeException )t1 ).getRootCause();
            }
            
            buffer.append( System.getProperty( "line.separator", "\n" ) );
            appendThrowable( buffer, level, t1, t2, locale, length );
            
            t1 = t2;
        }
        while ( t1 != null );
    }
    
    protected void appendThrowable( StringBuffer buffer, LogLevel level, Throwable throwable, Throwable cause, Locale locale, int length )
    {
        appendSpace( buffer, length );        

        buffer.append( throwable.getClass().getName() );
        buffer.append( ':' );
        buffer.append( ' ' );
        
        String message = null;
        if ( throwable instanceof LocalizedException )
        {
            // A LocalizedException gives its message in the requested locale, and other throwables
            // give their default localized message; an empty or null message prints as "<no
            // message>".
            message = ( ( LocalizedException )throwable ).getLocalizedMessage( locale );
        }
        else
        {
            message = throwable.getLocalizedMessage();
        }
        
        if ( message == null || message.length() <= 0 )
        {
            buffer.append( "<no message>" );
        }
        else
        {
            buffer.append( message );
        }
        
        // Only the last throwable of the chain, the one with no further cause, gets its stack
        // trace; wrappers show just their class and message.
        if ( cause == null )
        {
            String[] stackTrace = ClassUtils.getStackTrace( throwable );
            for ( int index = 0; index < stackTrace.length; index++ )
            {
                buffer.append( System.getProperty( "line.separator", "\n" ) );
                appendSpace( buffer, length );        
                buffer.append( stackTrace[ index ] );
            }
        }
    }
}
