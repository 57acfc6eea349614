package com.hp.mwlabs.common.util;

public class PropertyList implements Runnable {
    public static final String CLASS = loadClass(
        "com.hp.mwlabs.common.util.PropertyList"
    ).getName();
    private String[] m_args; // constructor arguments

    /**
     * The main function
     */
    public static void main(String[] args) {
        // The command-line arguments are not passed on; the no-argument constructor is used.
        PropertyList application = new PropertyList();
        application.run();
    }

    /**
     * Constructs a new instance.
     * @param  args  the arguments for the constructor.
     */
    public PropertyList(String[] args) {
        super();
        m_args = args;
    }

    /**
     * Constructs a new instance.
     */
    public PropertyList() {
        this(new String[0]);
    }

    public void run() {
        // Properties.list truncates long values, so this output is for viewing rather than
        // reloading.
        System.getProperties().list(System.out);
    }

    public String toString() {
        return getClass().getName();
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
