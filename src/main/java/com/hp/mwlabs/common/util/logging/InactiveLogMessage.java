/*
 * A do-nothing log message with no channel: its setters and log() ignore their input, and
 * getMessage() hands out one shared instance created on first use, so code can fill and log it
 * while nothing is recorded.
 */
package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.util.logging.AbstractLogMessage;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mw.common.util.logging.LogValues;

import java.util.Map;

public class InactiveLogMessage extends AbstractLogMessage
{
    public static final String CLASS = InactiveLogMessage.class.getName();
    
    private static LogMessage s_message = null;
    
    
    public static LogMessage getMessage()
    {
        if ( s_message == null )
        {
            s_message = new InactiveLogMessage();
        }
        
        return s_message;
    }
    
    
    /**
     * Constructs a new <code>InactiveLogMessage</code> with the default level
     * and format data.
     */
    protected InactiveLogMessage()
    {
        // The channel stays null; log() below never reaches it.
        super( null, LogConstants.LOG_LEVEL_NONE, "$DEFAULT$" );
    }
    
    public void setThrowable( Throwable t )
    {
    }
    
    public void setBaseName( String baseName )
    {
    }
    
    /**
     * Always reports no base name, since setBaseName ignores its argument.
     */
    public boolean hasBaseName()
    {
        return false;
    }
    
    public String getBaseName()
    {
        return null;
    }
    
    public void setKey( String key )
    {
    }
    
    public void setKey( int key )
    {
    }
    
    public void setValue( String id, Object value )
    {
    }
    
    public void addValue( Object value )
    {
    }
    
    public void removeValue( String id )
    {
    }
    
    public void setValues( LogValues values )
    {
    }
    
    public void setValues( Map values )
    {
    }
    
    public void log()
    {
    }
    
    /**
     * Still supplies a real value store to the inherited code, even though every method here that
     * would add to it does nothing.
     */
    public LogValues createLogValues()
    {
        return new LogValuesImpl();
    }
}
