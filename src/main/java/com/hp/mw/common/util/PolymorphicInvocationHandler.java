package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalAccessError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The <b>PolymorphicInvocationHandler</b> class enables a single object, 
 * proxy instance to appear as via multiple interfaces.  We can achieve a 
 * similar result using inheritence, but this would potentially limit the 
 * implementation class to a top-level class.  Unless the application environment 
 * is specifically controlling for this condition, we would never want to enforce 
 * a limitation upon our application.  Furthermore, delegation is a better strategy 
 * for aided- and extending-type classes.
 * <p>
 * A limitation of Java's proxy system is that a proxy class can only implement
 * interfaces, it cannot extend a concrete class.  This class complements the 
 * proxy interface, by provide implementation semantics that can be used to
 * delegate method invocations to a set of targets objects.
 * 
 * @see			java.lang.reflect.Proxy 
 */

public class PolymorphicInvocationHandler
implements InvocationHandler
{
    //------------------------------------------
    // Class variables
    //------------------------------------------
    
	/**
	 * The class name constant.
	 */
	public static final String CLASS								=  (PolymorphicInvocationHandler.polymorphicInvocationHandlerClass == null ? 
	   (PolymorphicInvocationHandler.polymorphicInvocationHandlerClass = loadClass("com.hp.mw.common.util.PolymorphicInvocationHandler")) :
	   PolymorphicInvocationHandler.polymorphicInvocationHandlerClass)
	   .getName();

	/**
	 * The invocation handling mapping.
	 */
	private HashMap							m_invocationMap					= new HashMap();

	/**
	 * The default invocation object.
	 */
	private Object							m_invocationDefault				= null;
	
    //------------------------------------------
    // Constructors
    //------------------------------------------
    
    /**
     * Instantiates a new polymorphic invocation handler.
     *
     * @param		a_aInterfaces		the table of interfaces that this proxy implements
     * @param		a_aWorkerObjects	the worker objects corresponding the specified interfaces
     *
     */
    public PolymorphicInvocationHandler(Class[] a_aInterfaces, Object[] a_aWorkerObjects)
	{
		// add the mappings
        for (int ii = 0; ii < a_aInterfaces.length; ii++)
        	addInvocationMapping(a_aInterfaces[ii], a_aWorkerObjects[ii]);
	}

    /**
     * Instantiates a new polymorphic invocation handler.
     *
     * @param		a_rInvocationMap	a map that controls the interface/implementation
     *									relationships
     *										
     */
    public PolymorphicInvocationHandler(Map a_rInvocationMap)
	{
		// add the mappings
		Iterator iterator = a_rInvocationMap.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry entry = (Map.Entry)iterator.next();
			// Keys must be Class objects, or the cast throws ClassCastException. Because the first
			// mapping wins, the map's iteration order decides which worker serves a superinterface
			// that two entries share.
			addInvocationMapping((Class)entry.getKey(), entry.getValue());
		}
	}

    //------------------------------------------
    // Member methods
    //------------------------------------------

	/**
	 * Returns a map of the invocation object mappings.
	 */
	public Map getInvocationMappings()
	{ return (Map)m_invocationMap.clone(); }
	
	/**
	 * Returns an array of all invocation interfaces.
	 */
	public Class[] getInvocationInterfaces()
	{
		// The order follows HashMap iteration and is unspecified. Object.class is never included
		// because it is held as the default worker.
		Object[] keys = m_invocationMap.keySet().toArray();
		Class[] interfaces = new Class[keys.length];
		// This copy turns the Object[] from toArray into the Class[] this method returns.
		System.arraycopy(keys, 0, interfaces, 0, interfaces.length);
		
		return interfaces;
	}
    
	/**
	 * Maps the specified interface to the given object.  This method gracefully handles interface 
	 * inheritence to provide the functionality equivalent to class inheritence.
	 * 
	 * @param		a_rInterface	the interface class being mapped
	 * @param		a_rMappedObject	the mapped object
	 */
	protected void addInvocationMapping(Class a_rInterface, Object a_rMappedObject)
	{
		// see if we should designate the object as the default, un-interfaced provider
		Object object = (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
		// Object.class is not stored in the map. It becomes the default worker for Object's own
		// methods, and each later Object mapping replaces the earlier one. For interfaces, the
		// first worker mapped is kept and later ones are ignored.
		if (a_rInterface == object)
			m_invocationDefault = a_rMappedObject;

		// make sure that we don't already have a mapping 
		else if (m_invocationMap.get(a_rInterface) == null)
			m_invocationMap.put(a_rInterface, a_rMappedObject);

		// otherwise, just ignore the request

		// recursively add the interface's interfaces (and their interfaces)
		Class[] interfaces = a_rInterface.getInterfaces();
		// The recursion registers every superinterface. Method.getDeclaringClass reports the
		// superinterface for methods declared there, and the map lookup in invoke matches classes
		// exactly.
		if (interfaces != null)
		{
			for (int ii = 0; ii < interfaces.length; ii++)
				addInvocationMapping(interfaces[ii], a_rMappedObject);
		}
	}

	/**
	 * Returns the invocation object for the specified method.
	 * 
	 * @param		a_rMethod	the method object being retrieved
	 */
	protected Object getInvocationObject(Method a_rMethod)
	{
		// retrieve the interface which declared the invocation method
		Class declaringClass = a_rMethod.getDeclaringClass();
		
		// and retrieve the delegation object involved with the proxy interface
		return m_invocationMap.get(declaringClass);
	}
	
	/**
	 * Processes a method invocation on a proxy instance and returns
	 * the result.  This method will be invoked on an invocation handler
	 * when an method is invocated on a proxy instance that it is
	 * associated with.
	 *
	 * @param     a_oProxy 				the proxy instance that the method was invoked on
	 * @param     a_rMethod 			the java.lang.reflect.Method instance corresponding to
	 *								 	the interface method invoked on the proxy instance.  The
	 *								 	declaring class of the Method object will be the 
	 *                               	interface that the method belongs to - which may be a 
	 *                               	superinterface of the proxy's interface, depending on
	 *                               	where in the inheritence tree the method was declared.
	 * @param     a_aArguments 			an array of objects containing the values of the 
	 *								 	arguments passed into the method invocation on the proxy
	 *								 	instance.  If the interface method's underlying primitive
	 *								 	argument values, the primitives are wrapped into 
	 *								 	instances of their corresponding class types.  Passing 
	 *								 	a <code>null</code> argument is acceptable. This parameter 
	 * 								    will contain null if the interface method takes no 
	 *								 	arguments.
	 * @return    the value returned by the method invocation on the proxy instance.  An object must 
	 *			  have values for primitive return types (i.e. including instances of their 
	 *			  corresponding java.lang.Boolean, java.lang.Character, java.lang.Integer, etc). 
	 *			  The values returned by this method are coerced and/or unwrapped as necessary,
	 * 			  before being returned by the proxy instance's method invocation call. 
	 */
	public Object invoke(Object a_oProxy, Method a_rMethod, Object[] a_aArguments)
	throws Throwable
	{
		// delegate the method to the specific callee
		Object result = null;
		// The lookup is by exact declaring class. A method from an interface that was never mapped
		// goes to the else branch.
		Object invocationObject = m_invocationMap.get(a_rMethod.getDeclaringClass());
		
		// make sure that we have a proxy instance
		if (invocationObject != null)
		{
			// Method.invoke wraps anything the worker throws. Unwrapping it lets the proxy's
			// caller see the worker's own exception, as with a direct call.
			try { result = a_rMethod.invoke(invocationObject, a_aArguments); }
			catch (InvocationTargetException rITE) { throw rITE.getTargetException(); }
		}

		// otherwise, resolve a default implementation
		else
		{
			// validate the operation
			Object object = (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
			// Only methods declared by Object may fall through to the default. Any other unmapped
			// method raises LocalizedIllegalAccessError with message 1.
			if (a_rMethod.getDeclaringClass() != object)
				throw new LocalizedIllegalAccessError(CLASS, 1, a_rMethod.getName());
			
			// and perform it
			Object delegate = m_invocationDefault != null ? m_invocationDefault : this;
			// Without an Object mapping, Object's methods run on this handler, so the proxy's
			// hashCode and toString are the handler's.
			try { result = a_rMethod.invoke(delegate, a_aArguments); }
			catch (InvocationTargetException rITE) { throw rITE.getTargetException(); }
		}
		
		// return the result
		return result;
	}

	//------------------------------------------
	// Helper methods
	//------------------------------------------
	
	/**
	 * Loads the specified class for static initialization.
	 */
	static Class loadClass(String a_szClass)
	{
		// A missing class is rethrown as NoClassDefFoundError so the CLASS initializer needs no
		// checked exception.
		try { return Class.forName(a_szClass); }
		catch (ClassNotFoundException rCNF) { throw new NoClassDefFoundError(rCNF.getMessage()); }
	}

    //------------------------------------------
    // Class object cache
    //------------------------------------------
    
    /**
	 * Class object constants.
	 */
	static Class				polymorphicInvocationHandlerClass;
	
    /**
	 * Class object constants.
	 */
	static Class				objectClass;
}
