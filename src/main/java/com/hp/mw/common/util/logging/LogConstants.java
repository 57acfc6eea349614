package com.hp.mw.common.util.logging;

/**
 * Constants shared by the logging classes: the standard log levels and the names under which the
 * sequential arguments of a log message are stored.
 *
 * <p>Each level's id has one bit set; bit 0x1 is left free, because in a channel's mask it asks
 * for the caller position. Used as a channel threshold, a level's mask holds its own id and the
 * ids of the more severe levels, so a channel at WARNING passes warnings and errors.</p>
 */
public interface LogConstants
{
    /** No level: never passes a threshold, and as a threshold lets nothing through */
    public static final LogLevel LOG_LEVEL_NONE = new LogLevel(0x00, 0x00);

    /** Debugging messages */
    public static final LogLevel LOG_LEVEL_DEBUG = new LogLevel(0x02, 0x7E);

    /** Method entry and exit traces */
    public static final LogLevel LOG_LEVEL_FLOW = new LogLevel(0x04, 0x7C);

    /** Informational messages */
    public static final LogLevel LOG_LEVEL_INFO = new LogLevel(0x08, 0x78);

    /** Warnings */
    public static final LogLevel LOG_LEVEL_WARNING = new LogLevel(0x10, 0x70);

    /** Errors; the default threshold of new channels */
    public static final LogLevel LOG_LEVEL_ERROR = new LogLevel(0x20, 0x60);

    /** Names of the sequential arguments of a log message, {0} to {9} of its text */
    public static final String[] LOG_MESSAGE_ARGUMENTS = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
}
