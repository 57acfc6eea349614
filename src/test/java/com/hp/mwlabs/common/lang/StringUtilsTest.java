/*
 * Checks that parseRight returns what follows the last whole separator, and that, when the
 * separator is absent, the flag chooses between the whole string and an empty one.
 */
package com.hp.mwlabs.common.lang;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilsTest
{
    @Test
    public void parseRightSkipsTheWholeSeparator()
    {
        assertEquals("b", StringUtils.parseRight("a::b", "::", false));
        assertEquals("c", StringUtils.parseRight("a=b=c", "=", false));
        assertEquals("", StringUtils.parseRight("a::", "::", false));
        assertEquals("abc", StringUtils.parseRight("abc", "::", false));
        assertEquals("", StringUtils.parseRight("abc", "::", true));
        assertEquals("a", StringUtils.parseLeft("a::b", "::", false));
    }
}
