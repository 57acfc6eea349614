package com.hp.mwlabs.common.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Object input stream that resolves classes through a given class loader first, then the
 * default way.
 */
public class ObjectInputStreamWithLoader
		extends ObjectInputStream
{

	/**	The class loader used to resolve classes. May be null. */
	private final ClassLoader m_loader;

	/** Constructs an object input stream with a class loader.
	  *
	  * @param in The actual input stream.
	  * @param loader The class loader used to resolve classes. May be null.
	  *
	  * @exception IOException - An exception occurred in the underlying stream.
	  */
	public ObjectInputStreamWithLoader(InputStream in, ClassLoader loader)
			throws IOException {
		super(in);
		m_loader = loader;
	}

	/** Resolves a class through the loader, then the default way. */
	protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		if (m_loader != null) {
			try {
				return Class.forName(desc.getName(), false, m_loader);
			} catch (ClassNotFoundException ignore) {}
		}
		return super.resolveClass(desc);
	}

} // class ObjectInputStreamWithLoader
