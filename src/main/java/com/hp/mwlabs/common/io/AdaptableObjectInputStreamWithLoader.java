package com.hp.mwlabs.common.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Object input stream that passes every object read through an optional adapter before returning
 * it.
 */
public class AdaptableObjectInputStreamWithLoader 
		extends ObjectInputStreamWithLoader
{
	
	
	//
	//  Constants
	//
	
	private static final String CLASS = AdaptableObjectOutputStream.class.getName();
	
	//
	//  Data
	//
	

	/**	The object input stream adapter. May be null. */
	private final ObjectInputStreamAdapter m_adapter;
	
	
	//
	//  Constructors
	//

	/** Constructs an adaptable object input stream.
	  *
	  * @param in The actual input stream.
	  * @param objectLoader The class loader used to resolve classes.
	  * @param adapter The object input stream adapter. May be null.
	  *
	  * @exception StreamCorruptedException - The version or magic number are
	  *			incorrect.
	  * @exception IOException - An exception occurred in the underlying stream.
	  */
	public AdaptableObjectInputStreamWithLoader(
		InputStream in, ClassLoader objectLoader,
		ObjectInputStreamAdapter adapter
	) throws IOException {
		super(in, objectLoader);
		// Without this, the stream never calls resolveObject and the adapter is skipped.
		enableResolveObject(true);
		m_adapter = adapter;
	}

	//
	//  ObjectInputStreamWithLoader methods
	//

	/** Resolves the object read from the stream. */
	protected Object resolveObject(Object obj) throws IOException {
		// With no adapter, objects are returned unchanged.
		return m_adapter != null ? m_adapter.resolveObject(obj) : obj;
	}

} // class AdaptableObjectInputStreamWithLoader
