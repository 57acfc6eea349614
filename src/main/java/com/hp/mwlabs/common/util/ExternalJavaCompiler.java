/*
 * Runs an external compiler program as a child process and keeps what it printed. compile joins
 * the executable, the options and the source file into one argument list and hands it to
 * ProcessLauncher. ProcessLauncher copies the process's standard output and error into two
 * in-memory buffers, which compile turns into the strings that getOut and getErr return until the
 * next compile. The executable and both buffer sizes come from the setters when set, otherwise
 * from ResourceManager settings looked up under CLASS, and otherwise from javac and 4096.
 */
package com.hp.mwlabs.common.util;

import com.hp.mw.common.util.ResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

public class ExternalJavaCompiler extends AbstractJavaCompiler {
    /**
     * Fully qualified name found by loading the class by name; it is the base name for the
     * ResourceManager lookups below.
     */
    public static final String CLASS = loadClass(
        "com.hp.mwlabs.common.util.ExternalJavaCompiler").getName();
    /**
     * Zero or less means unset, so the getters fall back to configuration.
     */
    private int m_outBufferSize = 0;
    private int m_errBufferSize = 0;
    private String m_executable = null;
    private String m_out = null;
    private String m_err = null;

    public ExternalJavaCompiler() {
        super();
    }

    public void setOutBufferSize(int outBufferSize) {
        m_outBufferSize = outBufferSize;
    }

    public void setErrBufferSize(int errBufferSize) {
        m_errBufferSize = errBufferSize;
    }

    public void setExecutable(String executable) {
        m_executable = executable;
    }

    public int compile(String options, String sourceFile) throws IOException {
        int status;
        // Cleared first so that if launching throws IOException, getOut and getErr return null
        // rather than the previous run's text.
        m_out = null;
        m_err = null;
        // Only the starting capacity; the buffer grows as output arrives, so the size does not cap
        // what is kept.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(
            getOutBufferSize());
        ByteArrayOutputStream errStream = new ByteArrayOutputStream(
            getErrBufferSize());
        ProcessLauncher launcher = new ProcessLauncher(new PrintStream(
            outStream), new PrintStream(errStream));
        // Builds the command as executable, options and source file. For example "javac", "-g"
        // and "Foo.java" give javac -g Foo.java. The executable and options are split on
        // whitespace without a shell, so quotes are not honoured; the source file is one
        // argument, so its path may hold spaces.
        ArrayList command = Collections.list(new StringTokenizer(getExecutable() +
            ((options != null) ? (" " + options) : "")));
        command.add(sourceFile);
        // Waits for the process; status is its exit value, or -1 if the wait was interrupted.
        status = launcher.launch((String[]) command.toArray(new String[command.size()]));
        outStream.close();
        // Bytes are decoded with the platform default charset.
        m_out = new String(outStream.toByteArray());
        errStream.close();
        m_err = new String(errStream.toByteArray());
        return status;
    }

    public String getOut() {
        return m_out;
    }

    public String getErr() {
        return m_err;
    }

    protected int getOutBufferSize() {
        int outBufferSize = m_outBufferSize;
        // A non-positive configured value is also rejected, so setOutBufferSize(-5) with a setting
        // of 0 still yields 4096.
        if (outBufferSize <= 0) {
            outBufferSize = ResourceManager.getInteger(
                CLASS,
                "compiler.out.buffer.size",
                4096);
            if (outBufferSize <= 0) {
                outBufferSize = 4096;
            }
        }
        return outBufferSize;
    }

    protected int getErrBufferSize() {
        int errBufferSize = m_errBufferSize;
        if (errBufferSize <= 0) {
            errBufferSize = ResourceManager.getInteger(
                CLASS,
                "compiler.err.buffer.size",
                4096);
            if (errBufferSize <= 0) {
                errBufferSize = 4096;
            }
        }
        return errBufferSize;
    }

    protected String getExecutable() {
        String executable = m_executable;
        // An empty name counts as unset, both from the setter and from configuration.
        if (executable == null || executable.length() == 0) {
            executable = ResourceManager.getString(CLASS, "compiler.executable", "javac");
            if (executable == null || executable.length() == 0) {
                executable = "javac";
            }
        }
        return executable;
    }

    public String toString() {
        return getClass().getName();
    }

    /** Cached class. */
    static Class cachedClass;

    /**
     * Load the class with the specified name.
     * @param  className  the name for the class to be loaded.
     * @return            the <code>Class</code> corresponding to the name.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
