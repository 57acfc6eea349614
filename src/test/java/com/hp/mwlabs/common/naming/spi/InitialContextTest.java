/*
 * Drives the naming providers through the standard InitialContext and InitialDirContext entry
 * points, so the JNDI system properties must be set before the first test runs. The tests bind,
 * rename, list, search and modify attributes in the default root. They resolve "java:" and "test:"
 * URL names through separate initial contexts, and they call the java URL context factory
 * directly. Bindings made through one initial context are seen by another, so each test uses its
 * own name prefix (ic1, ic2, ic3).
 */
package com.hp.mwlabs.common.naming.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mwlabs.common.naming.spi.url.java.javaURLContextFactory;

import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.BeforeClass;
import org.junit.Test;

public class InitialContextTest
{
    @BeforeClass
    public static void loadApplication() throws Exception
    {
        // Sets the JNDI system properties, as every application of the library does.
        Class.forName("com.hp.mw.common.lang.AbstractApplication");
    }

    /**
     * Collects the name of each list or search result and sorts the names, so assertions don't
     * depend on the order of the enumeration.
     */
    private static List names(NamingEnumeration ne) throws Exception
    {
        List result = new ArrayList();
        while (ne.hasMore())
            result.add(((javax.naming.NameClassPair)ne.next()).getName());
        java.util.Collections.sort(result);
        return result;
    }

    /**
     * Builds the cn and integer age attributes that filters such as (&(cn=a*)(age>=21)) are tested
     * against.
     */
    private static BasicAttributes person(String cn, int age)
    {
        BasicAttributes attrs = new BasicAttributes();
        attrs.put("cn", cn);
        attrs.put("age", Integer.valueOf(age));
        return attrs;
    }

    @Test
    public void initialContextBindsLooksUpAndSearches() throws Exception
    {
        InitialDirContext ic = new InitialDirContext();
        ic.bind("ic1", "one");
        // rebind replaces "one" with "uno" without failing on the existing name.
        ic.rebind("ic1", "uno");
        ic.rename("ic1", "ic1b");
        assertEquals("uno", ic.lookup("ic1b"));
        ic.unbind("ic1b");
        try { ic.lookup("ic1b"); fail(); } catch (NameNotFoundException expected) { }

        ic.createSubcontext("ic1people");
        ic.bind("ic1people.alice", "A", person("alice", 30));
        ic.bind("ic1people.anna", "N", person("anna", 17));
        ic.bind("ic1people.bob", "B", person("bob", 40));
        assertEquals(List.of("alice", "anna", "bob"), names(ic.list("ic1people")));

        SearchControls subtree = new SearchControls();
        subtree.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // This subtree search from the root matches alice (cn a*, age 30) only. Anna is 17 and bob
        // fails cn=a*. The result name is relative to the search base, giving "ic1people.alice".
        NamingEnumeration found = ic.search("", "(&(cn=a*)(age>=21))", subtree);
        assertEquals("ic1people.alice", ((SearchResult)found.next()).getName());
        assertFalse(found.hasMore());

        // Raising anna to exactly 21 checks that >= includes its boundary value.
        ic.modifyAttributes("ic1people.anna", DirContext.REPLACE_ATTRIBUTE, new BasicAttributes("age", Integer.valueOf(21)));
        // Null controls search one level below the base, and names come back relative to it, as
        // "alice" and "anna".
        assertEquals(List.of("alice", "anna"), names(ic.search("ic1people", "(&(cn=a*)(age>=21))", null)));

        // The children are unbound first, then the empty subcontext is destroyed, which leaves the
        // root without ic1people for later tests.
        ic.unbind("ic1people.alice");
        ic.unbind("ic1people.anna");
        ic.unbind("ic1people.bob");
        ic.destroySubcontext("ic1people");
        assertFalse(names(ic.list("")).contains("ic1people"));
    }

    @Test
    public void urlNamesReachTheSchemeContexts() throws Exception
    {
        InitialContext first = new InitialContext();
        InitialContext second = new InitialContext();
        first.bind("java:ic2", "J");
        second.bind("test:ic2", "T");
        // Bound through first and read through second, so URL contexts share one store per scheme
        // across initial contexts.
        assertEquals("J", second.lookup("java:ic2"));
        assertEquals("T", first.lookup("test:ic2"));
        // Each scheme has its own root, apart from the default one.
        try { first.lookup("ic2"); fail(); } catch (NameNotFoundException expected) { }
        // Only the leading scheme is stripped, so "java:ic2" is looked up as a plain name under
        // test: and isn't found.
        try { first.lookup("test:java:ic2"); fail(); } catch (NameNotFoundException expected) { }
        // A bound value keeps its prefix; both names of rename lose theirs.
        first.bind("java:ic2alias", "java:ic2");
        first.rename("java:ic2alias", "java:ic2link");
        // Lookup returns the stored string "java:ic2" as is, rather than following it as a name.
        assertEquals("java:ic2", second.lookup("java:ic2link"));
    }

    @Test
    public void urlFactoryResolvesUrlStringsInTurn() throws Exception
    {
        javaURLContextFactory factory = new javaURLContextFactory();
        ((javax.naming.Context)factory.getObjectInstance(null, null, null, null)).bind("java:ic3", "value");
        // With an array of URL strings each is tried in order: "java:ic3missing" fails and the
        // value of "java:ic3" is returned.
        assertEquals("value", factory.getObjectInstance(new String[] { "java:ic3missing", "java:ic3" }, null, null, null));
        try
        {
            // When no string in the array resolves, the lookup's NameNotFoundException reaches the
            // caller.
            factory.getObjectInstance(new String[] { "java:ic3missing" }, null, null, null);
            fail();
        }
        catch (NameNotFoundException expected) { }
    }
}
