package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.AbstractApplication;
import com.hp.mw.common.lang.ApplicationException;
import com.hp.mw.common.util.Argument;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Provides "Java Code Statistics" (JCS) for source Java files.  The following details 
 * are collected: total number of files, lines, and bytes.
 */
public class CodeStats extends AbstractApplication {

    /** The fully qualified name of the <code>CodeStats</code> class. */
    public static final String CLASS = CodeStats.class.getName();


   /**
    * Main method. Application exceptions are handled and their message sent to
    * the standard error.
    *
    * @param  args  The list of command line arguments.
    */
    public static void main(String args[]) {
        // Only ApplicationException is caught, and only its message is printed. Any other
        // exception from the constructor or execute propagates out of main before the exit call.
        try {
            CodeStats application = new CodeStats(args);
            application.execute();
        }
        catch (ApplicationException exception) {
            System.err.println(exception.getMessage());
        }

        // The default Java behaviour states that the JVM will terminate when all non-Daemon threads have terminated.  
        // Force termination immediately by System.exit().
        // 
        System.exit(0);
    }


   /**
    * Constructs a code statistics application.
    */
    public CodeStats(String args[]) throws ApplicationException {
        super(args);
    }


   /**
    * Returns the command line arguments as an array of argument objects.  The argument
    * processor will use these objects to process the command line.
    *
    * @return  Command line arguments.
    */
    protected Argument[] getArguments() {
        // These names must match the strings passed to hasArgument in execute. A flag added here
        // has no effect until execute queries it.
        Argument arguments[] = new Argument[4];
        arguments[0] = new Argument("help", false);
        arguments[1] = new Argument("verbose", false);
        arguments[2] = new Argument("stopOnError", false);
        arguments[3] = new Argument("recursive", false);
        return arguments;
    }


   /**
    * Flag indicating if this application accepts file arguments on the
    * command line.  This application returns <b>true</b>.
    *
    * @return  <b>true</b> if the application accepts file arguments; otherwise,
    *          <b>false</b>.
    */
    protected boolean getAcceptsFiles() { return true; }


   /**
    * Flag indicating if this application requires that the command line arguments
    * must contain file arguments.  This application returns <b>false</b>.
    *
    * @return  <b>true</b> if the application requires file arguments; otherwise,
    *          <b>false</b>.
    */
    protected boolean getRequiresFiles() { return false; }


   /**
    * Executes the application.  The <tt>execute</tt> method is the main processing
    * method of the application.
    *
    * @throws  ApplicationException  If the application cannot be executed.
    */
    public void execute() throws ApplicationException {

        m_verbose = getArgumentProcessor().hasArgument("verbose");
        m_stopOnError = getArgumentProcessor().hasArgument("stopOnError");
        m_recursive = getArgumentProcessor().hasArgument("recursive");
        File files[] = getArgumentProcessor().getFiles();
        // File arguments are optional (getRequiresFiles returns false), so with none the current
        // working directory is processed instead.
        if ( files == null || files.length == 0 ) {
            files = new File[] {new File(System.getProperty("user.dir"))};
        }

        if ( m_verbose ) {
            System.out.println("Info: Starting...");
        }

        boolean success = true;
        for (int loop=0; loop<files.length; loop++) {
            // The check sits at the top of the next pass, so stopOnError stops before the next
            // argument. success holds only the latest result. A path that does not exist prints an
            // error but leaves success unchanged.
            if ( success == false && m_stopOnError ) {
                break;
            }
            if ( files[loop].isDirectory() ) {
                success = processDirectory(files[loop]);
            }
            else if ( files[loop].isFile() ) {
                success = processFile(files[loop]);
            }
            else {
                System.err.println("Error: The file or directory '" + files[loop] + "' does not exist");
            }
        }

        // Totals are printed whether or not verbose is set, and also after an early stop.
        System.out.println("Info: Total directories processed = " + m_directories);
        System.out.println("Info: Total files processed = " + m_files);
        System.out.println("Info: Total lines counted = " + m_lines);
        System.out.println("Info: Total bytes read = " + m_bytes);
    }


   /**
    * Processes a directory.
    *
    * @param   directory  The directory to process.
    *
    * @return  <b>true</b> if successfully processed; otherwise, <b>false</b>.
    */
    protected boolean processDirectory(File directory) {
        boolean success = true;

        if ( m_verbose ) {
            System.out.println("Info: Processing directory '" + directory + "'...");
        }

        // The directory is counted before listing, so an empty or unreadable directory still adds
        // one.
        m_directories++;
        File contents[] = directory.listFiles();
        // listFiles returns null on an I/O error. Such a directory, like an empty one, reports
        // success.
        if ( contents != null && contents.length > 0 ) {

            // Process files.
            //
            success = true;
            for ( int loop=0; loop<contents.length; loop++ ) {
                if ( (success == false) && m_stopOnError ) {
                    break;
                }
                // Within a directory only ".java" files are read. A file named directly on the
                // command line is read whatever its extension.
                if ( contents[loop].isFile() && contents[loop].getName().endsWith(".java") ) {
                    success = processFile(contents[loop]);
                }
            }

            // Process subdirectories.
            //
            if ( (success == true || m_stopOnError == false ) && m_recursive == true ) {
                success = true;
                for ( int loop=0; loop<contents.length; loop++ ) {
                    if ( (success == false) && m_stopOnError ) {
                        break;
                    }
                    // Subdirectories whose names begin with a period are never descended into.
                    if ( contents[loop].isDirectory() && contents[loop].getName().startsWith(".") == false ) {
                        success = processDirectory(contents[loop]);
                    }
                }
            }

        }

        return success;
    }


   /**
    * Processes a Java file.
    *
    * @param   file  The file to process.
    *
    * @return  <b>true</b> if successfully processed; otherwise, <b>false</b>.
    */
    protected boolean processFile(File file) {
        boolean success = true;
        if ( m_verbose ) {
            System.out.println("Info: Processing file '" + file + "'...");
        }

        // The file is counted before it is opened, so a file that fails to open still adds one to
        // the total.
        m_files++;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            int linesRead = 0;
            int bytesRead = 0;
            String line;
            do {
                line = reader.readLine();
                if ( line != null ) {
                    linesRead++;
                    // This counts characters returned by readLine, not encoded bytes, and excludes
                    // line terminators. For example, "ab" followed by CR LF adds 2.
                    bytesRead = bytesRead + line.length();
                }
            } while ( line != null );
            reader.close();
            // The per-file line is printed even without verbose.
            System.out.println("Read " + linesRead + " [" + bytesRead + " bytes] from " + file);
            // Totals are added only after the whole file has been read. An IOException partway
            // through adds nothing.
            m_lines += linesRead;
            m_bytes += bytesRead;
        }
        catch (IOException exception) {
            exception.printStackTrace();
            success = false;
        }

        return success;
    }


    // Private instance data:

    /**
     * The current state of the 'verbose' flag which can be
     * set by a command line argument.  The method <tt>execute</tt>
     * will set the state of this flag.  The default state is <b>false</b>.
     */
    private boolean m_verbose = false;


    /**
     * The current state of the 'stopOnError' flag which can be
     * set by a command line argument.  The method <tt>execute</tt>
     * will set the state of this flag.  The default state is <b>false</b>.
     */
    private boolean m_stopOnError = false;


    /**
     * The current state of the 'recursive' flag which can be
     * set by a command line argument.  The method <tt>execute</tt>
     * will set the state of this flag.  The default state is <b>false</b>.
     */
    private boolean m_recursive = false;


    /**
     * The count of directories processed.
     */
    private int m_directories = 0;


    /**
     * The count of files processed.
     */
    private int m_files = 0;


    /**
     * The count of lines processed.
     */
    private int m_lines = 0;


    /**
     * The count of bytes processed.
     */
    private int m_bytes = 0;

}
