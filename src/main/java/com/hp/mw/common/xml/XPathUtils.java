package com.hp.mw.common.xml;

import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogChannelFactory;
import com.hp.mw.common.util.logging.LogConstants;

import java.util.ArrayList;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Wrapper providing simpler and safer access to the XPath methods provided by
 * the XPathAPI class.
 * 
 */
public class XPathUtils
{
	/**
	 * Class name passed as the source to every log call below.
	 */
	public static final String CLASS = XPathUtils.class.getName();

	private static LogChannel m_channel = LogChannelFactory.getChannel();

	/**
	 * Returns a node iterator containing the set of all Nodes whose selected
	 * attribute is equal to the specified value that are nested within the
	 * specified root node. This is similar to doing a getElementsByTagName on a
	 * DOM document, but we have the added bonus of selecting by attribute value
	 * as well.
	 * 
	 * @param context
	 *            context node
	 * @param name
	 *            node name
	 * @param attr_name
	 *            attribute name
	 * @param attr_value
	 *            attribute value
	 * @return null if context is null, otherwise a NodeIterator
	 */
	public static NodeIterator getNodesWithAttributeValue( Node context,
			String name, String attr_name, String attr_value )
	{
		// A null context yields null, not an empty iterator; callers must check for both.
		if ( context == null )
		{
			return null;
		}

		// name and attr_name go in unescaped, so they must be valid XPath name tests; only
		// attr_value is quoted. Example: name "item", attr "id", value "a1" gives
		// .//item[@id='a1'].
		StringBuffer buf = new StringBuffer();
		// A leading ".//" searches only the subtree below context.
		buf.append( ".//" );
		buf.append( name );
		buf.append( "[@" );
		buf.append( attr_name );
		buf.append( "=" );
		buf.append( toXPathLiteral( attr_value ) );
		buf.append( "]" );
		String sb = buf.toString();
		m_channel.log( LogConstants.LOG_LEVEL_DEBUG, CLASS, 100, sb );

		NodeIterator ni = null;
		try
		{
			ni = XPathAPI.selectNodeIterator( context, sb );
		}
		catch ( TransformerException e )
		{
			// On a bad expression the warning is logged and null is returned, the same as for a
			// null context.
			m_channel.log( LogConstants.LOG_LEVEL_WARNING, CLASS, 900, e );
		}
		return ni;
	}

	/**
	 * Returns an array of all the values for the specified attributes of the
	 * named nodes that are nested within the specified document.
	 * 
	 * @param d
	 *            doc context
	 * @param element_name
	 *            node name
	 * @param attr_name
	 *            attribute name
	 * @return null if context is null or nothing is found, otherwise array of
	 *         values
	 */
	public static String[] getNodeAttributeValues( Document d,
			String element_name, String attr_name )
	{
		// A null document gives null rather than an empty array.
		if ( d == null )
		{
			return null;
		}

		StringBuffer buf = new StringBuffer();
		buf.append( "//" );
		buf.append( element_name );
		// "/@" selects attribute nodes, so getNodeValue below yields the attribute value itself.
		buf.append( "/@" );
		buf.append( attr_name );
		String sb = buf.toString();
		m_channel.log( LogConstants.LOG_LEVEL_DEBUG, CLASS, 100, sb );

		NodeIterator ni = null;
		try
		{
			ni = XPathAPI.selectNodeIterator( d, sb );
		}
		catch ( TransformerException e )
		{
			m_channel.log( LogConstants.LOG_LEVEL_WARNING, CLASS, 900, e );
		}

		String[] ret = null;
		ArrayList list = new ArrayList();
		Node node = null;
		// A failed expression leaves ni null and, like no match, gives null.
		while ( ni != null && ( node = ni.nextNode() ) != null )
		{
			list.add( node.getNodeValue() );
		}

		// No matches also give null rather than an empty array.
		if ( list.size() > 0 )
		{
			ret = (String[]) list.toArray( new String[] { } );
		}

		return ret;
	}

	/**
	 * Returns true if the attribute value is present in the specified nodes.
	 * 
	 * @param doc
	 *            document context
	 * @param element_name
	 *            node name
	 * @param attr_name
	 *            attribute name
	 * @param attr_value
	 *            attribute value
	 */
	public static boolean isAttributeValueInNodes( Document doc,
			String element_name, String attr_name, String attr_value )
	{
		// Null from a null document or a failed expression counts as no match.
		NodeIterator ni = getNodesWithAttributeValue( doc, element_name,
				attr_name, attr_value );
		if ( ni != null )
		{
			if ( ni.nextNode() != null )
			{
				// Detached only on the match path; the iterator is not used again after the first
				// hit.
				ni.detach();
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first node whose selected attribute is equal to the specified
	 * value. This is similar to doing a getElementById on a DOM document, but
	 * we have the added bonus of selecting by any attribute value.
	 * 
	 * @param context
	 *            a context node
	 * @param name
	 *            node name
	 * @param attr_name
	 *            attribute name
	 * @param attr_value
	 *            attribute value
	 * @return null if context is null, otherwise a single node
	 */
	public static Node getNodeWithAttributeValue( Node context, String name,
			String attr_name, String attr_value )
	{
		// A null context gives null, and so does a failed expression; both look like "not found".
		if ( context == null )
		{
			return null;
		}

		StringBuffer buf = new StringBuffer();
		buf.append( "//" );
		buf.append( name );
		buf.append( "[@" );
		buf.append( attr_name );
		buf.append( "=" );
		buf.append( toXPathLiteral( attr_value ) );
		buf.append( "]" );
		String sb = buf.toString();
		m_channel.log( LogConstants.LOG_LEVEL_DEBUG, CLASS, 100, sb );

		Node ret = null;
		try
		{
			// Only the first match in document order is returned; later matches are ignored.
			ret = XPathAPI.selectSingleNode( context, sb );
		}
		catch ( TransformerException e )
		{
			m_channel.log( LogConstants.LOG_LEVEL_WARNING, CLASS, 900, e );
		}
		return ret;
	}

	/**
	 * Returns the first node of any name whose selected attribute is equal to
	 * the specified value. This is a wrapper for
	 * getNodeWithAttributeValue(Node, String, String, String).
	 * 
	 * @param context
	 *            a context node
	 * @param name
	 *            attribute name
	 * @param value
	 *            attribute value
	 * @return null if context is null, otherwise a single node
	 */
	public static Node getNodeWithAttributeValue( Node context, String name,
			String value )
	{
		// "*" matches an element of any name.
		return getNodeWithAttributeValue( context, "*", name, value );
	}

	/**
	 * Returns a node iterator containing the set of all Nodes with the
	 * specified name that are nested within the specified document. This is
	 * similar to the DOM document's getElementsByTagName method, except that
	 * this method can search internal nodes.
	 * 
	 * @param doc
	 *            document context
	 * @param name
	 *            node name
	 * @return null if context is null, otherwise a node iterator
	 */
	public static NodeIterator getNodes( Document doc, String name )
	{
		if ( doc == null )
		{
			return null;
		}

		// name is appended raw, so whatever XPath it holds is evaluated as is.
		String sb = new StringBuffer().append( "//" ).append( name ).toString();
		m_channel.log( LogConstants.LOG_LEVEL_DEBUG, CLASS, 100, sb );

		NodeIterator ni = null;
		try
		{
			ni = XPathAPI.selectNodeIterator( doc, sb );
		}
		catch ( TransformerException e )
		{
			m_channel.log( LogConstants.LOG_LEVEL_WARNING, CLASS, 900, e );
		}
		return ni;
	}

	/**
	 * Builds an XPath string literal for the given value, so that quotes in
	 * the value cannot change the expression.
	 */
	private static String toXPathLiteral( String value )
	{
		// A null value becomes the text "null" and is matched literally.
		String s = String.valueOf( value );
		// XPath 1.0 literals have no escape, so the value is wrapped in whichever quote it lacks.
		if ( s.indexOf( '\'' ) < 0 )
		{
			return "'" + s + "'";
		}
		if ( s.indexOf( '"' ) < 0 )
		{
			return "\"" + s + "\"";
		}

		// Both quote kinds present: join the pieces with concat()
		StringBuffer buf = new StringBuffer( "concat(" );
		// Each apostrophe becomes the piece "'" and the text around it goes in single quotes.
		// Example: a'b"c gives concat('a',"'",'b"c'). There is always at least one apostrophe, so
		// concat gets two or more arguments.
		int start = 0;
		int idx;
		while ( ( idx = s.indexOf( '\'', start ) ) >= 0 )
		{
			if ( idx > start )
			{
				buf.append( "'" ).append( s.substring( start, idx ) ).append( "'," );
			}
			buf.append( "\"'\"," );
			start = idx + 1;
		}
		buf.append( "'" ).append( s.substring( start ) ).append( "')" );
		return buf.toString();
	}
}
