package com.hp.mw.common.lang;

/**
 * Facts about the virtual machine this code runs in.
 */
public final class VM
{
    /** The version returned when the runtime does not report one. */
    public static final String UNKNOWN_VERSION = "?.?.?";

    private VM() {}

    /**
     * Returns the version of the Java runtime, such as "17.0.15", or "?.?.?" when it is unknown.
     */
    public static String getRuntimeVersion()
    {
        String version = System.getProperty( "java.version" );
        return ( version == null || version.length() == 0 ) ? UNKNOWN_VERSION : version;
    }
}
