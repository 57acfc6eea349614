/*
 * Holds one named entry for a property sheet: a value object, an optional description, and a flag
 * saying whether the value may be edited. The constructors go through the setters, so the setters'
 * rules (a non-empty name and a non-null object) also hold for a newly built property. Equality
 * and hashing use only the name, so two properties with the same name count as equal whatever
 * their values.
 */
package com.hp.mw.common.swing;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

public class SwingProperty
    implements Cloneable
{
    public static final String CLASS = SwingProperty.class.getName();

    private String m_name;
    private Object m_object;

    // An optional textual description.  If specified, it is displayed during a
    // mouse over and as the tooltip text for the button in the property sheet.
    private String m_description;

    // A flag indicating whether the property's value may be modified.
    private boolean m_editable;

    public SwingProperty(String  name,
                         Object  object,
                         String  description,
                         boolean editable)
    {
        // Because of this order, a bad name is rejected before the object is checked.
        setName(name);
        setObject(object);
        setDescription(description);
        setEditable(editable);
    }

    public SwingProperty(String  name, Object object, String description)
    {
        // Leaving out the flag makes the property editable.
        this(name, object, description, true);
    }

    public SwingProperty(String  name, Object object, boolean editable)
    {
        this(name, object, null, editable);
    }

    public SwingProperty(String name, Object object)
    {
        this(name, object, null, true);
    }

    public void setName(String name)
    {
        if (name == null || name.length() == 0)
        {
            // The exception is given the name of the rejected argument.
            throw new LocalizedIllegalArgumentException(
                LocalizedIllegalArgumentException.CLASS,
                5, "name");
        }

        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setObject(Object object)
    {
        if (object == null)
        {
            throw new LocalizedIllegalArgumentException(
                LocalizedIllegalArgumentException.CLASS,
                5, "object");
        }

        m_object = object;
    }

    public Object getObject()
    {
        return m_object;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setEditable(boolean editable)
    {
        m_editable = editable;
    }

    public boolean isEditable()
    {
        return m_editable;
    }

    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }

        boolean isEqual = false;

        if (object instanceof SwingProperty)
        {
            SwingProperty property = (SwingProperty) object;
            // Values play no part: properties named "port" holding 80 and 8080 are equal.
            isEqual = getName().equals(property.getName());
        }

        return isEqual;
    }

    public int hashCode()
    {
        // This stays consistent with equals because both depend only on the name, which the setter
        // keeps non-null.
        return getName().hashCode();
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies the fields, so the clone shares the same value object as the
        // original.
        return super.clone();
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append(getClass().getName());
        buffer.append("[name=");
        buffer.append(getName());
        buffer.append(", object=");
        buffer.append(getObject());
        buffer.append(", description=");
        buffer.append(getDescription());
        buffer.append(",editable=");
        buffer.append(isEditable());
        buffer.append("]");

        return buffer.toString();
    }
}
