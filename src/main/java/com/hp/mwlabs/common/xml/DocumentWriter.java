package com.hp.mwlabs.common.xml;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.StringTokenizer;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * This is a utility class that provides a more human readable output while
 * writing a DOM document.
 * <p>
 * The default settings for DocumentWriter will produce results similar to the
 * following (indented with tabs):
 *
 * <pre>
 * <code>
 * &lt;?xml version=&quot;1.0&quot; encoding=&quot;ISO-8859-1&quot;?&gt;
 *
 * &lt;root&gt;
 *     &lt;something/&gt;
 *     &lt;somethingElse&gt;Some text.&lt;/somethingElse&gt;
 * &lt;/root&gt;
 * </code>
 * </pre>
 *
 * </p>
 */
public class DocumentWriter {
    /** Fully qualified name of this class */
    public final static String CLASS = (DocumentWriter.cachedClass==null?(DocumentWriter.cachedClass=loadClass("com.hp.mwlabs.common.xml.DocumentWriter")):DocumentWriter.cachedClass).getName();

    /** Constant for default document xml version ("1.0") */
    public static final String DEFAULT_VERSION = "1.0";

    /** Constant for default document encoding ("ISO-8859-1") */
    public static final String DEFAULT_ENCODING = "ISO-8859-1";

    /** Constant for default document indentation */
    public static final int DEFAULT_INDENTATION = 0;

    /**
     * Constant used to indicate that attribute values should be
     * enclosed in double quotes. (")
     */
    public static final char ATTRIBUTE_QUOTE_DOUBLE = '"';

    /**
     * Constant used to indicate that attributes values should be
     * enclosed in single quotes. (')
     */
    public static final char ATTRIBUTE_QUOTE_SINGLE = '\'';

    /** XML version written in the declaration */
    private String m_version;

    /** The encoding type */
    private String m_encoding;

    /** Default readability setting */
    private boolean m_format;

    /** Default ignore comments setting */
    private boolean m_ignoreComments;

    /** Default indentation setting */
    private int m_indentation;

    /** String representation of indentation level setting */
    private String m_indent;

    /** Type of quote to use for attribute values */
    private char m_attributeQuote;

    /** Break attributes onto lines setting */
    private boolean m_breakAttributes;

    /** Cached Class Type */
    static Class cachedClass;

    /**
     * Creates a document writer with default settings. Defaults
     * settings include format on, tab indentation, comment output,
     * double attribute quotes and one attribute per line.
     */
    public DocumentWriter() {
        // Each setter normalises its input, so calling them here gives every field a valid
        // starting value. A DEFAULT_INDENTATION of 0 means one tab per level.
        setVersion(DEFAULT_VERSION);
        setEncoding(DEFAULT_ENCODING);
        setFormat(true);
        setIgnoreComments(false);
        setIndentation(DEFAULT_INDENTATION);
        setAttributeQuote(ATTRIBUTE_QUOTE_DOUBLE);
        setBreakAttributes(true);
    }

    public void setVersion(String version) {
        // A null or blank version falls back to DEFAULT_VERSION, so the declaration never gets an
        // empty version value. A non-blank value is kept exactly as passed.
        if ( (version == null) || (version.trim().length() <= 0) ) {
            m_version = DEFAULT_VERSION;
        }
        else {
            m_version = version;
        }
    }
    public String getVersion() {
        return m_version;
    }

    /**
     * Sets the encoding type to output - defaults to DEFAULT_ENCODING.
     * @param encoding the encoding type for the output document.
     */
    public void setEncoding(String encoding) {
        // Null or blank falls back to DEFAULT_ENCODING, and other values lose surrounding
        // whitespace. Only the name in the declaration comes from this. Characters are not
        // converted here, so the Writer given to write must already produce this encoding.
        if ( (encoding == null) || (encoding.trim().length() <= 0) ) {
            m_encoding = DEFAULT_ENCODING;
        }
        else {
            m_encoding = encoding.trim();
        }
    }

    /**
     * Gets the encoding type.
     * @return the name of the encoding type.
     */
    public String getEncoding() {
        return m_encoding;
    }

    /**
     * Sets the formatting state of the output. If the state
     * <code>true</code>, the document is written such that
     * it is human readable. Otherwise, the document is
     * written in a more 'flat' format'.
     * @param format<code>true</code> if output is to be in a
     * human readable form; otherwise <code>false</code>.
     */
    public void setFormat(boolean format) {
        m_format = format;
    }

    /**
     * Gets the formatting state.
     * @return <code>true</code> if output will be in a human
     * readable form; otherwise <code>false</code>.
     */
    public boolean getFormat() {
        return m_format;
    }

    /**
     * Sets the flag that indicate whether or not to ignore
     * the writing of xml comments.
     * @param ignoreComments <code>true</code> to skip comments.
     */
    public void setIgnoreComments(boolean ignoreComments) {
        m_ignoreComments = ignoreComments;
    }

    /**
     * Gets the flag as to whether comments should be ignored
     * when being written out.
     * @return <code>true</code> if comments are skipped.
     */
    public boolean getIgnoreComments() {
        return m_ignoreComments;
    }

    /**
     * Sets the number of spaces used for each 'level' of indentation.
     * A value of zero (0) or less means use tabs. A positive value
     * means that many space characters are used for each level of depth.
     * @param indentation number of spaces per level, or 0 for tabs
     */
    public void setIndentation(int indentation) {
        // Example: 4 gives an m_indent of four spaces, so depth 2 is indented by eight spaces.
        // Zero or negative stores 0 and uses one tab per level.
        if (indentation > 0) { // we create a prototype space string
            m_indentation = indentation;
            StringBuffer buffer = new StringBuffer(indentation);
            for (int index = 0; index < indentation; index++) {
                buffer.append(' ');
            }
            m_indent = buffer.toString();
        }
        else {
            m_indentation = 0;
            m_indent = "\t";
        }
    }

    /**
     * Gets the indentation level.
     * @return the indentation level.
     */
    public int getIndentation() {
        return m_indentation;
    }

    /**
     * Sets the attribute quote type for the output. Legal values
     * are either {@link #ATTRIBUTE_QUOTE_SINGLE} or
     * {@link #ATTRIBUTE_QUOTE_DOUBLE} as indicated by
     * the <code>attributeQuote</code> parameter.
     * @param attributeQuote the attribute quote type:
     * {@link #ATTRIBUTE_QUOTE_SINGLE} or
     * {@link #ATTRIBUTE_QUOTE_DOUBLE}.
     * @exception IllegalArgumentException if the <code>attributeQuote</code>
     * parameter is not either {@link #ATTRIBUTE_QUOTE_SINGLE} or
     * {@link #ATTRIBUTE_QUOTE_DOUBLE}.
     */
    public void setAttributeQuote(char attributeQuote) {
        // Only the two constants are accepted because this character is written around attribute
        // values and around the declaration's values. Any other character is rejected rather than
        // stored.
        if ( (attributeQuote == ATTRIBUTE_QUOTE_DOUBLE) ||
             (attributeQuote == ATTRIBUTE_QUOTE_SINGLE) ) {
            m_attributeQuote = attributeQuote;
        }
        else {
            throw new IllegalArgumentException("attributeQuote");
        }
    }

    /**
     * Gets the quote character used when writing attribute values.
     * The return value is one of {@link #ATTRIBUTE_QUOTE_SINGLE}
     * or {@link #ATTRIBUTE_QUOTE_DOUBLE}.
     */
    public char getAttributeQuote() {
        return m_attributeQuote;
    }

    /**
     * Sets whether each attribute gets placed on its own line
     * or not. If the value of <code>breakAttributes</code> is
     * <code>true</code>, then each attribute starts on a new
     * line; otherwise all attributes are written on the same
     * line.
     * @param breakAttributes value indicating whether or not
     * each attribute get placed on its own line.
     */
    public void setBreakAttributes(boolean breakAttributes) {
        m_breakAttributes = breakAttributes;
    }

    /**
     * Gets a value indicating whether or not each attribute
     * gets placed on it own line.
     * @return value indicating whether or not
     * each attribute gets placed on its own line.
     */
    public boolean getBreakAttributes() {
        return m_breakAttributes;
    }

    /**
     * Writes out a document to the specified writer and flushes it.
     * @param doc the document to output.
     * @param writer the output writer.
     */
    public void write(Document doc, Writer writer)
                             throws IOException {
        // The document starts with an empty indent, and each element level appends m_indent to it.
        // The writer is flushed but not closed, so the caller still owns it.
        writeNode(doc, writer, "");
        writer.flush();
    }

    /**
     * Writes a node and its children to the output writer.
     * @param node the current child node
     * @param writer output Writer
     * @param indent the indentation
     * @exception IOException thrown by output writer
     */
    protected void writeNode(Node node, Writer writer, String indent)
                             throws IOException {
        // Any node type without a case here is skipped silently, along with all of its children.
        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:
            writeElementNode((Element)node, writer, indent);
            break;
        case Node.TEXT_NODE:
            Text text = (Text)node;

            // When formatting, whitespace-only text is dropped because the writer supplies its own
            // newlines and indentation. Unformatted output writes it unchanged.
            if (m_format) {
                if (!isIgnorableWhitespace(text)) {
                    writeTextNode(text, writer, indent);
                }
                // else -- we ignore it
            }
            else {
                writeTextNode(text, writer, indent);
            }

            break;
        case Node.CDATA_SECTION_NODE:
            writeCDATASectionNode((CDATASection)node, writer, indent);
            break;
        case Node.PROCESSING_INSTRUCTION_NODE:
            writeProcessingInstructionNode((ProcessingInstruction)node, writer, indent);
            break;
        case Node.COMMENT_NODE:
            if (!m_ignoreComments) {
                writeCommentNode((Comment)node, writer, indent);
            }
            break;
        case Node.DOCUMENT_NODE:
            writeDocumentNode((Document)node, writer, indent);
            break;
        case Node.DOCUMENT_TYPE_NODE:
            writeDocumentTypeNode((DocumentType)node, writer, indent);
            break;
        } // end switch
    } // end writeNode

    /**
     * Writes out a document node.
     * @param doc the document node
     * @param writer the output writer
     * @param indent the indentation
     * @exception IOException thrown by output writer
     */
    protected void writeDocumentNode(Document doc, Writer writer, String indent) throws IOException {
        // The declaration reuses m_attributeQuote, so choosing single quotes for attributes also
        // gives version='1.0'.
        writer.write("<?xml version=");
        writer.write(m_attributeQuote);
        writer.write(m_version);
        writer.write(m_attributeQuote);
        writer.write(" encoding=");
        writer.write(m_attributeQuote);
        writer.write(m_encoding);
        writer.write(m_attributeQuote);
        // This newline is written even when formatting is off. The extra blank line only appears
        // when it is on.
        writer.write("?>\n");

        if (m_format) {
            writer.write('\n');
        }

        // do children (prolog stuff)
        NodeList children = doc.getChildNodes();
        // Children get the same indent the document got, so through write the root element starts
        // at column zero.
        for (int index = 0; index < children.getLength(); index++) {
            Node child = children.item(index);
            writeNode(child, writer, indent);
        }
    }

    /**
     * Writes out a document type node.
     * @param docType the document type node
     * @param writer the output writer
     * @param indent the indentation
     * @exception IOException thrown by output writer
     */
    protected void writeDocumentTypeNode(DocumentType docType, Writer writer, String indent) throws IOException {
        if (m_format) {
            writer.write(indent);
        }

        // Only the doctype name is written: a doctype named root gives <!DOCTYPE root>.
        writer.write("<!DOCTYPE ");
        writer.write(docType.getName());
        writer.write(">");

        if (m_format) {
            writer.write('\n');
        }
    }

    /**
     * Writes out a comment node.
     * @param comment the comment node
     * @param writer the output writer
     * @param indent the indentation
     * @exception IOException thrown by output writer
     */
    protected void writeCommentNode(Comment comment, Writer writer, String indent) throws IOException {
        String commentData = comment.getData();

        if (m_format) {
            writer.write(indent);
        }

        writer.write("<!--");

        // A multi-line comment is re-flowed. Each line is trimmed, and the first follows "<!-- ".
        // Later lines get the indent plus five spaces, the length of "<!-- ", so they line up
        // under the first line's text. StringTokenizer skips empty segments, so blank lines
        // vanish.
        if (m_format && (commentData.indexOf('\n') >= 0)) {
            boolean firstLine = true;

            StringTokenizer tokenizer = new StringTokenizer(commentData, "\n");
            while (tokenizer.hasMoreTokens()) {
                if (firstLine) {
                    writer.write(' ');
                    firstLine = false;
                }
                else {
                    writer.write(indent);
                    writer.write("     ");
                }
                writer.write(tokenizer.nextToken().trim());
                // There is no newline after the last line, so "-->" closes on the same line as the
                // final text.
                if (tokenizer.hasMoreTokens()) {
                    writer.write('\n');
                }
            }
        }
        else {
            // Single-line or unformatted comments are written verbatim, without the leading space.
            writer.write(commentData);
        }

        writer.write("-->");

        if (m_format) {
            writer.write('\n');
        }
    }

    /**
     * Writes out an element node. This method attempts
     * to write elements in their most compact form while
     * still prited in the format requested. In other words,
     * an element with no children are not written using
     * a separate element end tag, rather they are written
     * stylistically as &lt;element/&gt;.
     * @param element the element node
     * @param writer the output writer
     * @param indent the indentation
     * @exception IOException thrown by output writer
     */
    protected void writeElementNode(Element element, Writer writer, String indent) throws IOException {
        if (m_format) {
            writer.write(indent);
        }

        writer.write('<');
        writer.write(element.getTagName());

        // print the attributes
        NamedNodeMap attributes = element.getAttributes();
        if (attributes.getLength() > 0) {
            for (int index = 0; index < attributes.getLength(); index++) {
                Attr attribute = (Attr)attributes.item(index);

                // With breaking on, the first attribute stays on the tag line. Each later
                // attribute goes on its own line, one level deeper than the tag. With a tab indent
                // at depth 0, <a x="1" y="2"> becomes <a x="1", then a newline, a tab and y="2">.
                if (m_format && m_breakAttributes && index > 0) {
                    writer.write('\n');
                    writer.write(indent);
                    writer.write(m_indent);
                }
                else {
                    writer.write(' ');
                }

                writer.write(attribute.getName());
                writer.write('=');
                writer.write(m_attributeQuote);
                writer.write(escape(attribute.getValue(), m_attributeQuote));
                writer.write(m_attributeQuote);
            }
        }

        NodeList children = element.getChildNodes();
        // Formatted output writes <e/> for an element holding only whitespace text. Unformatted
        // output writes <e/> only when there are no children at all, so whitespace content is
        // kept.
        if ( (m_format && hasNonIgnoreableNodes(children)) ||
             (!m_format && (children.getLength() > 0) ) ) {
            writer.write('>');

            // A lone one-line text child stays inline, as <e>text</e>. Anything else puts children
            // on their own lines and puts the end tag at the element's own indent.
            boolean bigTextNode = (m_format && (!hasSingleOneLineTextNode(children)));

            // children
            if (bigTextNode) {
                writer.write('\n');
            }

            for (int index = 0; index < children.getLength(); index++) {
                Node child = children.item(index);
                // Each nesting level appends one m_indent. With four-space indentation, a
                // grandchild of the root gets eight spaces.
                writeNode(child, writer, indent + m_indent);
            }

            // end tag
            if (bigTextNode) {
                writer.write(indent);
            }

            writer.write("</");
            writer.write(element.getTagName());
            writer.write('>');
        }
        else {
            writer.write("/>");
        }

        // Every formatted node ends with its own newline, which is why a parent only adds one
        // after its start tag.
        if (m_format) {
            writer.write('\n');
        }
    }

    /**
     * Writes out a character data section node.
     * @param cdata the character data section node
     * @param writer the output writer
     * @param indent the indentation
     * @exception IOException thrown by output writer
     */
    protected void writeCDATASectionNode(CDATASection cdata, Writer writer, String indent) throws IOException {
        if (m_format) {
            writer.write(indent);
        }

        writer.write("<![CDATA[");
        writer.write(cdata.getData());
        writer.write("]]>");

        if (m_format) {
            writer.write('\n');
        }
    }


    /**
     * Writes out a text node.
     * @param text the text node
     * @param writer the output writer
     * @param indent the indentation
     * @exception IOException thrown by output writer
     */
    protected void writeTextNode(Text text, Writer writer, String indent) throws IOException {
        String data = text.getData();

        if (m_format && (data.indexOf('\n') >= 0) ) { // make sure we break up lines
            // Each line is trimmed and written at the given indent. Example: "\n  hello\n  " gives
            // the indent, hello and one newline. The trailing blank segment adds nothing. A blank
            // segment between others becomes a bare newline. Empty segments from consecutive
            // newlines are skipped by StringTokenizer.
            StringTokenizer tokenizer = new StringTokenizer(data, "\n");

            while (tokenizer.hasMoreTokens()) {
                String nextLine = tokenizer.nextToken().trim();

                if ( (nextLine.length() > 0) || (tokenizer.hasMoreTokens()) ) {

                    if (nextLine.length() > 0) {
                        writer.write(indent);
                        writer.write(escape(nextLine, '>'));
                    }

                    writer.write('\n');
                }
            }
        }
        else {
            // Text without a newline, or any text when unformatted, is written escaped with no
            // indent. This keeps one-line content inline after the start tag.
            writer.write(escape(data, '>'));
        }
    }

    /**
     * Replaces '&amp;', '&lt;' and the given character, '&gt;' in text or the quote around an
     * attribute value, by their entity references.
     * @param data the text or attribute value
     * @param special '&gt;' or the attribute quote
     * @return the escaped data
     */
    private String escape(String data, char special) {
        StringBuffer buffer = new StringBuffer(data.length());
        for (int index = 0; index < data.length(); index++) {
            char c = data.charAt(index);
            if (c == '&') {
                buffer.append("&amp;");
            }
            else if (c == '<') {
                buffer.append("&lt;");
            }
            else if (c == special) {
                buffer.append((c == '>') ? "&gt;" : (c == '"') ? "&quot;" : "&apos;");
            }
            else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * Writes out a processing instruction node.
     * @param pi the processing instruction node
     * @param writer the output writer
     * @param indent the indentation
     * @exception IOException thrown by output writer
     */
    protected void writeProcessingInstructionNode(ProcessingInstruction pi,
                                               Writer writer, String indent) throws IOException {
        if (m_format) {
            writer.write(indent);
        }

        // Target and data are always separated by one space, even when the data is empty.
        writer.write("<?");
        writer.write(pi.getTarget());
        writer.write(' ');
        writer.write(pi.getData());
        writer.write("?>");

        if (m_format) {
            writer.write('\n');
        }

    }



    /**
     * Convenience method to return output generated by the
     * write method. This is equal to writing to
     * a StringWriter.
     * @param doc the document to output.
     * @return the output document in string format.
     */
    public String toXML(Document doc) throws IOException {
        // write flushes before returning, so the buffer holds the whole document when read.
        java.io.StringWriter writer = new java.io.StringWriter();
        write(doc, writer);
        return writer.getBuffer().toString();
    }

    /**
     * Tests for the existence of at least one non-ignoreablewhite space.
     * This will return true if any non-text nodes exist or if a text
     * node exists with a non-whitespace character.
     * @param children list of nodes to check.
     * @return <code>true</code> if a node that would be written out
     * exists; otherwise <code>false</code>.
     */
    protected boolean hasNonIgnoreableNodes(NodeList children) {
        // Stops at the first child that would be written, and an empty list gives false. Any
        // non-text node counts, including comments when comments are ignored. So an element
        // holding only a comment is never written as <e/>.
        boolean valuesExist = false;

        for (int index = 0; (index < children.getLength()) && !valuesExist; index++) {
            Node child = children.item(index);

            if (child.getNodeType() == Node.TEXT_NODE) {
                valuesExist = !isIgnorableWhitespace((Text)child);
            }
            else {
                valuesExist = true;
            }
        }

        return valuesExist;
    }

    /**
     * Tests to see if this node and its children consist of a
     * a single text node that fits on one line.
     * @param children list of nodes to check.
     * @return <code>true</code> if the text node may appear
     * on one line; otherwise <code>false</code>.
     */
    protected boolean hasSingleOneLineTextNode(NodeList children) {
        // An empty list gives false. Whitespace-only text children are passed over. Any other
        // child node, a second non-blank text node, or a newline inside the text makes the result
        // false. For example, "hi" gives true and "\n  hi\n" gives false.
        boolean singleTextNodeExists = false;

        if (children.getLength() > 0) {
            int nonIgnorableWhitespaceNodeCount = 0;

            singleTextNodeExists = true;

            for (int index = 0; (index < children.getLength()) && singleTextNodeExists; index++) {
                Node child = children.item(index);

                if (child.getNodeType() == Node.TEXT_NODE) {
                    Text textNode = (Text)child;
                    if (!isIgnorableWhitespace(textNode)) {
                        nonIgnorableWhitespaceNodeCount++;

                        // more than one child?
                        if (nonIgnorableWhitespaceNodeCount > 1) {
                            singleTextNodeExists = false;
                        }
                        // check for multiple lines
                        else if (textNode.getData().indexOf('\n') >= 0) {
                            singleTextNodeExists = false;
                        }
                    }
                }
                else {
                    singleTextNodeExists = false;
                }
            }
        }

        return singleTextNodeExists;
    }

    /**
     * Tests whether or not a text node contains only ignoreable whitespace.
     * @param text the text node to check.
     * @return <code>true</code> if the text contents in question is only
     * whitespace; otherwise <code>false</code>.
     */
    protected boolean isIgnorableWhitespace(Text text) {
        // Every character at or below 0x20 counts as whitespace, which covers space, tab, CR, LF
        // and the other control characters. Empty data gives true, so empty text nodes are dropped
        // when formatting.
        boolean valuesExist = true;
        String data = text.getData();

        for (int index = 0; (index < data.length()) && valuesExist; index++) {
            valuesExist = (data.charAt(index) <= 0x20);
        }

        return valuesExist;
    }

    public String toString() {
        return (getClass().getName() + "[format=" + m_format + "]");
    }

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so it can be called from
     * a static field initialiser.
     */
    static Class loadClass(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
