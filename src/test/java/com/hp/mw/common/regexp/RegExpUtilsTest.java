/*
 * Checks RegExpUtils matching, replacing the first match versus every match, and that getRegExp
 * returns the same object for equal patterns.
 */
package com.hp.mw.common.regexp;

import static org.junit.Assert.*;

import org.junit.Test;

public class RegExpUtilsTest
{
    @Test
    public void matchesAndSubstitutes()
    {
        assertTrue(RegExpUtils.isMatch("a[0-9]+c", "a123c"));
        assertFalse(RegExpUtils.isMatch("a[0-9]+c", "abc"));
        assertEquals("aXcb", RegExpUtils.substitute("b", "X", "abcb"));
        assertEquals("aXcX", RegExpUtils.substituteAll("b", "X", "abcb"));
        assertSame(RegExpUtils.getRegExp("b"), RegExpUtils.getRegExp("b"));
    }
}
