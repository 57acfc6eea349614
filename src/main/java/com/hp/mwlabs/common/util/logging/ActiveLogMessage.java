/*
 * Holds a log message bound to a channel and sends it there: log() hands the message to its
 * channel, and clear() resets it so it can be reused with the same channel.
 */
package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.util.logging.AbstractLogMessage;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogValues;

public class ActiveLogMessage extends AbstractLogMessage
{
    public static final String CLASS = ActiveLogMessage.class.getName();
    
    public ActiveLogMessage( LogChannel channel, LogLevel level, String format )
    {
        super( channel, level, format );
    }
    
    public void setChannel( LogChannel channel )
    {
        // A null channel is refused with a localized argument error naming the "channel"
        // parameter, and the current channel is kept.
        if ( channel != null )
        {
            super.setChannel( channel );
        }
        else
        {
            throw new LocalizedIllegalArgumentException( LocalizedIllegalArgumentException.CLASS, 3, "channel", "null" );
        }
    }
    
    public void log()
    {
        getChannel().log( this );
    }
    
    protected LogValues createLogValues()
    {
        return new LogValuesImpl();
    }
    
    /**
     * Empties the values, sets the level back to none, sets the format back to the "$DEFAULT$"
     * marker and drops the throwable; the channel is not touched.
     */
    public void clear()
    {
        getValues().clear();
        setLevel( LogConstants.LOG_LEVEL_NONE );
        setFormat( "$DEFAULT$" );
        setThrowable( null );
    }
    
    public String toString()
    {
        return getClass().getName() + "[" +
               "values=" + getValues() + ", " +
               "level=" + getLevel() + ", " +
               "format=" + getFormat() + ", " +
               "channel=" + getChannel() + "]";
    }
}
