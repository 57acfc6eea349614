/*
 * Shows a modal dialog with the full stack trace of a Throwable in a read-only, scrollable text
 * area, plus an OK button that disposes the dialog. Both constructors store the Throwable before
 * calling initialize. initialize builds the layout, looks up each text through ResourceManager
 * under this class name with an English default, then packs the dialog and centres it on screen.
 */
package com.hp.mw.common.swing;

import com.hp.mw.common.util.ResourceManager;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DefaultExceptionDialog extends JDialog implements ActionListener
{
	public final static String CLASS = DefaultExceptionDialog.classForName("com.hp.mw.common.swing.DefaultExceptionDialog").getName();

	private Throwable m_throwable;

	public DefaultExceptionDialog(JFrame owner, Throwable throwable)
	{
		super(owner);

		// Must be set before initialize, which dereferences it to print the trace.
		m_throwable = throwable;

		initialize();
	}

	public DefaultExceptionDialog(JDialog owner, Throwable throwable)
	{
		super(owner);

		m_throwable = throwable;

		initialize();
	}

	protected void initialize()
	{
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		setTitle(ResourceManager.getString(CLASS, "title.dialog.text", "Unhandled Exception"));

		setModal(true);

		JLabel label = new JLabel(ResourceManager.getString(CLASS, "label.heading.text", "An unhandled exception occurred:"));
		label.setAlignmentX(CENTER_ALIGNMENT);
		label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(label);

		StringWriter writer;
		writer = new StringWriter();
		// Printing into a StringWriter captures the whole trace, including any causes, as one
		// string for the text area.
		m_throwable.printStackTrace(new PrintWriter(writer));

		JTextArea textArea = new JTextArea(writer.getBuffer().toString());
		textArea.setEditable(false);
		getContentPane().add(new JScrollPane(textArea));

		JButton button = new JButton(ResourceManager.getString(CLASS, "button.ok.text", "OK"));
		button.setToolTipText(ResourceManager.getString(CLASS, "button.ok.tooltip", "Dismiss this dialog"));
		button.addActionListener(this);
		button.setAlignmentX(CENTER_ALIGNMENT);
		getContentPane().add(button);

		pack();

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialog =  getSize();
		// Centring is done after pack so the real size is known. For example, a 400 by 300 dialog
		// on a 1920 by 1080 screen is placed at (760, 390).
		setLocation((screen.width - dialog.width) / 2, (screen.height - dialog.height) / 2);
	}

	/**
	 * The only registered source is the OK button, so pressing it closes the dialog and releases
	 * its resources.
	 */
	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}

	static private Class classForName(String className)
	{
		try
		{
			// Unchecked on failure so the CLASS constant can be set in a static initialiser.
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
