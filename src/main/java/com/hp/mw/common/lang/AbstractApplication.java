/*
 * Base for command-line applications that check their environment and arguments while being
 * constructed and leave the real work to execute. Loading the class installs a process-wide URL
 * stream handler factory, sets the JNDI factory system properties and sets the current thread's
 * context class loader. The constructor then runs three steps in order: it checks the runtime
 * version, loads the required classes, and parses the arguments with an ArgumentProcessor
 * configured by the overridable hooks. The first failure is thrown as an ApplicationException.
 */
package com.hp.mw.common.lang;

import com.hp.mw.common.net.DefaultURLStreamHandlerFactory;
import com.hp.mw.common.util.Argument;
import com.hp.mw.common.util.ArgumentProcessor;
import com.hp.mw.common.util.ClassUtils;
import com.hp.mw.common.util.RequiredClassDescriptor;

import java.net.URL;
import java.util.Arrays;

// class
public abstract class  AbstractApplication
    implements              Application
{
    /**
     * Passed as the source of every ApplicationException thrown by the constructor, together with
     * a numeric message id.
     */
    protected static final String           CLASS              = AbstractApplication.class.getName();
/*------------------------------------------------------------------------------------------------*\
 *--- CLASS CONSTANTS ------------------------------------------------------------------
\*------------------------------------------------------------------------------------------------*/

    // NOTE: do NOT internationalize this constant.  It is used to verify that the version
    // string of the VM is at least 1.3.
    private static final String             MIN_VERSION        = "1.3";

/*------------------------------------------------------------------------------------------------*\
 *--- INSTANCE MEMBERS -----------------------------------------------------------------
\*------------------------------------------------------------------------------------------------*/

    private String[]            m_args;
    private ArgumentProcessor   m_argumentProcessor;

/*------------------------------------------------------------------------------------------------*\
 *--- CLASS STATIC INIT ----------------------------------------------------------------
\*------------------------------------------------------------------------------------------------*/

    static
    {
        // The JVM lets a URL stream handler factory be set only once, so if another factory is
        // already installed this call throws an Error and the class fails to initialize.
        URL.setURLStreamHandlerFactory(new DefaultURLStreamHandlerFactory());
        System.setProperty("java.naming.factory.initial", "com.hp.mwlabs.common.naming.spi.GenericDirContextFactory");
        System.setProperty("java.naming.factory.url.pkgs", "com.hp.mwlabs.common.naming.spi.url");
        // Changes only the thread that triggers loading of this class; threads it creates
        // afterwards inherit this loader.
        Thread.currentThread().setContextClassLoader(ClassUtils.getClassLoader(AbstractApplication.class));
    }

    /**
     * Does not create an application: it prints a fixed line and exits with status 0.
     */
    public static void main(String[] argv) {
        System.out.println("com.hp.mwlabs.common.lang.AbstractApplication#main(String[] args)");
        System.exit(0);
    }

/*------------------------------------------------------------------------------------------------*\
 *--- CLASS CONSTRUCTORS ---------------------------------------------------------------
\*------------------------------------------------------------------------------------------------*/

    public AbstractApplication(String[] args) throws ApplicationException {

        // Stores the caller's array itself, not a copy; getCommandLineArguments returns this same
        // reference.
        m_args = args;

        // This hook and the others called below are overridable and run before a subclass
        // constructor body, so overrides must not rely on subclass fields set there.
        String required_version = getRequiredVersion();
        if (required_version != null && required_version.length() > 0)
        {
            String version = VM.getRuntimeVersion ();
            // A version of "?.?.?" is not compared at all; it is reported as "unknown".
            if (version.equals("?.?.?"))
            {
                throw new ApplicationException(CLASS, 1, required_version, "unknown");
            }
            else if (version.compareTo(required_version) < 0) {
                // String.compareTo compares character by character: "1.2.2" against "1.3" differs
                // at '2' < '3', so it is rejected, while "1.4.0" passes.
                throw new ApplicationException(CLASS, 1, required_version, version);
            }
        }

        //========================================================================================
        // If the derived application has specified any mandatory classes, then load and
        // initialize those classes.
        //========================================================================================

        RequiredClassDescriptor[] required_classes = getRequiredClassDescriptors();

        // A null or empty array, which is the default, skips class loading entirely.
        if (required_classes != null && required_classes.length > 0) {

            for (int i = 0; i < required_classes.length; i++) {

                // Descriptors are handled in array order, and the first null or unloadable one
                // stops construction.
                if (required_classes[i] == null) {
                    throw new ApplicationException(CLASS, 3, new NullPointerException("Class descriptor[" + i + "] is null"));
                }

                String package_name = required_classes[i].getPackageName();
                String class_name   = required_classes[i].getClassName();

                try {
                    ClassLoader class_loader = ClassUtils.getClassLoader(this);
                    // Passing true runs each class's static initializers now, so a failing
                    // initializer is caught below as well.
                    Class.forName(package_name + "." + class_name, true, class_loader);
                }
                catch (Throwable e) {

                    // Catching Throwable means linkage and initializer errors, not only a missing
                    // class, are wrapped together with the descriptor's details.
                    String description = required_classes[i].getDescription();
                    String location    = required_classes[i].getLocation();

                    // A null location is replaced by "<unknown>"; a null description is passed on
                    // unchanged.
                    if (location == null) {
                        location = "<unknown>";
                    }

                    throw new ApplicationException(CLASS, 2, new ClassNotFoundException("The class '" + package_name + "." + class_name + " could not be loaded", e), class_name, package_name, description, location);
                }
            }
        }

        try {

            //====================================================================================
            // Parse the arguments.
            //====================================================================================

            m_argumentProcessor = new ArgumentProcessor(args, this, getArguments(), getAcceptsFiles(), getRequiresFiles());

            // On a false result the processor's usage text is put into the exception.
            if (! m_argumentProcessor.parseArguments()) {
                throw new ApplicationException(CLASS, 4, m_argumentProcessor.getUsage());
            }
        }
        catch (IllegalArgumentException e) {
            // If the ArgumentProcessor constructor itself threw, the field is still null, so an
            // empty usage string is used.
            throw new ApplicationException(CLASS, 5, e, e.getMessage(), m_argumentProcessor == null ? "" : m_argumentProcessor.getUsage());
        }
    }

/*------------------------------------------------------------------------------------------------*\
 *--- INSTANCE METHODS -----------------------------------------------------------------
\*------------------------------------------------------------------------------------------------*/

    protected Argument[] getArguments()     {
        // By default no options are declared and file arguments are neither accepted nor required.
        return new Argument[0];
    }
    protected boolean getAcceptsFiles()     {
       return false;
    }
    protected boolean getRequiresFiles()    {
        return false;
    }

    /**
     * An override that returns null or an empty string turns off the version check.
     */
    protected String getRequiredVersion()   { return MIN_VERSION; }

    public String[] getCommandLineArguments()  { return m_args; }

    public ArgumentProcessor getArgumentProcessor()  { return m_argumentProcessor; }

    public RequiredClassDescriptor[] getRequiredClassDescriptors()  { return null; }

    /**
     * Execute this application.
     */
    public abstract void execute() throws ApplicationException;

    public String  toString() {
        // Arrays.toString prints "null" when the stored array is null.
        return getClass().getName() + "[args=" + Arrays.toString(m_args) + "]";
    }
}

/*------------------------------------------------------------------------------------------------*\
 *--- END OF SOURCE FILE ---------------------------------------------------------------
\*------------------------------------------------------------------------------------------------*/
