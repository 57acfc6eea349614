package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * A convenience class for obtaining resource strings and formatting them. This class is used much
 * like the <code>java.util.ResourceBundle</code> class. The bundles are loaded through
 * <code>MutableResourceBundle</code> and cached per base name and language.<br/><br/>
 */
public abstract class ResourceManager {

  public static final String CLASS = ResourceManager.class.getName ();

  /**
   * The cache of loaded bundles.
   */
  protected static HashMap s_bundles = new HashMap ();

  //
  // Value Methods
  //

  /**
   * Returns the boolean value. <code>false</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @return boolean the boolean value
   */
  public static boolean getBoolean (String baseName, String key) {
    return getBoolean (baseName, null, key, false);
  }

  /**
   * Returns the boolean value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return boolean the boolean value
   */
  public static boolean getBoolean (String baseName, String key, boolean defaultValue) {
    return getBoolean (baseName, null, key, defaultValue);
  }

  /**
   * Returns the boolean value. <code>false</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return boolean the boolean value
   */
  public static boolean getBoolean (String baseName, Locale locale, String key) {
    return getBoolean (baseName, locale, key, false);
  }

  /**
   * Returns the boolean value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return boolean the boolean value
   */
  public static boolean getBoolean (String baseName, Locale locale, String key, boolean defaultValue) {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      return value.equalsIgnoreCase ("true");
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>byte</code> value. <code>0</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @return byte the <code>byte</code> value
   * @exception NumberFormatException if unable to parse the <code>byte</code>
   */
  public static byte getByte (String baseName, String key) throws NumberFormatException {
    return getByte (baseName, null, key, (byte)0);
  }

  /**
   * Returns the <code>byte</code> value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return byte the <code>byte</code> value
   * @exception NumberFormatException if unable to parse the <code>byte</code>
   */
  public static byte getByte (String baseName, String key, byte defaultValue) throws NumberFormatException {
    return getByte (baseName, null, key, defaultValue);
  }

  /**
   * Returns the <code>byte</code> value. <code>0</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return byte the <code>byte</code> value
   * @exception NumberFormatException if unable to parse the <code>byte</code>
   */
  public static byte getByte (String baseName, Locale locale, String key) throws NumberFormatException {
    return getByte (baseName, locale, key, (byte)0);
  }

  /**
   * Returns the <code>byte</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return byte the <code>byte</code> value
   * @exception NumberFormatException if unable to parse the <code>byte</code>
   */
  public static byte getByte (String baseName, Locale locale, String key, byte defaultValue) throws NumberFormatException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      return Byte.parseByte (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>char</code> value. <code>''</code> or <code>0</code> is returned if the resource does not exist or
   * if the string is empty.
   * @param baseName the base name
   * @param key the key of the resource
   * @return char the <code>char</code> value
   */
  public static char getChar (String baseName, String key) {
    return getChar (baseName, null, key, '\u0000');
  }

  /**
   * Returns the <code>char</code> value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return char the <code>char</code> value
   */
  public static char getChar (String baseName, String key, char defaultValue) {
    return getChar (baseName, null, key, defaultValue);
  }

  /**
   * Returns the <code>char</code> value. <code>''</code> or <code>0</code> is returned if the resource does not exist or
   * if the string is empty.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return char the <code>char</code> value
   */
  public static char getChar (String baseName, Locale locale, String key) {
    return getChar (baseName, locale, key, '\u0000');
  }

  /**
   * Returns the <code>char</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return char the <code>char</code> value
   */
  public static char getChar (String baseName, Locale locale, String key, char defaultValue) {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      if (value.length () > 0) {
        return value.charAt (0);
      }
      else {
        return defaultValue;
      }
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>double</code> value. <code>0.0</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @return double the <code>double</code> value
   * @exception NumberFormatException if unable to parse the <code>double</code>
   */
  public static double getDouble (String baseName, String key) throws NumberFormatException {
    return getDouble (baseName, null, key, 0.0);
  }

  /**
   * Returns the <code>double</code> value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return double the <code>double</code> value
   * @exception NumberFormatException if unable to parse the <code>double</code>
   */
  public static double getDouble (String baseName, String key, double defaultValue) throws NumberFormatException {
    return getDouble (baseName, null, key, defaultValue);
  }

  /**
   * Returns the <code>double</code> value. <code>0.0</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return double the <code>double</code> value
   * @exception NumberFormatException if unable to parse the <code>double</code>
   */
  public static double getDouble (String baseName, Locale locale, String key) throws NumberFormatException {
    return getDouble (baseName, locale, key, 0.0);
  }

  /**
   * Returns the <code>double</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return double the <code>double</code> value
   * @exception NumberFormatException if unable to parse the <code>double</code>
   */
  public static double getDouble (String baseName, Locale locale, String key, double defaultValue) throws NumberFormatException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      return Double.parseDouble (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>float</code> value. <code>0.0F</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @return float the <code>float</code> value
   * @exception NumberFormatException if unable to parse the <code>float</code>
   */
  public static float getFloat (String baseName, String key) throws NumberFormatException {
    return getFloat (baseName, null, key, 0.0F);
  }

  /**
   * Returns the <code>float</code> value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return float the <code>float</code> value
   * @exception NumberFormatException if unable to parse the <code>float</code>
   */
  public static float getFloat (String baseName, String key, float defaultValue) throws NumberFormatException {
    return getFloat (baseName, null, key, defaultValue);
  }

  /**
   * Returns the <code>float</code> value. <code>0.0F</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return float the <code>float</code> value
   * @exception NumberFormatException if unable to parse the <code>float</code>
   */
  public static float getFloat (String baseName, Locale locale, String key) throws NumberFormatException {
    return getFloat (baseName, locale, key, 0.0F);
  }

  /**
   * Returns the <code>float</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return float the <code>float</code> value
   * @exception NumberFormatException if unable to parse the <code>float</code>
   */
  public static float getFloat (String baseName, Locale locale, String key, float defaultValue) throws NumberFormatException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      return Float.parseFloat (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>int</code> value. <code>0</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @return int the <code>int</code> value
   * @exception NumberFormatException if unable to parse the <code>int</code>
   */
  public static int getInteger (String baseName, String key) throws NumberFormatException {
    return getInteger (baseName, null, key, 0);
  }

  /**
   * Returns the <code>int</code> value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return int the <code>int</code> value
   * @exception NumberFormatException if unable to parse the <code>int</code>
   */
  public static int getInteger (String baseName, String key, int defaultValue) throws NumberFormatException {
    return getInteger (baseName, null, key, defaultValue);
  }

  /**
   * Returns the <code>int</code> value. <code>0</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return int the <code>int</code> value
   * @exception NumberFormatException if unable to parse the <code>int</code>
   */
  public static int getInteger (String baseName, Locale locale, String key) throws NumberFormatException {
    return getInteger (baseName, locale, key, 0);
  }

  /**
   * Returns the <code>int</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return int the <code>int</code> value
   * @exception NumberFormatException if unable to parse the <code>int</code>
   */
  public static int getInteger (String baseName, Locale locale, String key, int defaultValue) throws NumberFormatException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      return Integer.parseInt (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>long</code> value. <code>0L</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @return long the <code>long</code> value
   * @exception NumberFormatException if unable to parse the <code>long</code>
   */
  public static long getLong (String baseName, String key) throws NumberFormatException {
    return getLong (baseName, null, key, 0L);
  }

  /**
   * Returns the <code>long</code> value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return long the <code>long</code> value
   * @exception NumberFormatException if unable to parse the <code>long</code>
   */
  public static long getLong (String baseName, String key, long defaultValue) throws NumberFormatException {
    return getLong (baseName, null, key, defaultValue);
  }

  /**
   * Returns the <code>long</code> value. <code>0L</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return long the <code>long</code> value
   * @exception NumberFormatException if unable to parse the <code>long</code>
   */
  public static long getLong (String baseName, Locale locale, String key) throws NumberFormatException {
    return getLong (baseName, locale, key, 0L);
  }

  /**
   * Returns the <code>long</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return long the <code>long</code> value
   * @exception NumberFormatException if unable to parse the <code>long</code>
   */
  public static long getLong (String baseName, Locale locale, String key, long defaultValue) throws NumberFormatException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      return Long.parseLong (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>short</code> value. <code>(short)0</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @return short the <code>short</code> value
   * @exception NumberFormatException if unable to parse the <code>short</code>
   */
  public static short getShort (String baseName, String key) throws NumberFormatException {
    return getShort (baseName, null, key, (short)0);
  }

  /**
   * Returns the <code>short</code> value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return short the <code>short</code> value
   * @exception NumberFormatException if unable to parse the <code>short</code>
   */
  public static short getShort (String baseName, String key, short defaultValue) throws NumberFormatException {
    return getShort (baseName, null, key, defaultValue);
  }

  /**
   * Returns the <code>short</code> value. <code>(short)0</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return short the <code>short</code> value
   * @exception NumberFormatException if unable to parse the <code>short</code>
   */
  public static short getShort (String baseName, Locale locale, String key) throws NumberFormatException {
    return getShort (baseName, locale, key, (short)0);
  }

  /**
   * Returns the <code>short</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return short the <code>short</code> value
   * @exception NumberFormatException if unable to parse the <code>short</code>
   */
  public static short getShort (String baseName, Locale locale, String key, short defaultValue) throws NumberFormatException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      return Short.parseShort (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>java.util.Date</code> value. <code>null</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return date the date
   * @exception ParseException if unable to parse the value or if the value is invalid format
   */
  public static Date getDate (String baseName, Locale locale, String key) throws ParseException {
    return getDate (baseName, locale, key, null);
  }

  /**
   * Returns the <code>java.util.Date</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return date the date
   * @exception ParseException if unable to parse the value or if the value is invalid format
   */
  public static Date getDate (String baseName, Locale locale, String key, Date defaultValue) throws ParseException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      if (locale == null) {
        locale = Locale.getDefault ();
      }
      return DateFormat.getDateInstance (DateFormat.MEDIUM, locale).parse (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>java.util.Date</code> value. <code>null</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return time the time
   * @exception ParseException if unable to parse the value or if the value is invalid format
   */
  public static Date getTime (String baseName, Locale locale, String key) throws ParseException {
    return getTime (baseName, locale, key, null);
  }

  /**
   * Returns the <code>java.util.Date</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return time the time
   * @exception ParseException if unable to parse the value or if the value is invalid format
   */
  public static Date getTime (String baseName, Locale locale, String key, Date defaultValue) throws ParseException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      if (locale == null) {
        locale = Locale.getDefault ();
      }
      return DateFormat.getTimeInstance (DateFormat.MEDIUM, locale).parse (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns the <code>java.util.Date</code> value. <code>null</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return datetime the date-time
   * @exception ParseException if unable to parse the value or if the value is invalid format
   */
  public static Date getDateTime (String baseName, Locale locale, String key) throws ParseException {
    return getDateTime (baseName, locale, key, null);
  }

  /**
   * Returns the <code>java.util.Date</code> value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return datetime the date-time
   * @exception ParseException if unable to parse the value or if the value is invalid format
   */
  public static Date getDateTime (String baseName, Locale locale, String key, Date defaultValue) throws ParseException {
    String value = getString (baseName, locale, key, null);
    if (value != null) {
      if (locale == null) {
        locale = Locale.getDefault ();
      }
      return DateFormat.getDateTimeInstance (DateFormat.MEDIUM, DateFormat.MEDIUM, locale).parse (value);
    }
    else {
      return defaultValue;
    }
  }

  /**
   * Returns milliseconds value. The value can be stored as <code>long <java.lang.Long></code>, a <code>java.util.Date</code>
   * date and time, a date or a time. If it cannot be parsed, the current system time in milliseconds is returned.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return the milliseconds value, or the current system time in milliseconds if it cannot be parsed
   */
  public static long getMillis (String baseName, Locale locale, String key) {
    return getMillis (baseName, locale, key, System.currentTimeMillis ());
  }

  /**
   * Returns milliseconds value. The value can be stored as <code>long <java.lang.Long></code>, a <code>java.util.Date</code>
   * date and time, a date or a time.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultMillis the default milliseconds value to return if the resource is not of a recognizable format
   * @return the milliseconds value
   */
  public static long getMillis (String baseName, Locale locale, String key, long defaultMillis) {
    long millis = defaultMillis;
    Date date = null;

    // Try to parse date-time
    try {
      date = getDateTime (baseName, locale, key, null);
    }
    catch (ParseException pex) {
      date = null;
    }
    if (date != null) {
      millis = date.getTime ();
    }

    else {

      // Try to parse date
      try {
        date = getDate (baseName, locale, key, null);
      }
      catch (ParseException pex) {
        date = null;
      }
      if (date != null) {
        millis = date.getTime ();
      }

      else {

        // Try to parse time
        try {
          date = getTime (baseName, locale, key, null);
        }
        catch (ParseException pex) {
          date = null;
        }
        if (date != null) {
          millis = date.getTime ();
        }
        else {

          // Try to parse a long value
          try {
            millis = getLong (baseName, locale, key, defaultMillis);
          }
          catch (NumberFormatException nfex) {
            millis = defaultMillis;
          }
        }

      }
    }
    return millis;
  }

  /**
   * Returns the string value. <code>null</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @return String the string value
   */
  public static String getString (String baseName, String key) {
    return getString (baseName, null, key, null);
  }

  /**
   * Returns the string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return String the string value
   */
  public static String getString (String baseName, String key, String defaultValue) {
    return getString (baseName, null, key, defaultValue);
  }

  /**
   * Returns the string value. <code>null</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return String the string value
   */
  public static String getString (String baseName, Locale locale, String key) {
    return getString (baseName, locale, key, null);
  }

  /**
   * Returns the string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @return String the string value
   */
  public static String getString (String baseName, Locale locale, String key, String defaultValue) {
    return getValueImpl (baseName, locale, key, defaultValue, 0, null, null, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the string with another string delimited by the specified string to return the array of strings.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param delim the string delimiter between the separate strings
   * @param defaultValue the default value to return if the resource does not exist, may be <code>null</code>
   * @return String the array of token strings, the string's value if the delimiter is not found
   */
  public static String[] getStringArray (String baseName, Locale locale, String key, String delim, String[] defaultValue) {
    String value = getString (baseName, locale, key);
    if (value != null) {
      StringTokenizer strtok = new StringTokenizer (value, delim);
      String [] results = new String [strtok.countTokens ()];
      for (int i=0; i < results.length; i++) {
        results[i] = strtok.nextToken ().trim ();
      }
      return results;
    }
    else {
      return defaultValue;
    }
  }

  public static String[] getStringArray (String baseName, Locale locale, String key, String delim) {
    return getStringArray (baseName, locale, key, delim, null);
  }

  /**
   * Returns the string with another string delimited by comma to return the array of strings.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return String the array of token strings, the string's value if the delimiter is not found
   */
  public static String[] getStringArray (String baseName, Locale locale, String key) {
    return getStringArray (baseName, locale, key, ",", null);
  }

  /**
   * Returns the string with another string delimited by the specified string to return the array of strings.
   * @param baseName the base name
   * @param key the key of the resource
   * @param delim the string delimiter between the separate strings
   * @param defaultValue the default value to return if the resource does not exist, may be <code>null</code>
   * @return String the array of token strings, or the default value
   */
  public static String[] getStringArray (String baseName, String key, String delim, String[] defaultValue) {
    return getStringArray (baseName, null, key, delim, defaultValue);
  }

  /**
   * Returns the string with another string delimited by the specified string to return the array of strings.
   * @param baseName the base name
   * @param key the key of the resource
   * @param delim the string delimiter between the separate strings
   * @return String the array of token strings, the string's value if the delimiter is not found
   */
  public static String[] getStringArray (String baseName, String key, String delim) {
    return getStringArray (baseName, null, key, delim, null);
  }

  /**
   * Returns the string with another string delimited by comma to return the array of strings.
   * @param baseName the base name
   * @param key the key of the resource
   * @return String the array of token strings, the string's value if the delimiter is not found
   */
  public static String[] getStringArray (String baseName, String key) {
    return getStringArray (baseName, null, key, ",", null);
  }

  //
  // Formatted String Methods
  //

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0) {
    return getValueImpl (baseName, null, key, defaultValue, 1, arg0, null, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1) {
    return getValueImpl (baseName, null, key, defaultValue, 2, arg0, arg1, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1, Object arg2) {
    return getValueImpl (baseName, null, key, defaultValue, 3, arg0, arg1, arg2, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3) {
    return getValueImpl (baseName, null, key, defaultValue, 4, arg0, arg1, arg2, arg3, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
    return getValueImpl (baseName, null, key, defaultValue, 5, arg0, arg1, arg2, arg3, arg4, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    return getValueImpl (baseName, null, key, defaultValue, 6, arg0, arg1, arg2, arg3, arg4, arg5, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
    return getValueImpl (baseName, null, key, defaultValue, 7, arg0, arg1, arg2, arg3, arg4, arg5, arg6, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
    return getValueImpl (baseName, null, key, defaultValue, 8, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @param arg8 the ninth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
    return getValueImpl (baseName, null, key, defaultValue, 9, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @param arg8 the ninth Object argument
   * @param arg9 the tenth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
    return getValueImpl (baseName, null, key, defaultValue, 10, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
  }

  /**
   * Returns the formatted string value. <code>null</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0) {
    return getValueImpl (baseName, null, key, null, 1, arg0, null, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1) {
    return getValueImpl (baseName, null, key, null, 2, arg0, arg1, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1, Object arg2) {
    return getValueImpl (baseName, null, key, null, 3, arg0, arg1, arg2, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3) {
    return getValueImpl (baseName, null, key, null, 4, arg0, arg1, arg2, arg3, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
    return getValueImpl (baseName, null, key, null, 5, arg0, arg1, arg2, arg3, arg4, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    return getValueImpl (baseName, null, key, null, 6, arg0, arg1, arg2, arg3, arg4, arg5, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
    return getValueImpl (baseName, null, key, null, 7, arg0, arg1, arg2, arg3, arg4, arg5, arg6, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
    return getValueImpl (baseName, null, key, null, 8, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @param arg8 the ninth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
    return getValueImpl (baseName, null, key, null, 9, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @param arg8 the ninth Object argument
   * @param arg9 the tenth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
    return getValueImpl (baseName, null, key, null, 10, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
  }

  /**
   * Returns the formatted string value. <code>null</code> is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0) {
    return getValueImpl (baseName, locale, key, null, 1, arg0, null, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1) {
    return getValueImpl (baseName, locale, key, null, 2, arg0, arg1, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1, Object arg2) {
    return getValueImpl (baseName, locale, key, null, 3, arg0, arg1, arg2, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1, Object arg2, Object arg3) {
    return getValueImpl (baseName, locale, key, null, 4, arg0, arg1, arg2, arg3, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
    return getValueImpl (baseName, locale, key, null, 5, arg0, arg1, arg2, arg3, arg4, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    return getValueImpl (baseName, locale, key, null, 6, arg0, arg1, arg2, arg3, arg4, arg5, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
    return getValueImpl (baseName, locale, key, null, 7, arg0, arg1, arg2, arg3, arg4, arg5, arg6, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
    return getValueImpl (baseName, locale, key, null, 8, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @param arg8 the ninth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
    return getValueImpl (baseName, locale, key, null, 9, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @param arg8 the ninth Object argument
   * @param arg9 the tenth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
    return getValueImpl (baseName, locale, key, null, 10, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0) {
    return getValueImpl (baseName, locale, key, defaultValue, 1, arg0, null, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1) {
    return getValueImpl (baseName, locale, key, defaultValue, 2, arg0, arg1, null, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1, Object arg2) {
    return getValueImpl (baseName, locale, key, defaultValue, 3, arg0, arg1, arg2, null, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3) {
    return getValueImpl (baseName, locale, key, defaultValue, 4, arg0, arg1, arg2, arg3, null, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
    return getValueImpl (baseName, locale, key, defaultValue, 5, arg0, arg1, arg2, arg3, arg4, null, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    return getValueImpl (baseName, locale, key, defaultValue, 6, arg0, arg1, arg2, arg3, arg4, arg5, null, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
    return getValueImpl (baseName, locale, key, defaultValue, 7, arg0, arg1, arg2, arg3, arg4, arg5, arg6, null, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
    return getValueImpl (baseName, locale, key, defaultValue, 8, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, null, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @param arg8 the ninth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
    return getValueImpl (baseName, locale, key, defaultValue, 9, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, null);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param arg0 the first Object argument
   * @param arg1 the second Object argument
   * @param arg2 the third Object argument
   * @param arg3 the fourth Object argument
   * @param arg4 the fifth Object argument
   * @param arg5 the sixth Object argument
   * @param arg6 the seventh Object argument
   * @param arg7 the eighth Object argument
   * @param arg8 the ninth Object argument
   * @param arg9 the tenth Object argument
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
    return getValueImpl (baseName, locale, key, defaultValue, 10, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param args the array of <code>Object</code> arguments
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, Object[] args) {
    return getValuesImpl (baseName, null, key, null, args);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param args the array of <code>Object</code> arguments
   * @return String the formatted string value
   */
  public static String formatString (String baseName, String key, String defaultValue, Object[] args) {
    return getValuesImpl (baseName, null, key, defaultValue, args);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param args the array of <code>Object</code> arguments
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, Object[] args) {
    return getValuesImpl (baseName, locale, key, null, args);
  }

  /**
   * Returns the formatted string value.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param args the array of <code>Object</code> arguments
   * @return String the formatted string value
   */
  public static String formatString (String baseName, Locale locale, String key, String defaultValue, Object[] args) {
    return getValuesImpl (baseName, locale, key, defaultValue, args);
  }

  //
  // Special-Purpose Methods
  //

  /**
   * Returns a message for a missing resource. This method can be used in place of the exception or defaultValue string.
   * @param baseName the base name
   * @param key the key of the resource
   * @return the message
   */
  public static String getMissingResourceString (String baseName, String key) {
    return getMissingResourceString (baseName, null, key, null);
  }

  /**
   * Returns a message for a missing resource. This method can be used in place of the exception or defaultValue string.
   * @param baseName the base name
   * @param key the key of the resource
   * @param args the array of Object arguments
   * @return the message
   */
  public static String getMissingResourceString (String baseName, String key, Object[] args) {
    return getMissingResourceString (baseName, null, key, args);
  }

  /**
   * Returns a message for a missing resource. This method can be used in place of the exception or defaultValue string.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return the message
   */
  public static String getMissingResourceString (String baseName, Locale locale, String key) {
    return getMissingResourceString (baseName, locale, key, null);
  }

  /**
   * Returns a message for a missing resource. This method can be used in place of the exception or defaultValue string.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param args the array of Object arguments
   * @return the message
   */
  public static String getMissingResourceString (String baseName, Locale locale, String key, Object[] args) {
    StringBuffer sbuf = new StringBuffer ();
    sbuf.append (ResourceManager.formatString (CLASS, locale, "1", "String \"{0}\" not found in bundle \"{1}\".", key, baseName));
    if (args != null && args.length > 0) {
      sbuf.append (" [");
      for (int i=0; i < args.length; i++) {
        if (i > 0) {
          sbuf.append (',');
        }
        sbuf.append (args[i]);
      }
      sbuf.append (']');
    }
    return sbuf.toString ();
  }

  /**
   * Returns a message for an invalid resource string. This method can be used in place of the exception or defaultValue string.
   * @param baseName the base name
   * @param key the key of the resource
   * @return the message
   */
  public static String getInvalidResourceString (String baseName, String key) {
    return getInvalidResourceString (baseName, null, key, null);
  }

  /**
   * Returns a message for an invalid resource string. This method can be used in place of the exception or defaultValue string.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @return the message
   */
  public static String getInvalidResourceString (String baseName, Locale locale, String key) {
    return getInvalidResourceString (baseName, locale, key, null);
  }

  /**
   * Returns a message for an invalid resource string. This method can be used in place of the exception or defaultValue string.
   * @param baseName the base name
   * @param key the key of the resource
   * @param args the array of Object arguments
   * @return the message
   */
  public static String getInvalidResourceString (String baseName, String key, Object[] args) {
    return getInvalidResourceString (baseName, null, key, args);
  }

  /**
   * Returns a message for an invalid resource string. This method can be used in place of the exception or defaultValue string.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param args the array of Object arguments
   * @return the message
   */
  public static String getInvalidResourceString (String baseName, Locale locale, String key, Object[] args) {
    StringBuffer sbuf = new StringBuffer ();
    sbuf.append (ResourceManager.formatString (CLASS, locale, "2", "String \"{0}\" in bundle \"{1}\" is an invalid format string.", key, baseName));
    if (args != null && args.length > 0) {
      sbuf.append (" [");
      for (int i=0; i < args.length; i++) {
        if (i > 0) {
          sbuf.append (',');
        }
        sbuf.append (args[i]);
      }
      sbuf.append (']');
    }
    return sbuf.toString ();
  }

  //
  // Protected Methods
  //

  /**
   * Returns the formatted string value. The default value is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param countObjs the number of arguments to use, <code>0</code> for no formatting
   * @param arg0 the Object argument
   * @return String the formatted string value
   */
  protected static String getValueImpl (String baseName, Locale locale, String key, String defaultValue, int countObjs, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) {
    Object[] args = null;
    if (countObjs > 0) {
      args = new Object[countObjs];
      args[0] = arg0;
      if (countObjs > 1) {
        args[1] = arg1;
        if (countObjs > 2) {
          args[2] = arg2;
          if (countObjs > 3) {
            args[3] = arg3;
            if (countObjs > 4) {
              args[4] = arg4;
              if (countObjs > 5) {
                args[5] = arg5;
                if (countObjs > 6) {
                  args[6] = arg6;
                  if (countObjs > 7) {
                    args[7] = arg7;
                    if (countObjs > 8) {
                      args[8] = arg8;
                      if (countObjs > 9) {
                        args[9] = arg9;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return getValuesImpl (baseName, locale, key, defaultValue, args);
  }

  /**
   * Returns the formatted string value. The default value is returned if the resource does not exist.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @param key the key of the resource
   * @param defaultValue the default value to return if the resource does not exist
   * @param args the array of <code>Object</code> arguments, may be <code>null</code>
   * @return String the formatted string value
   */
  protected static String getValuesImpl (String baseName, Locale locale, String key, String defaultValue, Object[] args) {
    String value;
    try {
      ResourceBundle bundle = getBundle (baseName, locale);
      try {
        value = bundle.getString (key);
      }
      catch (MissingResourceException mrex) {
        value = defaultValue;
      }
    }
    catch (MissingResourceException mrex) {
      value = defaultValue;
    }
    if (args != null && value != null) {
      value = MessageFormat.format (value, args);
    }
    return value;
  }

  /**
   * Returns the enumeration of keys in the bundle.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @return the enumeration of keys in the bundle
   */
  public static Enumeration getKeys (String baseName, Locale locale) throws MissingResourceException {
    return getBundle (baseName, locale).getKeys ();
  }

  /**
   * Returns the enumeration of keys in the bundle.
   * @param baseName the base name
   * @return the enumeration of keys in the bundle
   */
  public static Enumeration getKeys (String baseName) throws MissingResourceException {
    return getKeys (baseName, null);
  }

  /**
   * Gets the bundle. If the bundle is not in the cache, then it is loaded and added to the cache.
   * @param baseName the base name
   * @param locale the <code>Locale</code>, or <code>null</code> if the default <code>Locale</code> should be used
   * @return ResourceBundle the resource bundle
   * @exception MissingResourceException if unable to load the resource bundle
   */
  public static ResourceBundle getBundle (String baseName, Locale locale) throws MissingResourceException {
    if (baseName != null) {
      if (locale == null) {
        locale = Locale.getDefault ();
      }
      ResourceBundle rb;
      synchronized (s_bundles) {
        rb = (ResourceBundle)s_bundles.get (baseName + "." + locale.getLanguage ());
        if (rb == null) {
          rb = MutableResourceBundle.getMutableBundle (baseName, locale);
          s_bundles.put (baseName + "." + locale.getLanguage (), rb);
        }
      }
      return rb;
    }
    else {
      throw new LocalizedIllegalArgumentException (LocalizedIllegalArgumentException.CLASS,
        3,
        "baseName", "null");
    }
  }

  /**
   * Gets the bundle. If the bundle is not in the cache, then it is loaded and added to the cache.
   * @param baseName the base name
   * @return ResourceBundle the resource bundle
   * @exception MissingResourceException if unable to load the resource bundle
   */
  public static ResourceBundle getBundle (String baseName) throws MissingResourceException {
    return getBundle (baseName, null);
  }

}
