/*
 * Names "test" as its URL scheme; everything else is inherited from AbstractURLContextManager.
 */
package com.hp.mwlabs.common.naming.spi.url.test;

import com.hp.mwlabs.common.naming.spi.url.AbstractURLContextManager;

public class testURLContextFactory extends AbstractURLContextManager
{
	static final public String CLASS = classForName("com.hp.mwlabs.common.naming.spi.url.test.testURLContextFactory").getName();

public 				String		getScheme()
{ return "test"; }

/**
 * Converts ClassNotFoundException into NoClassDefFoundError so the static CLASS initializer needs
 * no checked exception handling.
 */
static Class classForName(String className) {
try {
return Class.forName(className);
} catch(ClassNotFoundException e) {
throw new NoClassDefFoundError(e.getMessage());
}
}
}
