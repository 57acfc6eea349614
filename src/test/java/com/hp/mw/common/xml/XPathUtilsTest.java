/*
 * Exercises XPathUtils lookups against one small parsed catalog: finding one node or all nodes by
 * name and attribute value, reading every value of an attribute, and testing whether a value
 * occurs. A second test pins down that a null document, a missing attribute, no match or a
 * malformed expression yields null or false instead of throwing.
 */
package com.hp.mw.common.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class XPathUtilsTest
{
    /**
     * Parsed once for the whole class and only read by the tests, so they share it without any
     * reset.
     */
    private static Document s_doc;

    @BeforeClass
    public static void parse() throws Exception
    {
        // Two ids contain quote characters, one of them both kinds, so matching must cope with
        // such values; the group element nests two items so searches can be rooted in a subtree.
        String xml = "<catalog><item id='a1' kind='book'/><item id='b2' kind='cd'/>"
            + "<group><item id=\"it's\" kind='book'/><item id='q&apos;&quot;' kind='dvd'/></group></catalog>";
        s_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Drains the iterator in the order it returns nodes and collects each id; every node must be
     * an Element or the cast fails.
     */
    private static List ids(NodeIterator ni)
    {
        List ids = new ArrayList();
        for (Node n = ni.nextNode(); n != null; n = ni.nextNode()) {
            ids.add(((Element)n).getAttribute("id"));
        }
        return ids;
    }

    @Test
    public void findsNodesAndAttributeValues()
    {
        assertEquals("cd", ((Element)XPathUtils.getNodeWithAttributeValue(s_doc, "item", "id", "b2")).getAttribute("kind"));
        // Without a node name the lookup matches on the attribute alone.
        assertEquals("b2", ((Element)XPathUtils.getNodeWithAttributeValue(s_doc, "kind", "cd")).getAttribute("id"));
        assertEquals(Arrays.asList("a1", "it's"), ids(XPathUtils.getNodesWithAttributeValue(s_doc, "item", "kind", "book")));
        assertEquals(Arrays.asList("a1", "b2", "it's", "q'\""), ids(XPathUtils.getNodes(s_doc, "item")));
        assertArrayEquals(new String[] { "a1", "b2", "it's", "q'\"" }, XPathUtils.getNodeAttributeValues(s_doc, "item", "id"));
        assertTrue(XPathUtils.isAttributeValueInNodes(s_doc, "item", "id", "it's"));
        assertTrue(XPathUtils.isAttributeValueInNodes(s_doc, "item", "id", "q'\""));
        // The XML has no whitespace between tags, so the catalog's last child is the group element
        // itself.
        Node group = s_doc.getDocumentElement().getLastChild();
        // Rooted at group, only its own items are searched, so a1 is left out.
        assertEquals(Arrays.asList("it's"), ids(XPathUtils.getNodesWithAttributeValue(group, "item", "kind", "book")));
    }

    @Test
    public void missingDocumentsMatchesAndBadExpressionsGiveNull()
    {
        assertNull(XPathUtils.getNodeAttributeValues(null, "item", "id"));
        // An attribute that no item carries gives null, not an empty array.
        assertNull(XPathUtils.getNodeAttributeValues(s_doc, "item", "missing"));
        // The unclosed bracket makes the expression malformed; the call reports null rather than
        // throwing.
        assertNull(XPathUtils.getNodeAttributeValues(s_doc, "item[", "id"));
        assertNull(XPathUtils.getNodesWithAttributeValue(s_doc, "item[", "id", "a1"));
        assertNull(XPathUtils.getNodeWithAttributeValue(s_doc, "item", "id", "zz"));
        assertFalse(XPathUtils.isAttributeValueInNodes(s_doc, "item", "id", "zz"));
        assertFalse(XPathUtils.isAttributeValueInNodes(s_doc, "item[", "id", "a1"));
    }
}
