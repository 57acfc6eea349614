package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedException;

/**
 * Thrown when a value cannot be converted to the type or form asked for.
 */
public class ConversionException extends LocalizedException
{
    public static final String CLASS = ConversionException.class.getName();

    public ConversionException( String bundleName, int messageNumber, Object arg0 )
    {
        super( bundleName, messageNumber, arg0 );
    }
}
