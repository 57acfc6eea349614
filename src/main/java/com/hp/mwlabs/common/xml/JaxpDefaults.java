package com.hp.mwlabs.common.xml;

import com.hp.mw.common.util.ResourceManager;

/**
 * JAXP Default settings.
 */
public class JaxpDefaults {
    /**
     * The class name is resolved once through cachedClass. It is the first argument to every
     * ResourceManager lookup below.
     */
    private static final String CLASS = (JaxpDefaults.cachedClass==null?(JaxpDefaults.cachedClass=loadClass("com.hp.mwlabs.common.xml.JaxpDefaults")):JaxpDefaults.cachedClass).getName();
    
    /** System property naming the document builder factory */
    private final static String BUILDER_FACTORY_PROPERTY = "javax.xml.parsers.DocumentBuilderFactory";
    
    /** System property naming the SAX parser factory */
    private final static String PARSER_FACTORY_PROPERTY = "javax.xml.parsers.SAXParserFactory";

    /** Gets the default document builder factory class name */
    public static String getDefaultBuilderFactory() {
        return ResourceManager.getString(CLASS, "builder.factory", "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl");
    }

    /** Gets the default SAX parser factory class name */
    public static String getDefaultParserFactory() {
        return ResourceManager.getString(CLASS, "parser.factory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
    }

    /** Sets up JAXP defaults checking for existing system properties */
    public final static synchronized void setup() {
        // A property that is already set is left alone, and only a missing one gets the default.
        // Synchronization keeps concurrent setup calls from interleaving a check and its set.
        if (System.getProperty(BUILDER_FACTORY_PROPERTY, null) == null) {
            System.setProperty(BUILDER_FACTORY_PROPERTY, getDefaultBuilderFactory());
        }

        if (System.getProperty(PARSER_FACTORY_PROPERTY, null) == null) {
            System.setProperty(PARSER_FACTORY_PROPERTY, getDefaultParserFactory());
        }
    }
    
    /** Cached Class Type */
    static Class cachedClass;

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so it can run from a
     * static field initialiser.
     */
    static Class loadClass(String className){
        try{
            return Class.forName(className);
        }catch(ClassNotFoundException cnfe){
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
