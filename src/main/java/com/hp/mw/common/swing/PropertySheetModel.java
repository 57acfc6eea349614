package com.hp.mw.common.swing;

import java.util.Iterator;

/**
 * The categories of a property sheet, each with a description and its properties.
 */
public interface PropertySheetModel
{
    public void addPropertySheetModelListener(PropertySheetModelListener listener);

    public void removePropertySheetModelListener(PropertySheetModelListener listener);

    /**
     * Returns the category names (String), in the order they were added.
     */
    public Iterator categories();

    /**
     * Returns the description of the category, or null when it has none.
     */
    public String getDescription(String category);

    /**
     * Returns the properties (SwingProperty) of the category, in the order they were added; none
     * for an unknown category.
     */
    public Iterator properties(String category);
}
