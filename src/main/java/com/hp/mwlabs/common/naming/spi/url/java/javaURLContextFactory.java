/*
 * Names "java" as its URL scheme; all other behavior comes from AbstractURLContextManager.
 */
package com.hp.mwlabs.common.naming.spi.url.java;

import com.hp.mwlabs.common.naming.spi.url.AbstractURLContextManager;

public class javaURLContextFactory extends AbstractURLContextManager
{
	static final public String CLASS = classForName("com.hp.mwlabs.common.naming.spi.url.java.javaURLContextFactory").getName();

public 				String		getScheme()
{ return "java"; }

/**
 * Rethrows a missing class as an Error, since a static field initializer cannot throw checked
 * exceptions.
 */
static Class classForName(String className) {
try {
return Class.forName(className);
} catch(ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}
}
