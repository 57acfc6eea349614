package com.hp.mw.common.swing;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Start-up window showing an image with the latest progress message below it. From creation until
 * dispose it listens for progress events (type PROGRESS_EVENT, id PROGRESS_MESSAGE) and shows
 * their data.
 */
public class DefaultSplash
    extends JWindow
    implements ApplicationEventListener
{
    public static final String CLASS = DefaultSplash.class.getName();

    private JLabel m_progress;

    /**
     * @param icon the image shown
     * @param location the top-left corner on screen, or null to centre the window on the screen
     */
    public DefaultSplash(ImageIcon icon, Point location)
    {
        super();

        JLabel image = new JLabel(icon);
        image.setBorder(BorderFactory.createRaisedBevelBorder());
        getContentPane().add(image, BorderLayout.CENTER);

        // A blank text gives the message line its height before the first message arrives.
        m_progress = new JLabel(" ", SwingConstants.CENTER);
        m_progress.setName("progress");
        m_progress.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        getContentPane().add(m_progress, BorderLayout.SOUTH);

        pack();

        if (location != null)
        {
            setLocation(location);
        }
        else
        {
            setLocationRelativeTo(null);
        }

        ApplicationEventDispatcher.sharedInstance().addApplicationEventListener(
            this, ApplicationEventConstants.PROGRESS_EVENT);
    }

    public void applicationEventDispatched(ApplicationEvent evt)
    {
        if (evt.getID() == ApplicationEventConstants.PROGRESS_MESSAGE)
        {
            Object data = evt.getData();

            m_progress.setText((data != null) ? data.toString() : " ");

            // Start-up work usually runs outside the event thread, which stays free to repaint;
            // on the event thread itself the line is painted at once.
            if (SwingUtilities.isEventDispatchThread())
            {
                m_progress.paintImmediately(m_progress.getVisibleRect());
            }
        }
    }

    public void dispose()
    {
        ApplicationEventDispatcher.sharedInstance().removeApplicationEventListener(this);

        super.dispose();
    }

    public String toString()
    {
        return getClass().getName() + "[progress=" + m_progress.getText() + "]";
    }
}
