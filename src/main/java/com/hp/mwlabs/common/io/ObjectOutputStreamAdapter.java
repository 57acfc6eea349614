package com.hp.mwlabs.common.io;

import java.io.IOException;

/**
 * Hook that an adaptable object output stream calls for each object written.
 */
public interface ObjectOutputStreamAdapter
{
	/** Returns the object to write to the stream in place of the one given.
	  *
	  * @param obj The object to be written.
	  * @exception IOException - The object cannot be replaced.
	  */
	public Object replaceObject(Object obj) throws IOException;

} // interface ObjectOutputStreamAdapter
