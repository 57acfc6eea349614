package com.hp.mwlabs.common.swing.logging;

import com.hp.mw.common.swing.SwingResourceManager;
import com.hp.mw.common.util.logging.LogException;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mw.common.util.logging.LogMessageFormat;
import com.hp.mw.common.util.logging.LogWriter;
import com.hp.mwlabs.common.util.logging.FlowLogMessageFormat;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;

/**
 * Read-only text area that is also a LogWriter. Messages are buffered, appended in batches, and
 * the text is trimmed to its last 1000 lines.
 */
public class SwingLogWriter
    extends JTextArea
    implements LogWriter
{

    /**
     * The fully qualified name of this class.
     */
    public static final String CLASS = classForName(
        "com.hp.mwlabs.common.swing.logging.SwingLogWriter").getName();

    /**
     * Creates a new <code>SwingLogWriter</code>.
     */
    public SwingLogWriter()
    {
        // look up require resources
        Font font = SwingResourceManager.getFont(CLASS, "log");

        // initialize text area
        if (font != null)
        {
            // Without a configured font, the look-and-feel default stays.
            this.setFont(font);
        }
        this.setLineWrap(false);
        this.setEditable(false);

        // initialize instance fields
        m_messageFormat = new FlowLogMessageFormat();

        // set actions
        this.putClientProperty("$ACTIONS$", createComponentActions());

        // create buffer
        m_buffer = new StringBuffer(1<<13);
    }

    /**
     * @see #setLocale(Locale)
     */
    public void setLocale(String language, String country)
    {
        // handle language
        if (language == null)
        {
            // A null language falls back to the default locale's language.
            language = Locale.getDefault().getLanguage();
        }

        // handle country
        if (country == null)
        {
            // A null country copies the language, so "de" gives Locale("de", "de"), which Locale
            // shows as de_DE.
            country = language;
        }

        // set locale
        setLocale(new Locale(language, country));
    }

    /**
     * @see LogWriter#setLocale(Locale)
     */
    public void setLocale(Locale locale)
    {
        // Overrides Component.setLocale without calling super, so the component's own locale is
        // left unchanged. Until this is called, getLocale() returns the component's own locale.
        m_locale = locale;

        // propagate locale to message format
        if (m_messageFormat != null)
        {
            // The guard covers calls made before the constructor has created the format.
            m_messageFormat.setLocale(m_locale);
        }
    }

    /**
     * @see LogWriter#getLocale()
     */
    public Locale getLocale()
    {
        // Swing asks the text area for its locale too (word selection), so it is never null.
        return (m_locale != null) ? m_locale : super.getLocale();
    }

    /**
     * @see LogWriter#init()
     */
    public void init()
        throws LogException
    {
        // do nothing
    }

    /**
     * @see LogWriter#write(LogMessage)
     */
    public boolean write(LogMessage message)
    {
        // write may be called from any thread. Locking on this serializes it with flush().
        synchronized (this)
        {
            // append message
            m_buffer.append(m_messageFormat.format(message));
            m_buffer.append('\n');

            // Only the first message after a flush schedules one. Later messages just append until
            // that flush runs, so at most one Flusher is pending per batch.
            if (!m_dirty)
            {
                // set the dirty bit
                m_dirty = true;

                // flush if buffer is full
                if (m_buffer.length() > 1<<13)
                {
                    // The size check runs only for this first message. The flush is therefore
                    // immediate only when a single message exceeds 8192 chars, and it is handed
                    // to the UI thread at once.
                    flush();
                }
                else
                {
                    // start flush thread
                    new Flusher(this).start();
                }
            }
        }

        // Always returns false, whatever was written.
        return false;
    }

    /**
     * Flushes the content of the buffer.
     */
    protected void flush()
    {
        // text, caret and trimming are only touched on the UI thread
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    flush();
                }
            });
            return;
        }

        // Copy and reset happen under the same lock, so a concurrent write is neither lost nor
        // shown twice.
        synchronized (this)
        {
            // update text
            this.append(m_buffer.toString());

            // reset buffer
            m_buffer.setLength(0);

            // reset dirty bit
            m_dirty = false;
        }

        // show last line
        if (getSelectionStart() == getSelectionEnd())
        {
            // Scrolls to the end only when nothing is selected, so a user's selection is not
            // replaced by the caret move.
            setCaretPosition(this.getDocument().getLength());
        }

        // check maximum number of lines
        int numLines = getLineCount();
        // Keeps the last 1000 lines. With 1250 lines, endLine is 250 and lines 0 to 249 are
        // removed.
        if (numLines > 1000)
        {
            // get first line to keep
            int endLine = numLines - 1000;

            // remove lines
            try
            {
                // endLine is always below numLines, so the offset lookup stays in range.
                replaceRange("", 0, getLineStartOffset(endLine));
            }
            catch (BadLocationException e)
            {
                // should never happen
            }
        }
    }

    /**
     * @see LogWriter#destroy()
     */
    public void destroy()
        throws LogException
    {
        // do nothing
    }

    /**
     * Creates the component's actions.
     */
    protected Action[] createComponentActions()
    {
        // create actions
        Action[] actions = {
            new CopyAction(this),
            new ClearAction(this)
        };

        return actions;
    }

    /**
     * @see Object#toString()
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        // appendclass name
        sb.append(this.getClass().getName());

        return sb.toString();
    }

    /**
     * Wraps <code>Class.forName(String)</code> and converts the checked <code>
     * ClassNotFoundException</code> to an unchecked <code>
     * NoClassDefFoundError</code>.
     *
     * @param className the name of the class to find
     * @return the class
     *
     * @throws NoClassDefFoundError can be thrown if the specified class cannot
     *         be found
     */
    private static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * A simple inner class that auto flushes a <code>SwingLogWriter</code>.
     */
    static class Flusher
        extends Thread
    {
        private final SwingLogWriter m_writer;

        /**
         * Creates a new <code>Flusher</code>.
         * @param writer the log writer
         */
        public Flusher(SwingLogWriter writer)
        {
            m_writer = writer;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            // wait for log messages to accumulate
            try
            {
                // The one-second wait lets messages arriving meanwhile share one text update. An
                // interrupt cuts the wait short but still flushes.
                Thread.currentThread().sleep(1000);
            }
            catch (InterruptedException e)
            {
                // ignore
            }

            // flush
            m_writer.flush();
        }
    }

    /**
     * A simple inner class that sub classes
     * <code>AbstractAction</code> to provide a copy
     * action that may be added to the popup menu.
     */
    static class CopyAction
        extends AbstractAction
        implements CaretListener
    {
        private final SwingLogWriter m_writer;

        /**
         * Creates a new <code>CopyAction</code>.
         * @param writer the log writer
         */
        public CopyAction(SwingLogWriter writer)
        {
            // "copy" is the action's name.
            super("copy");
            m_writer = writer;
            // Starts disabled, and the caret listener enables it while text is selected.
            setEnabled(false);
            writer.addCaretListener(this);
        }

        /**
         * @see AbstractAction#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            // create the key stroke for copy
            KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C,
                KeyEvent.CTRL_MASK);

            // find the copy action associated with the keystroke
            ActionListener action
                = m_writer.getActionForKeyStroke(keyStroke);

            // perform the action, if any
            if (action != null)
            {
                // Delegates to whatever the text area binds to Ctrl+C. Nothing happens if no
                // action is bound.
                action.actionPerformed(e);
            }
        }

        /**
         * @see CaretListener#caretUpdate(CaretEvent)
         */
        public void caretUpdate(CaretEvent e)
        {
            // check if there is a selection
            boolean hasSelection = e.getDot() != e.getMark();

            // check if we need to enable or disable
            if (this.isEnabled() != hasSelection)
            {
                // Follows the selection: enabled exactly when dot and mark differ.
                this.setEnabled(hasSelection);
            }
        }
    }

    /**
     * A simple inner class that sub classes
     * <code>AbstractAction</code> to provide a clear
     * action that may be added to the popup menu.
     */
    static class ClearAction
        extends AbstractAction
    {
        private final SwingLogWriter m_writer;

        /**
         * Creates a new <code>ClearAction</code>.
         * @param writer the log writer
         */
        public ClearAction(SwingLogWriter writer)
        {
            super("clear");
            m_writer = writer;
        }

        /**
         * @see AbstractAction#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            // Clears only the displayed text. Buffered messages not yet flushed still appear at
            // the next flush.
            m_writer.setText("");
        }
    }

    /**
     * The locale to be used for formatting.
     */
    private Locale m_locale;

    /**
     * The message format.
     */
    private LogMessageFormat m_messageFormat;

    /**
     * The dirty bit.
     */
    private boolean m_dirty;

    /**
     * The "dirty" buffer.
     */
    private StringBuffer m_buffer;
}
