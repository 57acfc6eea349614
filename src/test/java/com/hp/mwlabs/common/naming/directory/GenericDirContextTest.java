/*
 * Tests an in-memory directory context: binding objects with attributes, nested subcontexts
 * addressed by dot-separated names, attribute modification, rename and rebind, and searches in the
 * three scopes. Each test builds its own context, so no state is shared, and the expected
 * exceptions pin down which failure each bad name or operation gives.
 */
package com.hp.mwlabs.common.naming.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.CompositeName;
import javax.naming.ContextNotEmptyException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NotContextException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.junit.Test;

public class GenericDirContextTest
{
    /**
     * Collects the names and sorts them, so the checks do not depend on the enumeration's order.
     */
    private static List names(NamingEnumeration ne) throws Exception
    {
        List result = new ArrayList();
        while (ne.hasMore())
            result.add(((javax.naming.NameClassPair)ne.next()).getName());
        Collections.sort(result);
        return result;
    }

    private static ModificationItem mod(int op, BasicAttribute attr)
    {
        return new ModificationItem(op, attr);
    }

    @Test
    public void modificationItemsReplaceAndRemove() throws Exception
    {
        // All-null arguments give an unnamed root context.
        GenericDirContext ctx = new GenericDirContext(null, null, null);
        BasicAttribute mail = new BasicAttribute("mail", "a@x");
        mail.add("b@x");
        ctx.bind("x", "X", new BasicAttributes("cn", "a"));
        // The items apply in order: cn is replaced by b, and mail is added with both values.
        ctx.modifyAttributes("x", new ModificationItem[] { mod(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute("cn", "b")),
                                                           mod(DirContext.ADD_ATTRIBUTE, mail) });
        assertEquals(new BasicAttribute("cn", "b"), ctx.getAttributes("x").get("cn"));
        // An attribute without values is removed whole; an entry left empty does not swallow later items.
        ctx.modifyAttributes("x", new ModificationItem[] { mod(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("mail")),
                                                           mod(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("cn", "b")),
                                                           mod(DirContext.ADD_ATTRIBUTE, new BasicAttribute("sn", "s")) });
        assertEquals(new BasicAttributes("sn", "s"), ctx.getAttributes("x"));
    }

    @Test
    public void namesResolveThroughSubcontexts() throws Exception
    {
        // A named root, so the full name of a subcontext is root.a.
        GenericDirContext ctx = new GenericDirContext("root", null, null);
        DirContext sub = ctx.createSubcontext("a", new BasicAttributes("ou", "a"));
        // The dotted name binds b inside subcontext a.
        ctx.bind("a.b", "B", new BasicAttributes("cn", "b"));
        assertSame(sub, ctx.lookup("a"));
        assertEquals("B", sub.lookup("b"));
        // A CompositeName splits on slashes, so a.b is one component here and the context splits
        // it on the dot itself.
        assertEquals("B", ctx.lookup(new CompositeName("a.b")));
        assertEquals("root.a", sub.getNameInNamespace());
        // composeName joins prefix and name with a dot: a.b and c give a.b.c.
        assertEquals("a.b.c", ctx.composeName("c", "a.b"));
        // Each failure is distinct: an unknown leaf or unknown middle part is not found, a path
        // through a plain object is not a context, and binding a taken name is refused.
        try { ctx.lookup("a.zz"); fail(); } catch (NameNotFoundException expected) { }
        try { ctx.lookup("zz.b"); fail(); } catch (NameNotFoundException expected) { }
        try { ctx.lookup("a.b.c"); fail(); } catch (NotContextException expected) { }
        try { ctx.bind("a.b", "again"); fail(); } catch (NameAlreadyBoundException expected) { }
        try { ctx.unbind("zz.b"); fail(); } catch (NameNotFoundException expected) { }
        // Unbinding an unknown last name in an existing context succeeds silently, unlike an
        // unknown middle part.
        ctx.unbind("a.zz");
        // a still holds b, so it cannot be destroyed; a.b is an object, not a context.
        try { ctx.destroySubcontext("a"); fail(); } catch (ContextNotEmptyException expected) { }
        try { ctx.destroySubcontext("a.b"); fail(); } catch (NotContextException expected) { }
    }

    @Test
    public void renameAndRebindKeepAttributesAsDocumented() throws Exception
    {
        GenericDirContext ctx = new GenericDirContext(null, null, null);
        ctx.createSubcontext("a");
        ctx.bind("x", "X", new BasicAttributes("cn", "x"));
        // Renaming carries the attributes along.
        ctx.rename("x", "y");
        assertEquals(new BasicAttributes("cn", "x"), ctx.getAttributes("y"));
        // Renaming into a subcontext moves the binding, so only a is left at the top level.
        ctx.rename("y", "a.z");
        assertEquals("X", ctx.lookup("a.z"));
        assertEquals(new BasicAttributes("cn", "x"), ctx.getAttributes("a.z"));
        assertEquals(List.of("a"), names(ctx.list("")));
        ctx.bind("w", "W");
        // The new name is already taken by subcontext a.
        try { ctx.rename("w", "a"); fail(); } catch (NameAlreadyBoundException expected) { }
        try { ctx.rename("nope", "v"); fail(); } catch (NameNotFoundException expected) { }

        // Rebinding without attributes keeps the old ones; with attributes it replaces them.
        ctx.rebind("a.z", "Z");
        assertEquals(new BasicAttributes("cn", "x"), ctx.getAttributes("a.z"));
        ctx.rebind("a.z", "Z2", new BasicAttributes("sn", "z"));
        assertEquals(new BasicAttributes("sn", "z"), ctx.getAttributes("a.z"));
        // Modifying attributes of an unbound name gives not found.
        try { ctx.modifyAttributes("a.nope", DirContext.ADD_ATTRIBUTE, new BasicAttributes("cn", "n")); fail(); }
        catch (NameNotFoundException expected) { }
    }

    @Test
    public void searchScopes() throws Exception
    {
        GenericDirContext ctx = new GenericDirContext(null, null, null);
        ctx.createSubcontext("sub", new BasicAttributes("cn", "sub"));
        ctx.bind("top", "T", new BasicAttributes("cn", "top"));
        ctx.bind("sub.leaf", "L", new BasicAttributes("cn", "leaf"));
        SearchControls cons = new SearchControls();
        // The default scope is one level: only direct children of the named context are searched,
        // so sub.leaf is absent.
        assertEquals(List.of("sub", "top"), names(ctx.search("", "(cn=*)", cons)));
        assertEquals(List.of("leaf"), names(ctx.search("sub", "(cn=*)", cons)));
        cons.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // Subtree scope adds sub.leaf, named relative to the search base.
        assertEquals(List.of("sub", "sub.leaf", "top"), names(ctx.search("", "(cn=*)", cons)));
        // Object scope tests only the named entry; with the returning flag set, the result carries
        // the bound object.
        cons.setSearchScope(SearchControls.OBJECT_SCOPE);
        cons.setReturningObjFlag(true);
        NamingEnumeration one = ctx.search("sub.leaf", "(cn=leaf)", cons);
        assertEquals("L", ((SearchResult)one.next()).getObject());
        assertFalse(one.hasMore());
        // Searching by attributes matches the entry holding the given attribute value.
        assertEquals(List.of("top"), names(ctx.search("", new BasicAttributes("cn", "top"))));
        // An unbalanced filter becomes InvalidSearchFilterException, even with null controls.
        try { ctx.search("", "(cn=a", null); fail(); } catch (InvalidSearchFilterException expected) { }
    }
}
