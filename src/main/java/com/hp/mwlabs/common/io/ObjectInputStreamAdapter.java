package com.hp.mwlabs.common.io;

import java.io.IOException;

/**
 * Hook that an adaptable object input stream calls for each object read.
 */
public interface ObjectInputStreamAdapter
{
	/** Returns the object to hand to the reader in place of the one read.
	  *
	  * @param obj The object read from the stream.
	  * @exception IOException - The object cannot be resolved.
	  */
	public Object resolveObject(Object obj) throws IOException;

} // interface ObjectInputStreamAdapter
