/*
 * Tests SchemaTypeUtil's conversions between XML Schema duration strings and milliseconds or
 * seconds. It also tests the messages given for strings that are not durations.
 */
package com.hp.mwlabs.common.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class SchemaTypeUtilTest
{
    /**
     * Returns the message of the IllegalArgumentException that durationToMillis must throw. If
     * nothing is thrown, it fails with the input as the message.
     */
    private static String rejected(String duration)
    {
        try
        {
            SchemaTypeUtil.durationToMillis(duration);
            fail(duration);
            return null;
        }
        catch (IllegalArgumentException e)
        {
            return e.getMessage();
        }
    }

    @Test
    public void convertsDurationsBothWaysAndRejectsABadOne()
    {
        // One day, one hour, one minute and 1.5 seconds: 86400000 + 3600000 + 60000 + 1500 =
        // 90061500 ms. millisToDuration turns that number back into the same text.
        assertEquals(90061500L, SchemaTypeUtil.durationToMillis("P1DT1H1M1.5S"));
        assertEquals("P1DT1H1M1.5S", SchemaTypeUtil.millisToDuration(90061500L));
        // A negative amount survives the round trip.
        assertEquals(-60000L, SchemaTypeUtil.durationToMillis(SchemaTypeUtil.millisToDuration(-60000L)));
        // 90.5 seconds comes out as 91, and 1.499 seconds as 1, so seconds are rounded to the
        // nearest whole number.
        assertEquals(91L, SchemaTypeUtil.durationToSeconds("PT1M30.5S"));
        assertEquals(1L, SchemaTypeUtil.durationToSeconds("PT1.499S"));
        // Both products are beyond the int range, so the arithmetic has to be done in long.
        assertEquals(30000L * 24 * 3600 * 1000, SchemaTypeUtil.durationToMillis("P30000D"));
        assertEquals(700000L * 3600 * 1000, SchemaTypeUtil.durationToMillis("PT700000H"));
        // "P1D1H" lacks the "T" that must come before the hour part.
        assertEquals("'P1D1H' is not a valid XML Schema duration; see http://www.w3.org/TR/xmlschema-2/.",
                     rejected("P1D1H"));
    }

    @Test
    public void onlyAWholeDurationWithAComponentIsAccepted()
    {
        // Text before the "P" makes the whole string invalid.
        assertNotNull(rejected("xyzP1D"));
        assertEquals("'P' is not a valid XML Schema duration; see http://www.w3.org/TR/xmlschema-2/.",
                     rejected("P"));
    }

    @Test
    public void yearsAndMonthsCountFromTheStartDate()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.FEBRUARY, 1);
        Date start = calendar.getTime();
        // Years and months have no fixed length. From this start a month spans 29 days and a year
        // 366 days, so the start date decides the result.
        assertEquals(29L * 24 * 3600 * 1000, SchemaTypeUtil.durationToMillis("P1M", start));
        assertEquals(366L * 24 * 3600, SchemaTypeUtil.durationToSeconds("P1Y", start));
    }
}
