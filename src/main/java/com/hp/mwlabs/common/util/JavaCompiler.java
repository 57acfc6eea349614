package com.hp.mwlabs.common.util;

import java.io.IOException;

/**
 * A Java compiler interface.
 */
public interface JavaCompiler {
    /**
     * Run the compiler.
     * @param  options      the compiler options.
     * @param  sourceFiles  the Java source files to compile.
     * @return              zero if the compilation was OK, non-zero otherwise.
     */
    public int compile(String options, String sourceFiles) throws IOException;

    /**
     * @return    the output stream data from the last compilation.
     */
    public String getOut();

    /**
     * @return    the error stream data from the last compilation.
     */
    public String getErr();
}
