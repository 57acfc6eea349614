package com.hp.mw.common.util.logging;

import com.hp.mw.common.util.ResourceManager;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * A priority level for logging. It depends on the implementation of the
 * LogChannel and LogHandler classes, whether certain levels are enabled or
 * disabled.
 */
public class LogLevel {
    /**
     * Bit vector of levels; isEnabled tests it against another level's mask.
     */
    private int m_id;
    private int m_mask;

    /**
     * Obtain a LogLevel instance with a given name.
     * 
     * @param name name of the log level.
     * @return an instance of LogLevel with the designated name, or <code>null</code>
     *          if there is no such level.
     */
    public static LogLevel getByName(String name) {
        LogLevel result = null;
        // Bundle keys have the form "name.<id>", "code.<id>" and "mask.<id>"; the id is the
        // decimal suffix after the last dot.
        ResourceBundle logPriorities = ResourceManager.getBundle(CLASS);
        Enumeration e = logPriorities.getKeys();
        String key = null;
        String aName = null;
        while (e.hasMoreElements()) {
            key = (String)e.nextElement();
            aName = logPriorities.getString(key);
            // A name entry may list comma-separated aliases, matched case-insensitively. Key order
            // is not fixed, so if two ids share a name either may win.
            if (key.startsWith("name.") && listContainsName(aName, name)) break;
            // Cleared on each miss so that key is non-null after the loop only on a match.
            key = null;
            aName = null;
        }

        if (key != null) {
            // For example, "name.4" gives id 4. A non-numeric suffix throws NumberFormatException,
            // which is not caught here.
            int id = Integer.parseInt(key.substring(key.lastIndexOf('.') + 1));
            // Without a "mask.<id>" entry the mask is ~id, for example id 4 gives -5.
            result = new LogLevel(id, ResourceManager.getInteger(CLASS, "mask." + id, ~id));
        }
        return result;
    }

    /**
     * Obtain a LogLevel instance with a given short code.
     * 
     * @param code the short code for the log level.
     * @return an instance of LogLevel with the designated code, or <code>null</code>
     *          if there is no such level.
     */
    public static LogLevel getByCode(String code) {
        LogLevel result = null;
        ResourceBundle logPriorities = ResourceManager.getBundle(CLASS);
        Enumeration e = logPriorities.getKeys();
        String key = null;
        String aName = null;
        while (e.hasMoreElements()) {
            key = (String)e.nextElement();
            aName = logPriorities.getString(key);
            if (key.startsWith("code.") && code.equalsIgnoreCase(aName)) break;
            key = null;
            aName = null;
        }
        
        if (key != null) {
            int id = Integer.parseInt(key.substring(key.lastIndexOf('.') + 1));
            result = new LogLevel(id, ResourceManager.getInteger(CLASS, "mask." + id, ~id));
        }

        return result;
    }

    /**
     * Obtain a LogLevel instance for a given bit mask.
     * 
     * @param mask the bit mask, decimal or hexadecimal with a "0x" prefix.
     * @return an instance of LogLevel with the designated mask, or <code>null</code>
     *          if the mask cannot be parsed.
     */
    public static LogLevel getByMask(String mask) {
        LogLevel result = null;
        try {
            String maskStr = null;
            int i0 = 0;
            // The prefix is case-sensitive: "0X10" goes to the decimal parse, fails and yields
            // null.
            if (mask.startsWith("0x")) {
                i0 = Integer.parseInt(mask.substring(2), 16);
                // Hex is normalised to decimal so it can match bundle values, which must be
                // written in decimal. For example, "0x1F" compares as "31".
                maskStr = Integer.toString(i0);
            } else {
                i0 = Integer.parseInt(mask);
                maskStr = mask;
            }
            ResourceBundle logPriorities = ResourceManager.getBundle(CLASS);
            Enumeration e = logPriorities.getKeys();
            String key = null;
            String aValue = null;
            while (e.hasMoreElements()) {
                key = (String)e.nextElement();
                aValue = logPriorities.getString(key);
                if (key.startsWith("mask.") && maskStr.equalsIgnoreCase(aValue)) break;
                key = null;
                aValue = null;
            }
    
            if (key != null) {
                int id = Integer.parseInt(key.substring(key.lastIndexOf('.') + 1));
                result = new LogLevel(id, i0);
            } else {
                // An unknown mask still yields a level, with id 0; getName shows it as its hex
                // mask.
                result = new LogLevel(0, i0);
            }
        } catch (Throwable t0) {
            // Null or unparsable input gives null instead of an exception.
            result = null;
        }
        return result;
    }

    /**
     * Obtain a LogLevel instance for a given log level ID.
     * 
     * @return an instance of LogLevel with the designated ID.
     */
    public static final LogLevel getById(int id) {
        LogLevel result = null;
        try {
            result = new LogLevel(id, ResourceManager.getInteger(CLASS, "mask." + id, ~id));
        } catch (Throwable t0) {
            result = null;
        }
        return result;
    }

    /**
     * Obtain a LogLevel instance for a given log level ID.
     * 
     * @return an instance of LogLevel with the designated ID.
     */
    public static LogLevel getById(String id) {
        LogLevel result = null;
        try {
            if (id.startsWith("0x")) {
                int i0 = Integer.parseInt(id.substring(2), 16);
                result = getById(i0);
            } else {
                int i0 = Integer.parseInt(id);
                result = getById(i0);
            }
        } catch (Throwable t0) {
            result = null;
        }
        return result;
    }

    /**
     * Create an instance of LogLevel with the given ID and mask.
     * 
     * @param id bit vector of logging levels/channels. A normal log level (e.g.
     *        LogConstants.LOG_LEVEL_WARNING) has only one (1) in it.
     * @param mask bit mask for filtering out messages.
     */
    public LogLevel(int id, int mask) {
        m_id = id;
        m_mask = mask;
    }

    /**
     * Create an instance of LogLevel with the given ID; the mask is the
     * complement of the ID.
     * 
     * @param id bit vector of logging levels/channels. A normal log level (e.g.
     *        LogConstants.LOG_LEVEL_WARNING) has only one (1) in it.
     */
    public LogLevel(int id) {
        m_id = id;
        // For example, id 4 gives mask ~4. Used as a channel, this passes every level but its own:
        // 4 & ~4 = 0, while 2 & ~4 = 2.
        m_mask = ~id;
    }

    /**
     * Get the ID of this LogLevel instance.
     */
    public int getId() {
        return m_id;
    }

    /**
     * Get the short code for this LogLevel instance in a given locale.
     */
    public String getCode(Locale locale) {
        // Falls back to the decimal id when no code entry exists.
        String result = ResourceManager.getString(CLASS, locale, "code." + m_id, Integer.toString(m_id));
        return result;
    }

    /**
     * Get the short code for this LogLevel instance.
     */
    public String getCode() {
        String result = getCode(Locale.getDefault());
        return result;
    }

    /**
     * Get the name of this LogLevel instance in a given locale.
     */
    public String getName(Locale locale) {
        String result = null;
        // An id of 0 with a non-zero mask is the ad-hoc level from getByMask. For example, mask
        // 255 gives "0xff".
        if (m_id == 0 && m_mask != 0) {
            result = "0x" + Integer.toString(m_mask, 16);
            return result;
        }

        result = ResourceManager.getString(CLASS, locale, "name." + m_id, getCode(locale));
        // Only the first alias is shown: "Warning, warn" gives "Warning".
        int i0 = result.indexOf(',');
        if (i0 > -1) {
            result = result.substring(0, i0).trim();
        }
        return result;
    }

    /**
     * Get the name of this LogLevel instance.
     */
    public String getName() {
        String result = getName(Locale.getDefault());
        return result;
    }

    /**
     * Get the bit mask of this LogLevel instance.
     */
    public int getMask() {
        return m_mask;
    }

    /**
     * Determine whether <code>level</code> passes the mask of <code>channel</code>.
     */
    public static boolean isEnabled(LogLevel level, LogLevel channel) {
        int mask = channel.getMask();
        // Enabled when any bit of the level's id is set in the channel's mask.
        int i0 = level.getId() & mask;
        return i0 != 0;
    }

    /**
     * Determine whether this instance equals the <code>obj</code>.
     */
    public boolean equals(Object obj) {
        boolean result = (this == obj);
        if (result || !(obj instanceof LogLevel)) return result;

        LogLevel rhs = (LogLevel)obj;
        // Two levels with the same id but different masks are not equal.
        result = (m_id == rhs.m_id) && (m_mask == rhs.m_mask);
        return result;
    }

    /**
     * Compute a hash code consistent with <code>equals</code>.
     */
    public int hashCode() {
        return 31 * m_id + m_mask;
    }

    /**
     * Convert this LogLevel to its string representation.
     */
    public String toString() {
        String result = getName(Locale.getDefault());
        return result;
    }

    private static boolean listContainsName(String names, String name) {
        boolean result = false;
        // Null on either side never matches. StringTokenizer skips empty tokens, so ",," adds no
        // blank alias.
        if (names == null || name == null) return result;

        name = name.trim();
        StringTokenizer st0 = new StringTokenizer(names, ",");
        String aName = null;
        while (st0.hasMoreTokens()) {
            aName = st0.nextToken().trim();
            if (name.equalsIgnoreCase(aName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static final String CLASS = (LogLevel.logLevelClass == null ? (LogLevel.logLevelClass = classForName("com.hp.mw.common.util.logging.LogLevel")) : LogLevel.logLevelClass).getName();
    static Class logLevelClass;
    static Class classForName(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }
}
