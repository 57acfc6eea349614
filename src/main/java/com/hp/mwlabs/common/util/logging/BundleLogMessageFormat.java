/*
 * Formats log messages whose text comes from a resource bundle or a MessageFormat template; any
 * other message falls back to the plain layout of DefaultLogMessageFormat. format() reads the
 * "$BASENAME$", "$KEY$" and "$TEMPLATE$" values, then builds the header, caller, localized text
 * and throwables in a pooled buffer. Date formats and exception headers come from this class's own
 * bundle and are cached once per locale in a shared map guarded by its own lock.
 */
package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.util.ResourceManager;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogMessage;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class BundleLogMessageFormat extends DefaultLogMessageFormat
{
    public static final String CLASS = BundleLogMessageFormat.class.getName();
    protected static final String[] s_indicatorNames = new String[] {
                                            "none",
                                            "debug",
                                            "flow",
                                            "info",
                                            "warning",
                                            "error",
                                            "critical"};
    
    /**
     * Per-locale cache shared by getDateFormat and getExceptionHeader, keyed by "dateformat." or
     * "exception." plus the locale's display name; every access holds the map's lock.
     */
    private HashMap m_store;
    
    
    public BundleLogMessageFormat()
    {
        super();
        
        m_store = new HashMap();
    }
    
    
    protected HashMap getStore()
    {
        return m_store;
    }
    
    public String format( LogMessage message, Locale locale )
    {
        String retval = null;
        
        String basename = ( String )message.getValue( "$BASENAME$" );
        String key = ( String )message.getValue( "$KEY$" );
        String template = ( String )message.getValue( "$TEMPLATE$" );

        // The bundle path needs both a base name and a key, or else a template; for example, a
        // base name with no key and no template falls through to the default layout.
        if ( ( basename != null && key != null ) || template != null )
        {
            if ( locale == null )
            {
                locale = getLocale();
            }
            
            StringBuffer buffer = getBuffer();
            LogLevel level = message.getLevel();
            
            // Unlike the default layout, the header is written only when the message has values,
            // so a message with only a throwable starts with the exception header, and a message
            // with neither adds nothing here.
            if ( message.getValueCount() > 0 || message.hasThrowable() )
            {
                if ( message.getValueCount() > 0 )
                {
                    appendHeader( buffer, level, locale );
                    
                    Object caller = message.getValue( "$CALLER$" );
                    if ( caller instanceof String )
                    {
                        appendCaller( buffer, ( String )caller );
                    }
                    
                    appendMessage( buffer, message, basename, key, template, locale );
                }
                if ( message.hasThrowable() )
                {
                    appendThrowables( buffer, level, message, locale );
                }
            }
            
            retval = buffer.toString();
            
            putBuffer( buffer );
        }
        else
        {
            retval = super.format( message, locale );
        }
        
        return retval;
    }
    
    /**
     * Writes "[basename.key] "; for example, base name "a" and key "b" give "[a.b] ".
     */
    protected void appendId( StringBuffer buffer, String basename, String key )
    {
        buffer.append( '[' );
        buffer.append( basename );
        buffer.append( '.' );
        buffer.append( key );
        buffer.append( "] " );
    }
    
    protected void appendMessage( StringBuffer buffer, LogMessage message, String basename, String key, String template, Locale locale )
    {
        if ( locale == null )
        {
            locale = Locale.getDefault();
        }
        
        String msg = null;
        Object[] arguments = message.getArguments();
        
        // A template that cannot be formatted raises IllegalArgumentException and is replaced by
        // the manager's invalid-resource text; a null result is replaced by its missing-resource
        // text.
        try
        {
            // A template alone is formatted as it is; the bundle lookup needs both base name and key.
            msg = ( basename != null && key != null ) ? ResourceManager.formatString( basename, locale, key, template, arguments ) : MessageFormat.format( template, arguments );
        }
        catch ( IllegalArgumentException e )
        {
            msg = ResourceManager.getInvalidResourceString( basename, locale, key, arguments );
        }
        
        if ( msg == null )
        {
            msg = ResourceManager.getMissingResourceString( basename, locale, key, arguments );
        }
        
        buffer.append( msg );
    }
    
    protected DateFormat getDateFormat( Locale locale )
    {
        if ( locale == null )
        {
            locale = Locale.getDefault();
        }
        
        DateFormat retval;
        
        synchronized ( m_store )
        {
            // The lookup and the insert happen under one lock, so two threads cannot both build a
            // format for the same locale, and later calls reuse the cached one.
            retval = (DateFormat)m_store.get( new StringBuffer().append( "dateformat." ).append( locale.getDisplayName() ).toString() );
            if ( retval == null )
            {
                // The "timestamp" pattern is read from BundleLogMessageFormat's bundle even in
                // subclasses, because CLASS resolves here; without that pattern, the inherited
                // s_dateFormat is shared.
                String timestamp = ResourceManager.getString( CLASS, locale, "timestamp", null );
                if ( timestamp != null )
                {
                    retval = new SimpleDateFormat( timestamp );
                }
                else
                {
                    retval = s_dateFormat;
                }
                
                m_store.put( new StringBuffer().append( "dateformat." ).append( locale.getDisplayName() ).toString(), retval );
            }
        }
        
        return retval;
    }
    
    protected String getLevelIndicator( LogLevel level, Locale locale )
    {
        // Looks up "level." plus the level's id (for example "level.3" for id 3) and falls back to
        // the level's own code for the locale; locale is passed on as given.
        return ResourceManager.getString( CLASS, locale, new StringBuffer().append( "level." ).append( level.getId() ).toString(), level.getCode( locale ) );
    }
    
    protected String getExceptionHeader( Locale locale )
    {
        if ( locale == null )
        {
            locale = Locale.getDefault();
        }
        
        String retval;
        
        synchronized ( m_store )
        {
            retval = (String)m_store.get( new StringBuffer().append( "exception." ).append( locale.getDisplayName() ).toString() );
            if ( retval == null )
            {
                // Falls back to the built-in English text when the bundle has no "exception"
                // entry; either result is cached for the locale.
                retval = ResourceManager.getString( CLASS, locale, "exception", "An exception has occurred:" );
                
                m_store.put( new StringBuffer().append( "exception." ).append( locale.getDisplayName() ).toString(), retval );
            }
        }
        
        return retval;
    }
}
