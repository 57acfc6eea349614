/*
 * Formats method entry and exit trace messages marked with the "$FLOW$" format, and passes every
 * other message to BundleLogMessageFormat. A flow line is the usual header and caller, followed by
 * a text looked up in this class's own resource bundle under a numeric key. That text is filled
 * with the class name, the method name and, on exit, the result.
 */
package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.util.ResourceManager;
import com.hp.mw.common.util.logging.LogMessage;

import java.util.Locale;

public class FlowLogMessageFormat extends BundleLogMessageFormat
{
    public static final String CLASS = FlowLogMessageFormat.class.getName();
    
    public FlowLogMessageFormat()
    {
        super();
    }
    
    public String format( LogMessage message, Locale locale )
    {
        String retval = null;
        
        if ( message.getFormat().equals( "$FLOW$" ) )
        {
            if ( locale == null )
            {
                locale = getLocale();
            }
            
            StringBuffer buffer = getBuffer();
            appendHeader( buffer, message.getLevel(), locale );
            
            Object caller = message.getValue( "$CALLER$" );
            if ( caller instanceof String )
            {
                appendCaller( buffer, ( String )caller );
            }
            
            // These three values are cast to String, so they must hold strings whenever the format
            // is "$FLOW$".
            String flow = ( String )message.getValue( "$FLOWTYPE$" );
            String className = ( String )message.getValue( "$CLASSNAME$" );
            String method = ( String )message.getValue( "$METHODNAME$" );
            // Any flow type other than "$ENTRY$" is written as an exit.
            if ( flow.equals( "$ENTRY$" ) )
            {
                appendEntry( buffer, className, method, locale );
            }
            else
            {
                appendExit( buffer, className, method, message.getValue( "$RESULT$" ), locale );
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
    
    protected void appendEntry( StringBuffer buffer, String className, String methodName, Locale locale )
    {
        String       template = null;
        Object[]     arguments = new Object[] { className, methodName };
        
        // Entry text uses the key "1" in FlowLogMessageFormat's bundle, with the class and method
        // names as its two arguments.
        template = "1"; // REVISIT: Constant
        
        String msg = null;
        
        try
        {
            // Text that cannot be formatted is replaced by the invalid-resource text, and a
            // missing key by the missing-resource text.
            msg = ResourceManager.formatString( CLASS, locale, template, arguments );
        }
        catch ( IllegalArgumentException e )
        {
            msg = ResourceManager.getInvalidResourceString( CLASS, locale, template, arguments );
        }
        
        if ( msg == null )
        {
            msg = ResourceManager.getMissingResourceString( CLASS, locale, template, arguments );
        }
        
        buffer.append( msg );
    }
    
    protected void appendExit( StringBuffer buffer, String className, String methodName, Object result, Locale locale )
    {
        String       template = null;
        Object[]     arguments = null;
        // A non-null result selects key "2" with three arguments; a null or unset result selects
        // key "3" with only the class and method names.
        if ( result != null )
        {
            arguments = new Object[] { className, methodName, result };
            template = "2"; // REVISIT: Constant
        }
        else
        {
            arguments = new Object[] { className, methodName };
            template = "3"; // REVISIT: Constant
        }
        
        String msg = null;
        
        try
        {
            msg = ResourceManager.formatString( CLASS, locale, template, arguments );
        }
        catch ( IllegalArgumentException e )
        {
            msg = ResourceManager.getInvalidResourceString( CLASS, locale, template, arguments );
        }
        
        if ( msg == null )
        {
            msg = ResourceManager.getMissingResourceString( CLASS, locale, template, arguments );
        }
        
        buffer.append( msg );
    }
    
    
    //----------------------------------------------------------
    // Class methods
    //----------------------------------------------------------
    public String toString()
    {
        return this.getClass().getName();
    }
}
