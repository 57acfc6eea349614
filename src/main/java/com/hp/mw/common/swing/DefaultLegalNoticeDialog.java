/*
 * Shows a modal dialog titled and headed with the product name from a ProductInfo. It holds the
 * product's legal notice in a read-only, scrollable text area and an OK button that disposes the
 * dialog. Both constructors store the ProductInfo before initialize builds the content, which
 * takes its texts from ResourceManager with English defaults and is then packed and centred on
 * screen.
 */
package com.hp.mw.common.swing;

import com.hp.mw.common.lang.ProductInfo;
import com.hp.mw.common.util.ResourceManager;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DefaultLegalNoticeDialog extends JDialog implements ActionListener
{
	public final static String CLASS = DefaultLegalNoticeDialog.classForName("com.hp.mw.common.swing.DefaultLegalNoticeDialog").getName();

	private ProductInfo m_productInfo;

	public DefaultLegalNoticeDialog(JFrame owner, ProductInfo productInfo)
	{
		super(owner);

		// Must be set before initialize, which reads the product name and the notice from it.
		m_productInfo = productInfo;

		initialize();
	}

	public DefaultLegalNoticeDialog(JDialog owner, ProductInfo productInfo)
	{
		super(owner);

		m_productInfo = productInfo;

		initialize();
	}

	protected void initialize()
	{
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// The product name is passed as the argument for the {0} placeholder in the default text;
		// a product named "Widget" would get "LegalNotice [Widget]".
		setTitle(ResourceManager.formatString(CLASS, "title.dialog.text", "LegalNotice [{0}]", m_productInfo.getProductName()));

		setModal(true);

		JLabel label = new JLabel(ResourceManager.formatString(CLASS, "label.heading.text", "Legal notice for {0}:", m_productInfo.getProductName()));
		label.setAlignmentX(CENTER_ALIGNMENT);
		label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(label);

		JTextArea textArea = new JTextArea(m_productInfo.getLegalNotice());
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
		// Centring uses the packed size, so the length of the notice text affects where the dialog
		// lands.
		setLocation((screen.width - dialog.width) / 2, (screen.height - dialog.height) / 2);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The OK button is the only registered source, so pressing it closes the dialog and
		// releases its resources.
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
