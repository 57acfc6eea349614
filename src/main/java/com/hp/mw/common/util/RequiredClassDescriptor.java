package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

/**
 * The <b>RequiredClassDescriptor</b> provides informal documentation to help system administrators 
 * determine the nature of the classes needed to be installed in an application server in order
 * for provider details to be satisfied.
 */

public class RequiredClassDescriptor
{
    //------------------------------------------
    // Class attributes
    //------------------------------------------
    
    /**
     * Class name constant.
     */
    public static final String				CLASS								= (RequiredClassDescriptor.requiredClassDescriptorClass == null ? (RequiredClassDescriptor.requiredClassDescriptorClass = loadClass("com.hp.mw.common.util.RequiredClassDescriptor")) : RequiredClassDescriptor.requiredClassDescriptorClass)
																					.getName();

    //------------------------------------------
    // Constructors
    //------------------------------------------
    
	/**
	 * Constructs a new <code>RequiredClassDescriptor</code> instance.
	 */
	public RequiredClassDescriptor(String a_szPackage, String a_szClass, String a_szDescription, String a_szLocation)
	{
	    // save the properties
	    setPackageName(a_szPackage);
	    // The package, class and description setters each throw LocalizedIllegalArgumentException
	    // with message 5 on null or empty input. The package name is checked first, so it is the
	    // one reported when several are invalid.
	    setClassName(a_szClass);
	    setDescription(a_szDescription);
	    // The location is the only optional attribute. The three-argument constructor passes null,
	    // and no check is made.
	    setLocation(a_szLocation);
	}

    /**
     * Constructs a new <code>RequiredClassDescriptor</code> instance.
     */
    public RequiredClassDescriptor(String a_szPackage, String a_szClass, String a_szDescription)
    {
        // delegate
        this(a_szPackage, a_szClass, a_szDescription, null);
    }

    /**
     * Name of the required class's package name.
     */
    private String							m_szPackage;

    /**
     * The attributes package name.
     */
    protected void setPackageName(String a_szPackage)
    {
        // validate arguments
        if ((a_szPackage == null) || (a_szPackage.length() <= 0))
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "packageName");

        // set the package name
        m_szPackage = a_szPackage;
    }
    
    /**
     * Returns the attributes package name.
     */
    public String getPackageName()
    { return m_szPackage; }
    
    /**
     * Name of the required class's class name.
     */
    private String							m_szClass;

    /**
     * The attributes class name.
     */
    protected void setClassName(String a_szClass)
    {
        // validate arguments
        if ((a_szClass == null) || (a_szClass.length() <= 0))
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "className");

        // set the class name
        m_szClass = a_szClass;
    }
    
    /**
     * Returns the attributes class name.
     */
    public String getClassName()
    { return m_szClass; }
    
    /**
     * Description of the class's functional context.
     */
    private String							m_szDescription;

    /**
     * The attributes description.
     */
    protected void setDescription(String a_szDescription)
    {
        // validate arguments
        if ((a_szDescription == null) || (a_szDescription.length() <= 0))
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "description");

        // set the description
        m_szDescription = a_szDescription;
    }
    
    /**
     * Returns the attributes description.
     */
    public String getDescription()
    { return m_szDescription; }
    
    /**
     * Optional location of where the class can be found.
     */
    private String							m_szLocation;
    
    /**
     * The attributes location.
     */
    protected void setLocation(String a_szLocation)
    {
        // assign the location attribute
        m_szLocation = a_szLocation;
    }
    
    /**
     * Returns the attributes location.
     */
    public String getLocation()
    { return m_szLocation; }
    
    //------------------------------------------
    // Object implementation
    //------------------------------------------
    
    /**
     * Returns a string representation of this descriptor.
     * 
     * @return		a string object representation of this object
     */
    public String toString()
    { return getClass().getName() + "[package=" + getPackageName() + ", class=" + getClassName() + ", description=" + getDescription() + ", location=" + getLocation() + "]"; }

	//------------------------------------------
	// Helper methods
	//------------------------------------------
	
	/**
	 * Loads the specified class for static initialization.
	 */
	static Class loadClass(String a_szClass)
	{
		// ClassNotFoundException becomes NoClassDefFoundError because this runs inside the CLASS
		// static initializer, which cannot throw a checked exception.
		try { return Class.forName(a_szClass); }
		catch (ClassNotFoundException rCNF) { throw new NoClassDefFoundError(rCNF.getMessage()); }
	}

    //------------------------------------------
    // Class object cache
    //------------------------------------------
    
    /**
	 * Class object constants.
	 */
	static Class							requiredClassDescriptorClass;
}
