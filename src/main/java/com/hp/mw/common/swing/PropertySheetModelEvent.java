/*
 * Carries one change to a property-sheet model and delivers it to a listener: a category added or
 * removed, or a property added, changed or removed. The type code decides which listener method
 * dispatch calls. Category events carry a category and a description, while property events carry
 * a category and old and new SwingProperty values. A listener reads these fields back through the
 * getters.
 */
package com.hp.mw.common.swing;

import java.util.EventObject;

public class PropertySheetModelEvent
    extends EventObject
{
    public static final String CLASS = PropertySheetModelEvent.class.getName();

    /**
     * The constructors accept any int here; for a value other than these five codes, dispatch
     * calls no listener method.
     */
    public static final int CATEGORY_ADDED =  0;
    public static final int CATEGORY_REMOVED =  1;
    public static final int PROPERTY_ADDED =  2;
    public static final int PROPERTY_CHANGED =  3;
    public static final int PROPERTY_REMOVED =  4;

    private int           m_type;
    private String        m_category;
    private String        m_description;
    private SwingProperty m_oldValue;
    private SwingProperty m_newValue;

    /**
     * Stores every field as given, without checks; the two public constructors pass null for the
     * fields their kind of event does not use.
     */
    protected PropertySheetModelEvent(Object      source,
                                      int         type,
                                      String      category,
                                      String      description,
                                      SwingProperty oldValue,
                                      SwingProperty newValue)
    {
        super(source);

        m_type        = type;
        m_category    = category;
        m_description = description;
        m_oldValue    = oldValue;
        m_newValue    = newValue;
    }

    public PropertySheetModelEvent(Object   source,
                                   int      type,
                                   String   category,
                                   String   description)
    {
        // Category form: the old and new values are null.
        this(source, type, category, description, null, null);
    }

    public PropertySheetModelEvent(Object      source,
                                   int         type,
                                   String      category,
                                   SwingProperty oldValue,
                                   SwingProperty newValue)
    {
        // Property form: the description is null.
        this(source, type, category, null, oldValue, newValue);
    }

    public int getType()
    {
        return m_type;
    }

    public String getCategory()
    {
        return m_category;
    }

    public String getDescription()
    {
        return m_description;
    }

    public SwingProperty getOldValue()
    {
        return m_oldValue;
    }

    public SwingProperty getNewValue()
    {
        return m_newValue;
    }

    /**
     * Calls only the listener method that matches the type; for example, a PROPERTY_REMOVED event
     * (4) goes to propertyRemoved. With a null listener, a valid type makes the call throw
     * NullPointerException, which the catch below prints, while an unknown type does nothing.
     */
    public void dispatch(PropertySheetModelListener listener)
    {
        // An exception thrown by the listener is reported and not propagated; errors propagate.
        try
        {
            switch (m_type)
            {
            case CATEGORY_ADDED:  listener.categoryAdded(this);     break;
            case CATEGORY_REMOVED: listener.categoryRemoved(this);  break;
            case PROPERTY_ADDED:  listener.propertyAdded(this);     break;
            case PROPERTY_CHANGED:  listener.propertyChanged(this);    break;
            case PROPERTY_REMOVED: listener.propertyRemoved(this);    break;
            }
         }
         catch(Exception e)
         {
             // The trace is printed and dispatch returns normally, so the caller never sees the
             // listener's exception.
             e.printStackTrace();
         }
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        // Lists every field; fields that are null print as "null".
        buffer.append(getClass().getName());
        buffer.append("[source=");
        buffer.append(getSource());
        buffer.append(", type=");
        buffer.append(getType());
        buffer.append(", category=");
        buffer.append(getCategory());
        buffer.append(", description=");
        buffer.append(getDescription());
        buffer.append(", oldValue=");
        buffer.append(getOldValue());
        buffer.append(", newValue=");
        buffer.append(getNewValue());
        buffer.append("]");

        return buffer.toString();
    }
}
