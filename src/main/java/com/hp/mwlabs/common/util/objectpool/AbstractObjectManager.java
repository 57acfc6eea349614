/*
 * Gives object managers a common abstract base; subclasses must implement every ObjectManager
 * method, since none is implemented here.
 */
package com.hp.mwlabs.common.util.objectpool;

/**
 * Base class for object managers.
 */
public abstract class AbstractObjectManager implements ObjectManager
{
    public final static String CLASS = AbstractObjectManager.class.getName();

    protected AbstractObjectManager()
    {
    }
}
