/*
 * Tests the static bundle lookups of ResourceManager against a test bundle: typed getters,
 * defaults for missing keys and missing bundles, formatted messages, exceptions whose text comes
 * from bundles, per-user override files, and BundleProductInfo reading product data from a bundle.
 * The override test points user.home at a JUnit temporary folder and restores it in a finally
 * block; its bundle name gets a nanoTime suffix so that no earlier lookup of the same name in this
 * JVM can affect the result. Values written through MutableResourceManager are read back at once,
 * while the file is polled until it holds them.
 */
package com.hp.mw.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.mw.common.lang.ApplicationException;
import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.lang.ProductInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceManagerTest
{
    private static final String BUNDLE = "com.hp.mw.common.util.TestResources";

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTypedValuesAndFallsBackToDefaults()
    {
        // The name and number fill the greeting's two placeholders in order.
        assertEquals("Hello Ann, you are 7.", ResourceManager.formatString(BUNDLE, "greeting", (Object) "Ann", Integer.valueOf(7)));
        assertTrue(ResourceManager.getBoolean(BUNDLE, "flag"));
        assertEquals(42, ResourceManager.getInteger(BUNDLE, "count"));
        assertEquals(123456789012L, ResourceManager.getLong(BUNDLE, "big"));
        assertEquals(0.5, ResourceManager.getDouble(BUNDLE, "ratio"), 0.0);
        assertEquals('x', ResourceManager.getChar(BUNDLE, "letter"));
        assertArrayEquals(new String[] { "a", "b", "c" }, ResourceManager.getStringArray(BUNDLE, "list", ","));
        assertEquals(1000L, ResourceManager.getMillis(BUNDLE, null, "product.build.date"));

        // A missing key gives null rather than an exception.
        assertNull(ResourceManager.getString(BUNDLE, "absent"));
        assertEquals(9, ResourceManager.getInteger(BUNDLE, "absent", 9));
        // A bundle that cannot be found also falls back to the given default.
        assertEquals("fallback", ResourceManager.getString("no.such.Bundle", "key", "fallback"));
        try
        {
            // "flag" holds a boolean, so reading it as an integer fails with
            // NumberFormatException.
            ResourceManager.getInteger(BUNDLE, "flag");
            fail();
        }
        catch (NumberFormatException expected)
        {
        }
    }

    @Test
    public void exceptionsRenderTheirBundleTextOrTheMissingKey()
    {
        // The number picks a string from the named bundle and the trailing arguments fill its
        // placeholders.
        ApplicationException e = new ApplicationException("com.hp.mw.common.lang.AbstractApplication", 1, "1.3", "1.2");
        assertEquals("This application requires Java version 1.3 or later; the runtime version is 1.2.", e.getMessage());
        IllegalArgumentException cause = new IllegalArgumentException("bad");
        ApplicationException wrapped = new ApplicationException("com.hp.mw.common.lang.AbstractApplication", 5, cause, "bad", "usage");
        // The given cause is reported both as root cause and as the standard cause.
        assertEquals(cause, wrapped.getRootCause());
        assertEquals(cause, wrapped.getCause());
        assertEquals("Error: bad\nUsage: usage", wrapped.getLocalizedMessage());

        assertEquals("The value of the parameter 'name' is not valid.",
            new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 2, "name").getMessage());
        // When the bundle cannot be found, the message names the string number and bundle and
        // lists the arguments in brackets; other tests check for this text to prove that real
        // bundle text was used.
        assertEquals("String \"77\" not found in bundle \"no.such.Bundle\". [x]",
            new ApplicationException("no.such.Bundle", 77, "x").getMessage());
    }

    @Test
    public void userFileOverridesAndStoresBundleValues() throws Exception
    {
        String base = "com.hp.mw.common.util.TestOverrides" + System.nanoTime();
        String home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.getRoot().getPath());
        try
        {
            File file = new File(tmp.getRoot(), base + ".properties");
            // The override file sits in the folder that user.home now points at and is named after
            // the bundle.
            Files.writeString(file.toPath(), "colour=blue\n");
            assertEquals("blue", ResourceManager.getString(base, "colour"));

            MutableResourceManager.setInteger(base, "size", 12);
            // A value set through MutableResourceManager is visible to ResourceManager right away.
            assertEquals(12, ResourceManager.getInteger(base, "size"));
            long end = System.currentTimeMillis() + 10000;
            Properties stored = new Properties();
            // Reloads the file every 100 ms for up to 10 seconds, since the test does not assume
            // the write has happened by the time setInteger returns.
            while (stored.getProperty("size") == null && System.currentTimeMillis() < end)
            {
                Thread.sleep(100);
                try (var in = Files.newInputStream(file.toPath()))
                {
                    stored.load(in);
                }
            }
            assertEquals("12", stored.getProperty("size"));
            // Writing the new key keeps the value that was already in the file.
            assertEquals("blue", stored.getProperty("colour"));
        }
        finally
        {
            System.setProperty("user.home", home);
        }
    }

    @Test
    public void productInfoComesFromTheBundle()
    {
        ProductInfo info = new BundleProductInfo(BUNDLE, Locale.getDefault(), "product");
        assertEquals("Test Product", info.getProductName());
        assertEquals(2, info.getMajorVersion());
        assertEquals(5, info.getMinorVersion());
        assertEquals(0, info.getPatchVersion());
        assertEquals(77, info.getBuildNumber());
        assertEquals(1000L, info.getBuildDate());
        assertEquals("(c) Tests", info.getCopyright());
        // Only the start is checked, so the notice may continue after this sentence.
        assertTrue(info.getLegalNotice(), info.getLegalNotice().startsWith("Use it well."));
        ProductInfo.Contributor[] contributors = info.getContributors();
        assertEquals(1, contributors.length);
        assertEquals("Ann", contributors[0].getName());
        assertEquals("ann@example.com", contributors[0].getContact());
        assertEquals("core", contributors[0].getArea());

        try
        {
            // The "incomplete" name lacks a major version, so construction fails, and the
            // exception keeps the key it looked for.
            new BundleProductInfo(BUNDLE, "incomplete");
            fail();
        }
        catch (LocalizedMissingResourceException e)
        {
            assertEquals("The major version is missing.", e.getMessage());
            assertFalse(e.getKey().isEmpty());
        }
    }
}
