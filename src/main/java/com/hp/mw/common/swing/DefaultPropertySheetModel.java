package com.hp.mw.common.swing;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Property sheet model kept in memory. Categories and properties keep the order they were added
 * in, a property is known by its name within its category, and each change is sent to the
 * listeners as a PropertySheetModelEvent on the caller's thread.
 */
public class DefaultPropertySheetModel
    implements PropertySheetModel
{
    public static final String CLASS = DefaultPropertySheetModel.class.getName();

    /**
     * Maps each category name to its Category.
     */
    private LinkedHashMap m_categories;
    private ArrayList     m_listeners;

    public DefaultPropertySheetModel()
    {
        m_categories = new LinkedHashMap();
        m_listeners  = new ArrayList();
    }

    public synchronized void addPropertySheetModelListener(PropertySheetModelListener listener)
    {
        if (listener != null && !m_listeners.contains(listener))
        {
            m_listeners.add(listener);
        }
    }

    public synchronized void removePropertySheetModelListener(PropertySheetModelListener listener)
    {
        m_listeners.remove(listener);
    }

    public synchronized Iterator categories()
    {
        // A copy, so a listener may change the model while the categories are walked.
        return new ArrayList(m_categories.keySet()).iterator();
    }

    public synchronized String getDescription(String category)
    {
        Category entry = (Category) m_categories.get(category);

        return (entry != null) ? entry.m_description : null;
    }

    public synchronized Iterator properties(String category)
    {
        Category entry = (Category) m_categories.get(category);

        return (entry != null) ? new ArrayList(entry.m_properties.values()).iterator()
                               : new ArrayList().iterator();
    }

    /**
     * Adds an empty category; a category already present keeps its description and properties
     * and nothing is sent.
     */
    public void addCategory(String category, String description)
    {
        check(category, "category");

        synchronized (this)
        {
            if (m_categories.containsKey(category))
            {
                return;
            }
            m_categories.put(category, new Category(description));
        }

        fire(new PropertySheetModelEvent(this, PropertySheetModelEvent.CATEGORY_ADDED,
                                         category, description));
    }

    /**
     * Removes a category with its properties; an unknown category is ignored.
     */
    public void removeCategory(String category)
    {
        Category entry;

        synchronized (this)
        {
            entry = (Category) m_categories.remove(category);
        }

        if (entry != null)
        {
            fire(new PropertySheetModelEvent(this, PropertySheetModelEvent.CATEGORY_REMOVED,
                                             category, entry.m_description));
        }
    }

    /**
     * Adds a property to a known category, or changes it when the category already holds a
     * property of that name.
     */
    public void addProperty(String category, SwingProperty property)
    {
        check(property, "property");

        SwingProperty old;

        synchronized (this)
        {
            old = (SwingProperty) getCategory(category).m_properties.put(property.getName(),
                                                                         property);
        }

        fire(new PropertySheetModelEvent(this,
                                         (old == null) ? PropertySheetModelEvent.PROPERTY_ADDED
                                                       : PropertySheetModelEvent.PROPERTY_CHANGED,
                                         category, old, property));
    }

    /**
     * Replaces the property of the same name in a known category.
     */
    public void changeProperty(String category, SwingProperty property)
    {
        check(property, "property");

        SwingProperty old;

        synchronized (this)
        {
            Category entry = getCategory(category);

            if (!entry.m_properties.containsKey(property.getName()))
            {
                throw new LocalizedIllegalArgumentException(CLASS, 1, property.getName(), category);
            }
            old = (SwingProperty) entry.m_properties.put(property.getName(), property);
        }

        fire(new PropertySheetModelEvent(this, PropertySheetModelEvent.PROPERTY_CHANGED,
                                         category, old, property));
    }

    /**
     * Removes the named property of a known category; an unknown name is ignored.
     */
    public void removeProperty(String category, String name)
    {
        SwingProperty old;

        synchronized (this)
        {
            old = (SwingProperty) getCategory(category).m_properties.remove(name);
        }

        if (old != null)
        {
            fire(new PropertySheetModelEvent(this, PropertySheetModelEvent.PROPERTY_REMOVED,
                                             category, old, null));
        }
    }

    /**
     * Sends the event to a copy of the listener list, so listeners may add or remove listeners.
     */
    protected void fire(PropertySheetModelEvent event)
    {
        Object[] listeners;

        synchronized (this)
        {
            listeners = m_listeners.toArray();
        }

        for (int i = 0; i < listeners.length; i++)
        {
            event.dispatch((PropertySheetModelListener) listeners[i]);
        }
    }

    private Category getCategory(String category)
    {
        Category entry = (Category) m_categories.get(category);

        if (entry == null)
        {
            throw new LocalizedIllegalArgumentException(CLASS, 2, category);
        }

        return entry;
    }

    /**
     * Rejects a null value or an empty name.
     */
    private static void check(Object value, String parameter)
    {
        if (value == null || "".equals(value))
        {
            throw new LocalizedIllegalArgumentException(
                LocalizedIllegalArgumentException.CLASS, 5, parameter);
        }
    }

    public String toString()
    {
        return getClass().getName() + "[categories=" + m_categories.keySet() + "]";
    }

    /**
     * A category's description and its properties by name.
     */
    private static class Category
    {
        private String        m_description;
        private LinkedHashMap m_properties;

        Category(String description)
        {
            m_description = description;
            m_properties  = new LinkedHashMap();
        }
    }
}
