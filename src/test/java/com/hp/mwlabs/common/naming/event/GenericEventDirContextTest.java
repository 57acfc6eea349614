/*
 * Checks that a directory context reports namespace and object changes to its registered
 * listeners, and that scope, search filter and search controls decide which listeners hear each
 * change. Each test registers Recorder listeners that turn every event into a "type name object"
 * string in a list. It then runs binds, renames, attribute changes and removals, and compares the
 * lists. The last test checks the descriptor equality by which registering one target, scope and
 * listener twice keeps a single entry, and it counts registrations in the listener support
 * directly.
 */
package com.hp.mwlabs.common.naming.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.naming.CompositeName;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.event.EventContext;
import javax.naming.event.NamespaceChangeListener;
import javax.naming.event.NamingEvent;
import javax.naming.event.NamingExceptionEvent;
import javax.naming.event.ObjectChangeListener;

import org.junit.Test;

public class GenericEventDirContextTest
{
    /** Records every event it hears as "type name [object]". */
    static class Recorder implements NamespaceChangeListener, ObjectChangeListener
    {
        /**
         * Strings are appended in arrival order, and the tests compare whole lists, so both the
         * order of events and their count matter.
         */
        List events = new ArrayList();

        private void record(String type, NamingEvent e)
        {
            // Additions carry only a new binding and removals only an old one, so the new binding
            // wins when present. This makes a rename report the name it was renamed to, for
            // example "renamed dir.karl".
            javax.naming.Binding b = (e.getNewBinding() != null) ? e.getNewBinding() : e.getOldBinding();
            Object obj = b.getObject();
            // A subcontext prints as "ctx" because its string form isn't fixed. An event whose
            // object was withheld prints "null", as filtered listeners with default search
            // controls show.
            events.add(type + " " + b.getName() + " " + ((obj instanceof DirContext) ? "ctx" : obj));
        }
        public void objectAdded(NamingEvent e) { record("added", e); }
        public void objectRemoved(NamingEvent e) { record("removed", e); }
        public void objectRenamed(NamingEvent e) { record("renamed", e); }
        public void objectChanged(NamingEvent e) { record("changed", e); }
        public void namingExceptionThrown(NamingExceptionEvent e)
        {
            // Only the exception's simple class name is kept, so an expected entry reads like
            // "exception NameAlreadyBoundException".
            events.add("exception " + e.getException().getClass().getSimpleName());
        }
    }

    @Test
    public void listenersHearChangesByScopeAndFilter() throws Exception
    {
        // Names are dot-separated and taken from this root, so "dir.bob" is the entry bob inside
        // subcontext dir.
        GenericEventDirContext ctx = new GenericEventDirContext("root", null);
        ctx.createSubcontext("dir");
        ctx.bind("dir.bob", "B", new BasicAttributes("age", Integer.valueOf(40)));
        Recorder onelevel = new Recorder();
        Recorder adults = new Recorder();
        // Hears only entries directly under dir: carl is heard but "other" at the root is not.
        ctx.addNamingListener("dir", EventContext.ONELEVEL_SCOPE, onelevel);
        // Hears a change only when the entry's attributes satisfy age>=21 at that moment. Null
        // controls mean events carry no bound object.
        ctx.addNamingListener("dir", "(age>=21)", null, adults);

        // Carl's age of 5 fails the filter, so only the one-level listener records this addition.
        ctx.bind("dir.carl", "C", new BasicAttributes("age", Integer.valueOf(5)));
        ctx.bind("other", "O");
        // Bob goes from 40 to 41 and still matches age>=21, so both listeners record "changed
        // dir.bob".
        ctx.modifyAttributes("dir.bob", DirContext.REPLACE_ATTRIBUTE, new BasicAttributes("age", Integer.valueOf(41)));
        // Carl goes from 5 to 6 and still fails the filter, so the adults list gets nothing here.
        ctx.modifyAttributes("dir.carl", DirContext.REPLACE_ATTRIBUTE, new BasicAttributes("age", Integer.valueOf(6)));
        ctx.rename("dir.carl", "dir.karl");
        ctx.unbind("dir.karl");
        // The failed bind leaves bob's value "B" in place and delivers a naming-exception event to
        // both registered listeners.
        try { ctx.bind("dir.bob", "again"); fail(); } catch (NameAlreadyBoundException expected) { }

        assertEquals(List.of("added dir.carl C", "changed dir.bob B", "changed dir.carl C", "renamed dir.karl C",
                             "removed dir.karl C", "exception NameAlreadyBoundException"), onelevel.events);
        // The filter listener's default controls return no objects.
        assertEquals(List.of("changed dir.bob null", "exception NameAlreadyBoundException"), adults.events);

        ctx.removeNamingListener(onelevel);
        ctx.bind("dir.dan", "D");
        // The bind of dan after removal adds nothing, so the six earlier events are all that
        // remain.
        assertEquals(6, onelevel.events.size());
        // The parent "gone" doesn't exist, so the unbind fails instead of being ignored.
        try { ctx.unbind("gone.x"); fail(); } catch (NameNotFoundException expected) { }
    }

    @Test
    public void scopesSelectTheNamesHeard() throws Exception
    {
        GenericEventDirContext ctx = new GenericEventDirContext("root", null);
        Recorder object = new Recorder();
        Recorder subtree = new Recorder();
        Recorder root = new Recorder();
        // A target of another Name class matches by its components.
        ctx.addNamingListener(new CompositeName("a"), EventContext.OBJECT_SCOPE, object);
        // Subtree scope on "a" covers "a" itself and every name below it, so this listener hears
        // all six changes.
        ctx.addNamingListener("a", EventContext.SUBTREE_SCOPE, subtree);
        // An empty name targets the root, and one-level scope there hears "a" but not "a.b" or
        // "a.b.c".
        ctx.addNamingListener("", EventContext.ONELEVEL_SCOPE, root);
        // All three listeners were registered before "a" existed, so a target doesn't have to be
        // bound yet.
        ctx.createSubcontext("a");
        ctx.createSubcontext("a.b");
        ctx.bind("a.b.c", "C");
        ctx.destroySubcontext("x");
        ctx.unbind("a.b.c");
        ctx.destroySubcontext("a.b");
        ctx.destroySubcontext("a");

        // Each change is heard once; destroying an unbound name changes nothing.
        assertEquals(List.of("added a ctx", "removed a ctx"), object.events);
        assertEquals(List.of("added a ctx", "added a.b ctx", "added a.b.c C", "removed a.b.c C", "removed a.b ctx",
                             "removed a ctx"), subtree.events);
        assertEquals(List.of("added a ctx", "removed a ctx"), root.events);
    }

    @Test
    public void plainListenerAfterFilteredListenerGetsFullEvent() throws Exception
    {
        GenericEventDirContext ctx = new GenericEventDirContext("root", null);
        Recorder filtered = new Recorder();
        Recorder plain = new Recorder();
        SearchControls noObject = new SearchControls();
        // The {0} in the filter is replaced by 7 from the argument array. A fresh SearchControls
        // returns no objects, so this listener's events carry a null object.
        ctx.addNamingListener("", "(age={0})", new Object[] { Integer.valueOf(7) }, noObject, filtered);
        ctx.addNamingListener("", EventContext.ONELEVEL_SCOPE, plain);

        ctx.bind("kid", "K", new BasicAttributes("age", Integer.valueOf(7)));

        assertEquals(List.of("added kid null"), filtered.events);
        // The plain listener, registered later, still gets the bound value "K", so withholding the
        // object for the filtered listener doesn't change the event others receive.
        assertEquals(List.of("added kid K"), plain.events);
    }

    @Test
    public void descriptorsCompareByTargetScopeAndListener() throws Exception
    {
        Recorder l = new Recorder();
        // A descriptor is the triple of target name, scope and listener; the following asserts
        // show that all three take part in equality and hashing.
        NamingListenerDescriptor d = new NamingListenerDescriptor(new CompositeName("a"), EventContext.OBJECT_SCOPE, l);
        assertEquals(d, new NamingListenerDescriptor(new CompositeName("a"), EventContext.OBJECT_SCOPE, l));
        assertEquals(d.hashCode(), new NamingListenerDescriptor(new CompositeName("a"), EventContext.OBJECT_SCOPE, l).hashCode());
        assertEquals(false, d.equals(new NamingListenerDescriptor(new CompositeName("a"), EventContext.SUBTREE_SCOPE, l)));
        assertEquals(false, d.equals(new NamingListenerDescriptor(new CompositeName("b"), EventContext.OBJECT_SCOPE, l)));
        // A directory descriptor with the same target and listener is still unequal, so plain and
        // filtered registrations never merge.
        assertEquals(false, d.equals(new DirNamingListenerDescriptor(new CompositeName("a"), "(a=*)", null, new SearchControls(), l)));

        NamingListenerSupport support = new NamingListenerSupport(null);
        support.addNamingListener(new CompositeName("a"), EventContext.OBJECT_SCOPE, l);
        support.addNamingListener(new CompositeName("a"), EventContext.OBJECT_SCOPE, l);
        support.addNamingListener(new CompositeName("b"), EventContext.OBJECT_SCOPE, l);
        // The second registration on "a" equals the first and is dropped, which leaves "a" and
        // "b".
        assertEquals(2, support.getListenerCount());
        support.fireNamingExceptionThrown(new NamingExceptionEvent(new GenericEventDirContext("r", null), new javax.naming.NamingException()));
        // l is registered under two targets yet records the exception once, so exception events go
        // to each listener a single time.
        assertEquals(1, l.events.size());
        support.removeNamingListener(l);
        // Removing by listener alone drops every registration of l, whatever its target.
        assertEquals(0, support.getListenerCount());
    }
}
