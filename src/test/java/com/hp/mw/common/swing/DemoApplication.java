package com.hp.mw.common.swing;

import com.hp.mw.common.lang.ApplicationException;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * A small program built on AbstractSwingApplication; its user interface is described in
 * DemoApplication.properties. It records the progress messages its splash showed.
 */
public class DemoApplication extends AbstractSwingApplication
{
    public static final String BUNDLE = "com.hp.mw.common.swing.DemoApplication";

    /**
     * The progress messages in the order the visible splash showed them.
     */
    final List<String> splashMessages = new ArrayList<>();

    public DemoApplication() throws ApplicationException
    {
        super(new String[0]);
    }

    public String getResourceBundleBaseName()
    {
        return BUNDLE;
    }

    protected void setSplashProgressMessage(String progress)
    {
        super.setSplashProgressMessage(progress);

        for (Window window : Window.getWindows()) {
            if (window instanceof DefaultSplash && window.isShowing()) {
                JLabel label = (JLabel) SwingUtils.findChild((DefaultSplash) window, JLabel.class, "progress");
                splashMessages.add(label.getText());
            }
        }
    }

    public static void main(String[] args)
    {
        try {
            new DemoApplication().execute();
        } catch (ApplicationException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
