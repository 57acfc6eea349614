package com.hp.mw.common.swing;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Routes the actions of menu and toolbar items to the source Actions registered under the same
 * name. The manager is the ActionListener of those items.
 */
public interface ActionManager
    extends ActionListener
{
    /**
     * Registers sources that stay bound whatever component has the focus.
     */
    public void registerActions(Action[] actions);

    /**
     * Registers sources that are bound only while the component, or one of its descendants, has
     * the focus.
     */
    public void registerActions(Action[] actions, Component comp);

    /**
     * Releases every source registered under the component.
     */
    public void unregisterActions(Component comp);
}
