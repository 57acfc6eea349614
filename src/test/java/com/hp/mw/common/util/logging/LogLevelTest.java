/*
 * Tests the lookups and the severity order of LogLevel. Levels are found by name, ignoring case,
 * surrounding blanks and both short and long spellings, by one-letter code, by a mask in decimal
 * or hex, and by id. isEnabled lets a message pass when its level is at least as severe as the
 * threshold, and LOG_LEVEL_NONE on either side passes nothing.
 */
package com.hp.mw.common.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LogLevelTest implements LogConstants
{
    /** From the least to the most severe. */
    private static final LogLevel[] LEVELS = { LOG_LEVEL_DEBUG, LOG_LEVEL_FLOW, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR };

    @Test
    public void levelsAreFoundByNameCodeAndMask()
    {
        assertEquals(LOG_LEVEL_DEBUG, LogLevel.getByName("debug"));
        assertEquals(LOG_LEVEL_WARNING, LogLevel.getByName(" WARN "));
        assertEquals(LOG_LEVEL_INFO, LogLevel.getByName("Information"));
        assertNull(LogLevel.getByName("loud"));
        assertEquals(LOG_LEVEL_ERROR, LogLevel.getByCode("e"));
        assertNull(LogLevel.getByCode("X"));
        assertEquals(LOG_LEVEL_FLOW, LogLevel.getByMask("124"));
        assertEquals(LOG_LEVEL_WARNING, LogLevel.getByMask("0x70"));
        // A mask that matches no predefined level still yields a level, named after the mask text.
        assertEquals("0x7f", LogLevel.getByMask("0x7f").getName());
        // Text that is not a number yields null.
        assertNull(LogLevel.getByMask("lots"));
        assertEquals(LOG_LEVEL_NONE, LogLevel.getById(0));

        String[] names = { "Debug", "Flow", "Info", "Warning", "Error" };
        for (int i = 0; i < LEVELS.length; i++)
        {
            assertEquals(names[i], LEVELS[i].getName());
            assertEquals(LEVELS[i], LogLevel.getById(LEVELS[i].getId()));
            assertEquals(LEVELS[i], LogLevel.getByCode(LEVELS[i].getCode()));
            // Two levels built from the same id and mask hash alike.
            assertEquals(LEVELS[i].hashCode(), new LogLevel(LEVELS[i].getId(), LEVELS[i].getMask()).hashCode());
        }
    }

    @Test
    public void thresholdPassesItsOwnAndMoreSevereLevels()
    {
        for (int m = 0; m < LEVELS.length; m++)
        {
            for (int t = 0; t < LEVELS.length; t++)
            {
                // The first argument is the message level and the second the threshold; because
                // LEVELS runs from least to most severe, passing means the message index is at
                // least the threshold index.
                assertEquals(LEVELS[m] + " at " + LEVELS[t], m >= t, LogLevel.isEnabled(LEVELS[m], LEVELS[t]));
            }
            assertEquals(false, LogLevel.isEnabled(LEVELS[m], LOG_LEVEL_NONE));
            assertEquals(false, LogLevel.isEnabled(LOG_LEVEL_NONE, LEVELS[m]));
            // Bit 0x1 of a mask asks for the caller position; no level uses it.
            assertEquals(0, LEVELS[m].getId() & 1);
        }
    }
}
