package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.AbstractApplication;
import com.hp.mw.common.lang.ApplicationException;
import com.hp.mw.common.util.Argument;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class PropertyFormat extends AbstractApplication {
    public static final String CLASS = loadClass(
        "com.hp.mwlabs.common.util.PropertyFormat"
    ).getName();
    private String[] m_args;

    /**
     * The main function
     */
    public static void main(String[] args) {
        int status = 0;
        try {
            PropertyFormat application = new PropertyFormat(args);
            application.execute();
        } catch (ApplicationException ae) {
            System.err.println(ae.getMessage());
            status = 1;
        }
        // A failure shows as a message on standard error and exit status 1.
        System.exit(status);
    }

    /**
     * Constructs a new instance.
     * @param  args the arguments to the application
     */
    public PropertyFormat(String[] args) throws ApplicationException {
        super(args);
    }

    protected Argument[] getArguments() {
        Argument[] arguments = new Argument[4];
        int element = 0;
        arguments[element++] = new Argument("help", false);
        arguments[element++] = new Argument("prefix", true, true, true);
        arguments[element++] = new Argument("inputFile", true, true, true);
        arguments[element++] = new Argument("outputFile", true, true, true);
        return arguments;
    }

    public void execute() throws ApplicationException {
        String prefix = getArgumentProcessor().getArgumentValue("prefix");
        String inputFile = getArgumentProcessor().getArgumentValue("inputFile");
        String outputFile = getArgumentProcessor().getArgumentValue("outputFile");
        formatProperties(prefix, inputFile, outputFile);
    }

    /**
     * Writes one property per input line, numbered from 1. For example, the prefix "msg" and the
     * line abc give msg.1="abc". Quotes inside a line are written unchanged. An empty input leaves
     * an empty output file.
     */
    protected void formatProperties(String prefix, String inputFile, String outputFile)
    throws ApplicationException {
        try {
            BufferedReader in = new BufferedReader(new FileReader(inputFile));
            try {
                BufferedWriter out = new BufferedWriter(new FileWriter(outputFile));
                try {
                    String line;
                    int number = 1;
                    do {
                        line = in.readLine();
                        if (line != null) {
                            out.write(prefix + "." + number + "=\"" + line + "\"\n");
                            number++;
                        }
                    } while (line != null);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException ioe) {
            // Key 1 under this class's base name reports any read or write failure. Streams opened
            // before the failure are closed before it is reported.
            throw new ApplicationException(CLASS, 1, ioe);
        }
    }

    /**
     * Cached class.
     */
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
