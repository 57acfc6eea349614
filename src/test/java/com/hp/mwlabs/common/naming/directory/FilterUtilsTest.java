/*
 * Tests parsing of LDAP-style filter strings into Filter objects and matching them against
 * directory attributes. Items compare by the type of the attribute value, so numbers, booleans and
 * strings behave differently. Wildcards, hex escapes and {n} argument references are covered, and
 * each malformed form is refused at parse time with its own message.
 */
package com.hp.mwlabs.common.naming.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

import org.junit.Test;

public class FilterUtilsTest
{
    /**
     * A fresh set on each call: mail has two values, note holds a literal asterisk and expr holds
     * operator characters.
     */
    private static BasicAttributes attrs()
    {
        BasicAttributes attrs = new BasicAttributes();
        attrs.put("cn", "alice");
        attrs.put("age", Integer.valueOf(30));
        attrs.put("member", Boolean.TRUE);
        BasicAttribute mail = new BasicAttribute("mail", "a@x.org");
        mail.add("alice.smith@y.org");
        attrs.put(mail);
        attrs.put("note", "a*b");
        attrs.put("expr", "a+b<=c");
        return attrs;
    }

    @Test
    public void parsesAndMatchesFilters() throws Exception
    {
        Filter filter = FilterUtils.getFilter("(&(cn=a*)(age>=21))");
        // The same filter text gives back the same instance, so parsed filters are cached.
        assertSame(filter, FilterUtils.getFilter("(&(cn=a*)(age>=21))"));
        // No arguments are needed, because the filter has no braces.
        assertTrue(filter.isMatch(attrs(), null));
        assertFalse(FilterUtils.getFilter("(&(cn=a*)(age>=31))").isMatch(attrs(), null));
    }

    @Test
    public void itemsCompareByValueType() throws Exception
    {
        // Examples: 30.0 equals the Integer 30; cn~=ALICE ignores case; alice.*@y.org matches the
        // second mail value, as one matching value suffices; \2a is the escaped asterisk, so a\2ab
        // matches a*b exactly; spaces around name and value are dropped; in expr=a+b<=c the first
        // = is the operator and the rest is the value.
        String[] matching = { "(age=30.0)", "(age~=30.9)", "(age<=30)", "(cn~=ALICE)", "(cn>=al)", "(member=TRUE)",
                              "(mail=alice.*@y.org)", "(mail=*)", "(|(cn=bob)(!(age<=18)))", "(note=a\\2ab)",
                              "( cn = alice )", "(expr=a+b<=c)", "(expr=a+b*)", "(expr=*<=c)", "(note=a\\2a*)" };
        for (int i = 0; i < matching.length; i++)
            assertTrue(matching[i], FilterUtils.getFilter(matching[i]).isMatch(attrs(), null));
        // Equality without a wildcard needs the whole value, so ali fails; the dot in a.ice* is
        // literal, not a pattern; an absent attribute fails even with *; := parses but matches
        // nothing here.
        String[] failing = { "(age>=31)", "(cn=ali)", "(mail=alice.smith@y)", "(nope=*)", "(!(cn=alice))",
                             "(cn:=alice)", "(member=yes)", "(cn=a.ice*)" };
        for (int i = 0; i < failing.length; i++)
            assertFalse(failing[i], FilterUtils.getFilter(failing[i]).isMatch(attrs(), null));
    }

    @Test
    public void argumentsFillTheBraces() throws Exception
    {
        Filter filter = FilterUtils.getFilter("({0}>={1})");
        // {0} supplies the attribute name and {1} the value, so this is age>=29, and 30 passes.
        assertTrue(filter.isMatch(attrs(), new Object[] { "age", Integer.valueOf(29) }));
        assertFalse(filter.isMatch(attrs(), new Object[] { "age", "31" }));
        try
        {
            // One argument is too few for {1}, which the exception message reports.
            filter.isMatch(attrs(), new Object[] { "age" });
            fail();
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            assertEquals("The filter refers to argument 1, but only 1 arguments were given.", e.getMessage());
        }
        // Null arguments fail the same way for a filter that has references.
        try { filter.isMatch(attrs(), null); fail(); } catch (ArrayIndexOutOfBoundsException expected) { }
    }

    @Test
    public void malformedFiltersAreRefused() throws Exception
    {
        // Whitespace between subfilters is refused, though it is allowed inside an item, and a
        // wildcard is accepted only with =.
        String[][] cases = {
            { "cn=a", "The filter 'cn=a' must be a non-empty expression in parentheses." },
            { "(&(cn=a) (cn=b))", "A filter in '(cn=a) (cn=b)' does not start with '('." },
            { "(&)", "The filter sequence '' holds no filter." },
            { "(&(cn=a)(cn=b)", "The parentheses in '(cn=a)(cn=b' are not balanced." },
            { "(cn)", "The filter item 'cn' has no operator (=, ~=, >=, <= or :=)." },
            { "(=a)", "The filter item '=a' has no attribute name." },
            { "(cn=)", "The filter item 'cn=' has no value." },
            { "(cn>=a*)", "The value 'a*' in the filter item 'cn>=a*' has a wildcard, which only '=' allows." },
            { "({x}=a)", "The attribute argument '{x}' has the index 'x', which is not a number." },
            { "(c{n=a)", "The attribute name 'c{n' has a brace, but is not an argument reference." },
            { "(cn={-1})", "The value argument '{-1}' has the index '-1', which is negative." },
            { "(cn=a\\zz)", "The escape sequence '\\zz' in 'a\\zz' is not two hex digits." },
            { "(cn=a\\2)", "The escape sequence at the end of 'a\\2' needs two hex digits." },
        };
        for (int i = 0; i < cases.length; i++)
        {
            try
            {
                // Every refusal happens in getFilter itself, as an IllegalArgumentException.
                FilterUtils.getFilter(cases[i][0]);
                fail(cases[i][0]);
            }
            catch (IllegalArgumentException e)
            {
                assertEquals(cases[i][1], e.getMessage());
            }
        }
    }
}
