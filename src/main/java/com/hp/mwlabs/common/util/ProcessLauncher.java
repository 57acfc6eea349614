package com.hp.mwlabs.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * A process launcher.
 */
public class ProcessLauncher {
    protected PrintStream m_out;
    protected PrintStream m_err;

    /**
     * Construct a new instance.  The output stream is mapped to
     * <code>System.out</code>; the error stream is mapped to
     * <code>System.err</code>.
     */
    public ProcessLauncher() {
        this(System.out, System.err);
    }

    /**
     * Construct a new instance.
     * @param  out  the new output stream.
     * @param  err  the new error stream.
     */
    public ProcessLauncher(PrintStream out, PrintStream err) {
        super();
        m_out = out;
        m_err = err;
    }

    /**
     * Launch the command and wait for it to finish.
     * @param  command  the command, split on whitespace into its arguments.
     * @return          the exit value of the process, or -1 if the wait
     *                  was interrupted.
     */
    public int launch(String command) throws IOException {
        StringTokenizer tokens = new StringTokenizer(command);
        String[] arguments = new String[tokens.countTokens()];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = tokens.nextToken();
        }
        return launch(arguments);
    }

    /**
     * Launch the command and wait for it to finish.
     * @param  command  the program and its arguments, each passed as it is.
     * @return          the exit value of the process, or -1 if the wait
     *                  was interrupted.
     */
    public int launch(String[] command) throws IOException {
        // Both child streams are drained on their own threads, so the child cannot block on a full
        // pipe. The readers are joined after waitFor so all output is copied before returning. If
        // the wait is interrupted, the result is -1 and the readers are left running.
        int result;
        // The command runs without a shell.
        Process process = Runtime.getRuntime().exec(command);
        Thread out = new ProcessStreamReader(process.getInputStream(), m_out);
        out.start();
        Thread err = new ProcessStreamReader(process.getErrorStream(), m_err);
        err.start();
        try {
            result = process.waitFor();
            out.join();
            err.join();
        } catch (InterruptedException ie) {
            result = -1;
        }
        return result;
    }

    public String toString() {
        return getClass().getName();
    }

    /**
     * A thread class used to read streams associated with processes.
     */
    class ProcessStreamReader extends Thread {
        /**
         * The input stream.
         */
        protected InputStream m_inputStream;

        /**
         * The print stream (output or error output), if any.
         */
        protected PrintStream m_printStream;

        /**
         * Construct a new instance.
         * @param  inputStream  the input stream.
         * @param  printStream  the print stream, if any.
         */
        public ProcessStreamReader(InputStream inputStream, PrintStream printStream) {
            super();
            m_inputStream = inputStream;
            m_printStream = printStream;
        }

        /**
         * @see  java.lang.Thread#run
         */
        public void run() {
            // readLine drops line terminators and println writes the platform separator. With a
            // null print stream the output is read and discarded. An IOException ends reading
            // silently.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(m_inputStream));
                String record;
                do {
                    record = reader.readLine();
                    if ((record != null) && (m_printStream != null)) {
                        m_printStream.println(record);
                    }
                } while (record != null);
                m_inputStream.close();
                if (m_printStream != null) {
                    m_printStream.flush();
                }
            } catch (IOException ioe) {
            }
        }
    }
}
