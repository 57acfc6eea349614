package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.util.ResourceManager;
import com.hp.mw.common.util.logging.Logger;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.util.Calendar;
import java.util.Date;

/** Provides utility methods for dealing with XML Schema types.
 */
public class SchemaTypeUtil {
    private static final String CLASS = SchemaTypeUtil.class.getName();
    
    /**
     * These values are also the capture-group numbers in SCHEMA_DURATION_REG_EXP, which
     * getInterval reads directly. TIME is group 4, the whole "T..." section. Reordering or adding
     * groups in the pattern means renumbering these.
     */
    public static final int YEARS = 1;
    public static final int MONTHS = 2;
    public static final int DAYS = 3;
    public static final int TIME = 4;
    public static final int HOURS = 5;
    public static final int MINUTES = 6;
    public static final int SECONDS = 7;
    
    public static final String SCHEMA_DATATYPES_URL = "http://www.w3.org/TR/xmlschema-2/";
    /**
     * Optional leading dashes come first, then P, then years, months and days, then an optional T
     * section of hours, minutes and seconds. Only seconds may carry a fraction. An M before the T
     * means months and an M after it means minutes.
     */
    public static final String SCHEMA_DURATION_REG_EXP = "-*P(\\d+Y)?(\\d+M)?(\\d+D)?(T(\\d+H)?(\\d+M)?(\\d+\\.?\\d*S)?)?";
    
    /** Prevents instances from being created.
     */
    private SchemaTypeUtil() {
    }
    
    /** Converts the specified <code>durationString</code> to the equivalent duration (rounded to the nearest second),
     * relative to the specified <code>startDate</code>, and returns the equivalent number of seconds.
     * @param durationString A legal XML Schema duration.
     * @param startDate The date to calculate the number of seconds from.
     * @return The number of seconds.
     * @exception IllegalArgumentException If the <code>durationString</code> is invalid.
     */
    public static long durationToSeconds(String durationString, Date startDate) throws IllegalArgumentException {
        long millis = durationToMillis(durationString, startDate);
        // The threshold is 500 ms. A remainder of 0 to 499 ms is dropped and 500 or more rounds
        // up, so 1499 ms gives 1 and 1500 ms gives 2. For negative results the remainder is never
        // positive, so they are truncated toward zero: -1700 ms gives -1.
        return (millis % 1000 < 500) ? (millis / 1000) : ((millis / 1000) + 1);
    }

    /** Converts the specified <code>durationString</code> to the equivalent duration (rounded to the nearest second)
     * based on the current date, and returns the equivalent number of seconds.
     * @param durationString A legal XML Schema duration.
     * @return The number of seconds.
     * @exception IllegalArgumentException If the <code>durationString</code> is invalid.
     */
    public static long durationToSeconds(String durationString) throws IllegalArgumentException {
        long millis = durationToMillis(durationString);
        // Same rounding as the overload that takes startDate.
        return (millis % 1000 < 500) ? (millis / 1000) : ((millis / 1000) + 1);
    }

    /** Converts the specified <code>durationString</code> to the equivalent duration based on the current date
     * and returns the equivalent number of milliseconds.
     * @param durationString A legal XML Schema duration.
     * @return The number of milliseconds.
     * @exception IllegalArgumentException If the <code>durationString</code> is invalid.
     */
    public static long durationToMillis(String durationString) throws IllegalArgumentException {
        // Years and months are measured from this moment, so a duration with Y or M parts can give
        // different results on different calls.
        return durationToMillis(durationString, new Date(System.currentTimeMillis()));
    }

    /** Converts the specified <code>durationString</code> to the equivalent duration,
     * relative to the specified <code>startDate</code>, and returns the equivalent number of milliseconds.
     * @param durationString A legal XML Schema duration.
     * @param startDate The date to calculate the number of milliseconds from.
     * @return The number of milliseconds.
     * @exception IllegalArgumentException If the <code>durationString</code> is invalid.
     */
    public static long durationToMillis(String durationString, Date startDate) throws IllegalArgumentException {
        long millis = 0;
        int years = 0;
        int months = 0;
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        int negative = 0;
        REMatch durations = null;
        RE durationRegExp = null;
        String string = null;
        // Taken before parsing because the year and month part is measured as a difference from
        // this instant. A null startDate fails here before the string is examined.
        long timeStart = startDate.getTime();

        try{
            durationRegExp = new RE(SCHEMA_DURATION_REG_EXP, 4, RESyntax.RE_SYNTAX_PERL4);

            // The whole string must be a duration; one merely contained in it is rejected.
            durations = durationRegExp.isMatch(durationString) ? durationRegExp.getMatch(durationString) : null;
            
            if(durations == null)
                throw new IllegalArgumentException(ResourceManager.formatString(CLASS, "invalidSchemaDuration", (Object) durationString, SCHEMA_DATATYPES_URL));
                
            // This is the matched text. If it ends in P, no component followed it, so "P" and "-P"
            // are rejected.
            string = durations.toString();
                
            if(string.charAt(string.length() - 1) == 'P')
                throw new LocalizedIllegalArgumentException(CLASS, "invalidSchemaDuration", durationString, SCHEMA_DATATYPES_URL);
                
            // The sign is read from the input string, not from the match groups.
            if(durationString.startsWith("-")){
                negative = 1;
                durationString = durationString.substring(1);
            }
            
            // Each group holds an amount with its designator, such as "12D". An absent component
            // gives 0. Seconds come back already in milliseconds.
            years = getInterval(durations, YEARS);
            months = getInterval(durations, MONTHS);
            days = getInterval(durations, DAYS);
            hours = getInterval(durations, HOURS);
            minutes = getInterval(durations, MINUTES);
            seconds = getInterval(durations, SECONDS);
        }
        catch(REException re){
            // an unusable pattern leaves every interval at zero
        }
        
        // Years and months have no fixed length, so they are added on a Calendar in the default
        // time zone and the difference is taken. P1M from 1 February gives 28 days, or 29 in a
        // leap year. 31 January plus one month rolls into early March because the default Calendar
        // is lenient. A daylight-saving change inside the span shifts the result by the offset
        // change.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        startCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) + years);
        startCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH) + months);
        millis = startCalendar.getTime().getTime() - timeStart;
        
        // Days, hours and minutes are fixed lengths added after the calendar step. The L literals
        // make the multiplications long, so P30D gives 2,592,000,000 ms, which is beyond the
        // int range.
        millis += (days * 24L * 60 * 60 * 1000L);
        millis += (hours * 60L * 60 * 1000L);
        millis += (minutes * 60L * 1000L);
        // This is already in milliseconds, since getInterval scales the seconds group by 1000.
        millis += seconds;

        // The sign is applied to the finished total, so the year and month part is still measured
        // forward from startDate. "-P1M" from 1 March gives minus 31 days, the length of March.
        if(negative != 0)
            millis = 0 - millis;
            
        return millis;
    }

    /** Returns the interval number held by the specified group of <code>durationMatch</code>, not including the designation character.
     * Seconds are returned as milliseconds.
     * @param durationMatch The match of a duration string.
     * @param index The index of the group
     * @return The interval number.
     * @exception IllegalArgumentException If the amount in the group is invalid.
     */
    private static int getInterval(REMatch durationMatch, int index) {
        int result = 0;
        // An optional group that did not match comes back as an empty string and maps to 0.
        String amountString = durationMatch.toString(index);
        
        if(amountString.equals("")){
            result = 0;
        }
        else{
            // Drops the trailing designator letter, so "12D" becomes "12".
            amountString = amountString.substring(0, amountString.length() - 1);
            try{
                if (index == SECONDS) {
                    // Fractional seconds are scaled to milliseconds and truncated: "1.5S" gives
                    // 1500 and "0.0005S" gives 0.
                    Double dResult = new Double(((new Double(amountString)).doubleValue() * 1000));
                    result = dResult.intValue();
                } else {
                    // An amount above the int range fails here and is reported as an invalid
                    // duration.
                    result = (new Integer(amountString)).intValue();
                }
            }
            catch(NumberFormatException nfe){
                throw new IllegalArgumentException(ResourceManager.formatString(CLASS, "invalidSchemaDuration", durationMatch, SCHEMA_DATATYPES_URL));
            }
        }
        return result;
    }

    /** Converts the specified <code>duration</code> string to milliseconds and returns the millisecond value.  If
     * the conversion fails, the <code>defaultMillis</code> is returned, and an informative message about using 
     * the default value is logged to the <code>outputLogger</code> on the channel <code>logChannel</code> along
     * with an optional <code>causeMessage</code> message.
     * @param duration A legal XML Schema duration.
     * @param defaultMillis The default millisecond value
     * @param outputLogger The <code>Logger</code> to report the messages on
     * @param logChannel The channel to log an error message to if there is a problem converting the 
     * <code>duration</code> to milliseconds.
     * @param causeMessage The message to show as to why the message is being logged.
     * @return The number of milliseconds.
     */
    public static long durationToMillis(String duration, long defaultMillis, Logger outputLogger, String logChannel,  String causeMessage) {
        long millis = 0L;
        try{
            // This uses the current time as the start date. The catch takes any exception, so
            // every failure returns defaultMillis instead of propagating.
            millis = SchemaTypeUtil.durationToMillis(duration);
        }
        catch(Exception e){
            millis = defaultMillis;
            // With no logger the fallback is silent. Otherwise a non-empty cause message goes to
            // logChannel first, then the standard message goes to this class's channel.
            if(outputLogger != null) {
                if( causeMessage != null && !causeMessage.equals("") )
                    outputLogger.getChannel().info(logChannel, causeMessage);
                outputLogger.getChannel().info(CLASS, "badDuration", duration, String.valueOf(defaultMillis));
            }
        }
        return millis;
    }
    
    /** Converts the given number of <code>millis</code>, which represent a length of time, to an 
     *  XML Schema duration.
     * @param millis The length of time in milliseconds; a negative value gives a negative duration.
     * @return A string containing an XML Schema duration, e.g "P10D" represents 10 days.
     */
    public static String millisToDuration(long millis) {
        // For example, 90061500 ms is 1 day, 1 hour, 1 minute and 1.5 seconds, and gives
        // "P1DT1H1M1.5S". Output only ever uses days and smaller units, never years or months.
        StringBuffer duration = new StringBuffer(32);
        double seconds = 0;
        long minutes = 0;
        long hours = 0;
        long days = 0;

        // A negative input gets a leading '-', which durationToMillis accepts.
        if(millis < 0){
            duration.append('-');
            millis = 0 - millis;
        }
        
        duration.append('P');

        // day records that any component has been written, not only days. time records that the T
        // separator is already out.
        boolean day = false;
        boolean time = false;

        // Whole seconds within the minute plus the millisecond remainder as a fraction, so 61500
        // ms gives 1.5.
        seconds = ((double) (millis % 1000)) / 1000 + ((millis / 1000) % 60);
        minutes = (millis / 1000) / 60;
        // Larger units are split out only when there is at least a minute, and each is written
        // only when non-zero, so 86400000 ms gives "P1D" with no time part.
        if(minutes > 0){
            hours = minutes / 60;
            minutes = minutes % 60;
            if(hours > 0){
                days = hours / 24;
                hours = hours % 24;
                if(days > 0){
                    duration.append(days);
                    duration.append('D');
                    day = true;
                }
                if(hours > 0){
                    if(!time){
                        duration.append('T');
                        time = true;
                    }
                    duration.append(hours);
                    duration.append('H');
                    day = true;
                }
            }
            if(minutes > 0){
                if(!time){
                    duration.append('T');
                    time = true;
                }
                duration.append(minutes);
                duration.append('M');
                day = true;
            }
        }
        
        // Seconds are written when non-zero or when nothing else was written. Zero therefore gives
        // "PT0S" rather than a bare "P", which durationToMillis rejects.
        if(seconds > 0 || !day){
            if(!time){
                duration.append('T');
            }
            // Whole seconds print without a decimal point, giving "5S" rather than "5.0S".
            if(seconds == (int) seconds){
                duration.append((int) seconds);
            }
            else{
                duration.append(seconds);
            }
            duration.append('S');
        }
        
        return duration.toString();
    }
    
    /** Returns the boolean value corresponding to the specified <code>xmlBooleanString</code>.
     * Performs the following mapping:<br>
     * <UL>
     * <LI>"true", "1" ==&gt; true
     * <LI>"false", "0" ==&gt; false
     * </UL>
     * If the <code>xmlBooleanString</code> is invalid an <code>IllegalArgumentException</code> is thrown.
     * @param xmlBooleanString A string value representing a boolean.
     * @return The boolean value corresponding to the <code>xmlBooleanString</code>.
     */
    public static boolean booleanValue(String xmlBooleanString) throws IllegalArgumentException {
        // Null is reported as IllegalArgumentException so the defaulting overload below catches it
        // like any other bad value.
        if(xmlBooleanString == null)
            throw new IllegalArgumentException("A boolean value can not be null.");
            
        boolean booleanValue = false;
        
        // Matching is exact and case-sensitive, so "TRUE" and " true" are rejected.
        if(xmlBooleanString.equals("true") || xmlBooleanString.equals("1")){
            booleanValue = true;
        }
        else if(xmlBooleanString.equals("false") || xmlBooleanString.equals("0")){
            booleanValue = false;
        }
        else
            throw new IllegalArgumentException("Invalid XML Schema boolean value: " + xmlBooleanString);
        
        return booleanValue;
    }
    
    /** Returns the boolean value corresponding to the specified <code>xmlBooleanString</code>.  If
     * the conversion fails, the <code>defaultBoolean</code> is returned, and an informative message about using 
     * the default value is logged to the <code>outputLogger</code> on the channel <code>logChannel</code> along
     * with an optional <code>causeMessage</code> message.
     * <p>
     * Performs the following mapping:<br>
     * <UL>
     * <LI>"true", "1" ==&gt; true
     * <LI>"false", "0" ==&gt; false
     * </UL>
     * @param xmlBooleanString A string value representing a boolean.
     * @param defaultBoolean The default boolean value
     * @param outputLogger The <code>Logger</code> to report the messages on
     * @param logChannel The channel to log an error message to if there is a problem converting the 
     * <code>xmlBooleanString</code> to a boolean.
     * @param causeMessage The message to show as to why the message is being logged.
     * @return The boolean value corresponding to the <code>xmlBooleanString</code>.
     */
    public static boolean booleanValue(String xmlBooleanString, boolean defaultBoolean, Logger outputLogger, String logChannel,  String causeMessage) {
        boolean booleanValue = false;
        try{
            booleanValue = SchemaTypeUtil.booleanValue(xmlBooleanString);
        }
        catch(IllegalArgumentException e){
            booleanValue = defaultBoolean;
            // Same logging order as the defaulting durationToMillis: cause message first, then the
            // standard message. Nothing is logged when the logger is null.
            if(outputLogger != null) {
                if( causeMessage != null && !causeMessage.equals("") )
                    outputLogger.getChannel().info(logChannel, causeMessage);
                outputLogger.getChannel().info(CLASS, "xmlBooleanError", xmlBooleanString, String.valueOf(defaultBoolean));
            }
        }
        return booleanValue;
    }
    
    /** Returns the integer value corresponding to the specified <code>intString</code>.
     * Performs the following mapping:<br>
     * <UL>
     * <LI>"unlimited" ==&gt; -1
     * </UL>
     * If the <code>intString</code> is invalid, an <code>IllegalArgumentException</code> is thrown.
     * @param intString The XML String value representing an integer
     * @return The integer value.
     */
    public static int intValue(String intString) throws IllegalArgumentException {
        if(intString == null)
            throw new IllegalArgumentException("integer value can not be null.");
        
        int intValue;

        // "unlimited" and "-1" both give -1, so callers cannot tell them apart.
        if(intString.equals("unlimited")) {
            intValue = -1;
        }
        else {
            try{
                intValue = Integer.parseInt(intString);
            }
            catch(NumberFormatException e){
                // toss our newly created exception so an exception of the correct type gets thrown
                throw new IllegalArgumentException("Invalid XML Schema integer value: " + intString);
            }
        }
        
        return intValue;
    }

    /** Returns the integer value corresponding to the specified <code>intString</code>.  If
     * the conversion fails, the <code>defaultInt</code> is returned, and an informative message about using 
     * the default value is logged to the <code>outputLogger</code> on the channel <code>logChannel</code> along
     * with an optional <code>causeMessage</code> message.
     * <p>
     * @param intString The XML String value representing an integer
     * @param defaultInt The default integer value
     * @param outputLogger The <code>Logger</code> to report the messages on
     * @param logChannel The channel to log an error message to if there is a problem converting the 
     * <code>intString</code> to an integer.
     * @param causeMessage The message to show as to why the message is being logged.
     * @return The integer value.
     */
    public static int intValue(String intString, int defaultInt, Logger outputLogger, String logChannel,  String causeMessage) {
        int intValue = 0;
        try{
            intValue = SchemaTypeUtil.intValue(intString);
        }
        catch(IllegalArgumentException e){
            intValue = defaultInt;
            // Same logging order as the other defaulting methods.
            if(outputLogger != null) {
                if( causeMessage != null && !causeMessage.equals("") )
                    outputLogger.getChannel().info(logChannel, causeMessage);
                outputLogger.getChannel().info(CLASS, "xmlIntError", intString, String.valueOf(defaultInt));
            }
        }
        return intValue;
    }

    /** Returns the integer value corresponding to the specified <code>intString</code>.  If
     * the value of the <code>intString</code> does not lie within the range <code>rangeMin</code> and
     * <code>rangeMax</code>, or if the <code>intString</code> can not be converted to an <code>int</code>,
     * the <code>defaultInt</code> is returned, and an informative message about using 
     * the default value is logged to the <code>outputLogger</code> on the channel <code>logChannel</code> along
     * with an optional <code>causeMessage</code> message.
     * <p>
     * @param intString The XML String value representing an integer
     * @param defaultInt The default integer value
     * @param outputLogger The <code>Logger</code> to report the messages on
     * @param logChannel The channel to log an error message to if there is a problem converting the 
     * <code>intString</code> to an integer.
     * @param causeMessage The message to show as to why the message is being logged.
     * @param rangeMin The value to the left of the bounds of the range.
     * @param rangeMax The value to the right of the bounds of the range.
     * @return The integer value.
     */
    public static int intValue(String intString, int defaultInt, Logger outputLogger, String logChannel,  String causeMessage, int rangeMin, int rangeMax) {
        int intValue = 0;
        try{
            intValue = SchemaTypeUtil.intValue(intString);
            // don't check for unlimited
            if( intValue <= rangeMin || intValue >= rangeMax) {
                // Both bounds are exclusive: with rangeMin 0 and rangeMax 10, only 1 to 9 are
                // kept. "unlimited" becomes -1 before this test, so it also falls back when -1 is
                // outside the range. defaultInt itself is never checked against the range.
                intValue = defaultInt;
                if(outputLogger != null) {
                    if( causeMessage != null && !causeMessage.equals("") )
                        outputLogger.getChannel().info(logChannel, causeMessage);
                    outputLogger.getChannel().info(CLASS, "xmlIntRange", intString, String.valueOf(rangeMin), String.valueOf(rangeMax), String.valueOf(defaultInt));
                }
            }
        }
        catch(IllegalArgumentException e){
            intValue = defaultInt;
            if(outputLogger != null) {
                if( causeMessage != null && !causeMessage.equals("") )
                    outputLogger.getChannel().info(logChannel, causeMessage);
                outputLogger.getChannel().info(CLASS, "xmlIntError", intString, String.valueOf(defaultInt));
            }
        }
        return intValue;
    }
    
    /** Returns the long value corresponding to the specified <code>longString</code>.
     * Performs the following mapping:<br>
     * <UL>
     * <LI>"unlimited" ==&gt; -1
     * </UL>
     * If the <code>longString</code> is invalid, an <code>IllegalArgumentException</code> is thrown.
     * @param longString The XML String value representing an long integer
     * @return The long integer value.
     */
    public static long longValue(String longString) throws IllegalArgumentException {
        if(longString == null)
            throw new IllegalArgumentException("long value can not be null.");
        
        long longValue;
        
        if(longString.equals("unlimited")) {
            longValue = -1;
        }
        else {
            try{
                // Values outside the long range fail and are reported as invalid.
                longValue = Long.parseLong(longString);
            }
            catch(NumberFormatException e){
                // toss our newly created exception so an exception of the correct type gets thrown
                throw new IllegalArgumentException("Invalid XML Schema long value: " + longString);
            }
        }
        
        return longValue;
    }
    
    /** Returns the long value corresponding to the specified <code>longString</code>.  If
     * the conversion fails, the <code>defaultLong</code> is returned, and an informative message about using 
     * the default value is logged to the <code>outputLogger</code> on the channel <code>logChannel</code> along
     * with an optional <code>causeMessage</code> message.
     * <p>
     * Performs the following mapping:<br>
     * <UL>
     * <LI>"unlimited" ==&gt; -1
     * </UL>
     * @param longString The XML String value representing a long integer
     * @param defaultLong The default integer value
     * @param outputLogger The <code>Logger</code> to report the messages on
     * @param logChannel The channel to log an error message to if there is a problem converting the 
     * <code>longString</code> to a long integer.
     * @param causeMessage The message to show as to why the message is being logged.
     * @return The long integer value.
     */
    public static long longValue(String longString, long defaultLong, Logger outputLogger, String logChannel,  String causeMessage) {
        long longValue;
        try{
            longValue = SchemaTypeUtil.longValue(longString);
        }
        catch(IllegalArgumentException e){
            longValue = defaultLong;
            if(outputLogger != null) {
                if( causeMessage != null && !causeMessage.equals("") )
                    outputLogger.getChannel().info(logChannel, causeMessage);
                outputLogger.getChannel().info(CLASS, "xmlLongError", longString, String.valueOf(defaultLong));
            }
        }
        return longValue;
    }
    /** Returns the long value corresponding to the specified <code>longString</code>.  If
     * the value of the <code>longString</code> does not lie within the range <code>rangeMin</code> and
     * <code>rangeMax</code>, or if the <code>longString</code> can not be converted to an <code>long</code>,
     * the <code>defaultLong</code> is returned, and an informative message about using 
     * the default value is logged to the <code>outputLogger</code> on the channel <code>logChannel</code> along
     * with an optional <code>causeMessage</code> message.
     * <p>
     * Performs the following mapping:<br>
     * <UL>
     * <LI>"unlimited" ==&gt; -1
     * </UL>
     * @param longString The XML String value representing a long integer
     * @param defaultLong The default integer value
     * @param outputLogger The <code>Logger</code> to report the messages on
     * @param logChannel The channel to log an error message to if there is a problem converting the 
     * <code>longString</code> to a long integer.
     * @param causeMessage The message to show as to why the message is being logged.
     * @param rangeMin The value to the left of the bounds of the range.
     * @param rangeMax The value to the right of the bounds of the range.
     * @return The long integer value.
     */
    public static long longValue(String longString, long defaultLong, Logger outputLogger, String logChannel,  String causeMessage, long rangeMin, long rangeMax) {
        long longValue;
        try{
            longValue = SchemaTypeUtil.longValue(longString);
            // Same exclusive bounds as the int version, and "unlimited" (-1) is tested against
            // them too.
            if( longValue <= rangeMin || longValue >= rangeMax) {
                longValue = defaultLong;
                if(outputLogger != null) {
                    if( causeMessage != null && !causeMessage.equals("") )
                        outputLogger.getChannel().info(logChannel, causeMessage);
                    outputLogger.getChannel().info(CLASS, "xmlLongRange", longString, String.valueOf(rangeMin), String.valueOf(rangeMax), String.valueOf(defaultLong));
                }
            }
        }
        catch(IllegalArgumentException e){
            longValue = defaultLong;
            if(outputLogger != null) {
                if( causeMessage != null && !causeMessage.equals("") )
                    outputLogger.getChannel().info(logChannel, causeMessage);
                outputLogger.getChannel().info(CLASS, "xmlLongError", longString, String.valueOf(defaultLong));
            }
        }
        return longValue;
    }
}
