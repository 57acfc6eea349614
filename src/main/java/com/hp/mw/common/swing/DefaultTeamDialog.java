/*
 * Shows a modal dialog, owned by another dialog, that lists a product's contributors in a
 * read-only table. Its texts come from ResourceManager, with built-in English defaults. The
 * constructor stores the ProductInfo and then calls initialize, which stacks a heading, the table
 * and an OK button from top to bottom, sizes the window with pack and centres it. The dialog
 * listens to its own button and disposes itself.
 */
package com.hp.mw.common.swing;

import com.hp.mw.common.lang.ProductInfo;
import com.hp.mw.common.util.ResourceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Modal dialog listing a product's contributors with their contact and area; OK disposes it.
 */
public class DefaultTeamDialog extends JDialog implements ActionListener
{
	public final static String CLASS = DefaultTeamDialog.class.getName();

	private ProductInfo m_productInfo;

	public DefaultTeamDialog(JDialog owner, ProductInfo productInfo)
	{
		super(owner);

		// The field must be set before initialize runs, because initialize reads it; a null
		// productInfo makes initialize throw NullPointerException.
		m_productInfo = productInfo;

		initialize();
	}

	protected void initialize()
	{
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		setTitle(ResourceManager.formatString(CLASS, "title.dialog.text", "The Team [{0}]", m_productInfo.getProductName()));

		setModal(true);

		JLabel label = new JLabel(ResourceManager.formatString(CLASS, "label.heading.text", "The team behind {0}:", m_productInfo.getProductName()));
		label.setAlignmentX(CENTER_ALIGNMENT);
		label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(label);

		// A product without contributors shows an empty list.
		ProductInfo.Contributor[] contributors = m_productInfo.getContributors();
		if (contributors == null)
		{
			contributors = new ProductInfo.Contributor[0];
		}

		Object[][] rows = new Object[contributors.length][];
		for (int i = 0; i < contributors.length; i++)
		{
			// The order name, contact, area must match the column headings built below.
			rows[i] = new Object[] { contributors[i].getName(), contributors[i].getContact(), contributors[i].getArea() };
		}

		Object[] columns = new Object[] {
			ResourceManager.getString(CLASS, "column.name.text", "Name"),
			ResourceManager.getString(CLASS, "column.contact.text", "Contact"),
			ResourceManager.getString(CLASS, "column.area.text", "Area")
		};

		JTable table = new JTable(rows, columns);
		// The list is for reading only.
		table.setDefaultEditor(Object.class, null);
		// The visible height lies between 1 and 12 rows. For example, no contributors leave room
		// for 1 row, 5 show 5, and 30 show 12 with a scroll bar. The width is fixed at 450 pixels.
		table.setPreferredScrollableViewportSize(new Dimension(450, Math.max(1, Math.min(rows.length, 12)) * table.getRowHeight()));
		getContentPane().add(new JScrollPane(table));

		JButton button = new JButton(ResourceManager.getString(CLASS, "button.ok.text", "OK"));
		button.setToolTipText(ResourceManager.getString(CLASS, "button.ok.tooltip", "Dismiss this dialog"));
		button.addActionListener(this);
		button.setAlignmentX(CENTER_ALIGNMENT);
		getContentPane().add(button);

		pack();
		// This follows pack so that the final size is known; a null argument centres the dialog on
		// the screen rather than over its owner.
		setLocationRelativeTo(null);
	}

	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}
}
