/*
 * Tests JaxpDefaults.setup, which fills in the JAXP factory system properties, and DocumentWriter,
 * which turns a DOM document into XML text. Documents come from parse(), which uses whatever
 * DocumentBuilderFactory the properties select. For that reason the setup test puts both
 * properties back in a finally block, leaving them intact for the tests that run after it.
 */
package com.hp.mwlabs.common.xml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class XmlWriterTest
{
    /**
     * Names of the system properties in which the JAXP factories look up their implementation
     * class.
     */
    private static final String BUILDER = "javax.xml.parsers.DocumentBuilderFactory";
    private static final String PARSER = "javax.xml.parsers.SAXParserFactory";

    private static Document parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void setupLeavesAWorkingParserFactoryAndKeepsSetProperties() throws Exception
    {
        // Prior values, possibly null, are saved so that restore can either reset or clear each
        // one.
        String builder = System.getProperty(BUILDER);
        String parser = System.getProperty(PARSER);
        try {
            System.clearProperty(BUILDER);
            System.setProperty(PARSER, "my.Parser");
            // setup must fill the cleared builder property with the Xerces factory but keep the
            // parser property that was already set.
            JaxpDefaults.setup();
            assertEquals("org.apache.xerces.jaxp.DocumentBuilderFactoryImpl", System.getProperty(BUILDER));
            assertEquals("my.Parser", System.getProperty(PARSER));
            // Once the parser property is cleared, setup must set it as well, and both factories
            // must then be built from the named classes and still parse.
            System.clearProperty(PARSER);
            JaxpDefaults.setup();
            assertEquals(System.getProperty(BUILDER), DocumentBuilderFactory.newInstance().getClass().getName());
            assertEquals(System.getProperty(PARSER), SAXParserFactory.newInstance().getClass().getName());
            assertEquals("root", parse("<root/>").getDocumentElement().getTagName());
        }
        finally {
            restore(BUILDER, builder);
            restore(PARSER, parser);
        }
    }

    private static void restore(String name, String value)
    {
        if (value == null) {
            System.clearProperty(name);
        }
        else {
            System.setProperty(name, value);
        }
    }

    @Test
    public void prettyPrintsADocument() throws Exception
    {
        Document doc = parse("<root a='1' b=\"2\"><!-- note --><x/>\n  <y>some text</y><z><w>deep</w></z></root>");
        DocumentWriter writer = new DocumentWriter();
        // Default output is a double-quoted ISO-8859-1 declaration, a blank line, one tab per
        // level, and each attribute after the first on its own line. Comments are kept, and the
        // whitespace text between <x/> and <y> is dropped.
        assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n\n<root a=\"1\"\n\tb=\"2\">\n"
            + "\t<!-- note -->\n\t<x/>\n\t<y>some text</y>\n\t<z>\n\t\t<w>deep</w>\n\t</z>\n</root>\n",
            writer.toXML(doc));

        // Two-space indent, single quotes, no comments and all attributes on one line.
        writer.setIndentation(2);
        writer.setAttributeQuote(DocumentWriter.ATTRIBUTE_QUOTE_SINGLE);
        writer.setIgnoreComments(true);
        writer.setBreakAttributes(false);
        assertEquals("<?xml version='1.0' encoding='ISO-8859-1'?>\n\n<root a='1' b='2'>\n"
            + "  <x/>\n  <y>some text</y>\n  <z>\n    <w>deep</w>\n  </z>\n</root>\n",
            writer.toXML(doc));
    }

    @Test
    public void markupCharactersAreEscapedSoTheOutputParsesBack() throws Exception
    {
        Document doc = parse("<note/>");
        doc.getDocumentElement().setAttribute("title", "Tom \"T\" & Jerry's");
        doc.getDocumentElement().appendChild(doc.createTextNode("1 < 2 & 3 > 2"));
        DocumentWriter writer = new DocumentWriter();
        // Run 0 formats with double quotes and run 1 writes unformatted with single quotes; either
        // way, quotes, the apostrophe, the ampersand and angle brackets must be escaped so parsing
        // gives back the same values.
        for (int run = 0; run < 2; run++) {
            writer.setFormat(run == 0);
            writer.setAttributeQuote(run == 0 ? DocumentWriter.ATTRIBUTE_QUOTE_DOUBLE : DocumentWriter.ATTRIBUTE_QUOTE_SINGLE);
            Document back = parse(writer.toXML(doc));
            assertEquals("Tom \"T\" & Jerry's", back.getDocumentElement().getAttribute("title"));
            assertEquals("1 < 2 & 3 > 2", back.getDocumentElement().getTextContent());
        }
    }
}
