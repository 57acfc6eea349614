package com.hp.mw.common.swing;

import com.hp.mw.common.lang.Application;

import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;

import javax.swing.event.InternalFrameListener;

/**
 * An application with a Swing user interface. It follows its own windows and internal frames:
 * when they open and close, and when they are moved or resized.
 */
public interface SwingApplication
    extends Application, WindowListener, ComponentListener, InternalFrameListener
{
}
