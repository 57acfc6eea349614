package com.hp.mw.common.swing;

import java.util.EventListener;

/**
 * Told of the changes to a property sheet model.
 */
public interface PropertySheetModelListener
    extends EventListener
{
    public void categoryAdded(PropertySheetModelEvent propertySheetModelEvent);

    public void categoryRemoved(PropertySheetModelEvent propertySheetModelEvent);

    /**
     * The added property is the event's new value.
     */
    public void propertyAdded(PropertySheetModelEvent propertySheetModelEvent);

    /**
     * The property before the change is the event's old value, and after it the new value.
     */
    public void propertyChanged(PropertySheetModelEvent propertySheetModelEvent);

    /**
     * The removed property is the event's old value.
     */
    public void propertyRemoved(PropertySheetModelEvent propertySheetModelEvent);
}
