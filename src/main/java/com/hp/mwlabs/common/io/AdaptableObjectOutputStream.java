package com.hp.mwlabs.common.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Object output stream that passes every object written through an optional adapter first.
 */
public class AdaptableObjectOutputStream 
		extends ObjectOutputStream
{
	
	//
	//  Constants
	//
	
	private static final String CLASS = AdaptableObjectOutputStream.class.getName();
	
	//
	//  Data
	//
	

	/**	The object output stream adapter. May be null. */
	private final ObjectOutputStreamAdapter m_adapter;
	
	
	//
	//  Constructors
	//

	/** Constructs an adaptable object output stream.
	  *
	  * @param out The actual output stream.
	  * @param adapter The object output stream adapter. May be null.
	  *
	  * @exception IOException - An exception occurred in the underlying stream.
	  */
	public AdaptableObjectOutputStream(OutputStream out,
									   ObjectOutputStreamAdapter adapter)
										throws IOException {
		super(out);
		// Without this, the stream never calls replaceObject and the adapter is skipped.
		enableReplaceObject(true);
		m_adapter = adapter;
	}

	//
	//  ObjectOutputStream methods
	//

	/** Replaces the object to be written to the stream. */
	protected Object replaceObject(Object obj) throws IOException {
		// With no adapter, objects are written unchanged.
		return m_adapter != null ? m_adapter.replaceObject(obj) : obj;
	}

} // class AdaptableObjectOutputStream
