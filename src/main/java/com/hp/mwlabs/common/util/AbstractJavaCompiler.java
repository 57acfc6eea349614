package com.hp.mwlabs.common.util;

import java.io.IOException;

/**
 * An abstract implementation of the <code>JavaCompiler</code> interface
 * that others can extend to implement their own compilation techniques.
 *
 * @see com.hp.mwlabs.common.util.JavaCompiler
 */
abstract public class AbstractJavaCompiler implements JavaCompiler {

    /** The fully qualified name of the <code>AbstractJavaCompiler</code> class. */
    public static final String CLASS = AbstractJavaCompiler.class.getName();


    /**
     * Compiles the specified source to the specified destination.
     *
     * @param  source       The path denoting the Java source
     *                      to be compiled.
     * @param  destination  The path denoting the directory
     *                      into which the compiled classes will be placed.
     *
     * @throws  IOException  If an I/O error occurs.
     */
    abstract public int compile(String source, String destination) throws IOException;

    /**
     * Returns the error to report about the compilation.
     *
     * @return  <code>java.lang.String</code>.
     */
    abstract public String getErr();

    /**
     * Returns the output to report about the compilation.
     *
     * @return  <code>java.lang.String</code>.
     */
    abstract public String getOut();


    /**
     * Returns a simple <code>java.lang.String</code> representation of the compiler.
     *
     * @return  <code>java.lang.String</code>.
     */
    public String toString() {
        // Reports the runtime class, so each subclass names its own concrete compiler without
        // overriding this method. The abstract compile, getErr and getOut declarations are
        // restated here without bodies and are left for subclasses to supply.
        return getClass().getName();
    }

}
