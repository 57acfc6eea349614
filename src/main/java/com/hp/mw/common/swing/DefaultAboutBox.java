package com.hp.mw.common.swing;

import com.hp.mw.common.lang.ProductInfo;
import com.hp.mw.common.util.ResourceManager;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Default about box for applications.
 *
 */
public class DefaultAboutBox extends JDialog implements ActionListener
{	
	/**
	 * The class name, used below as the resource bundle key for ResourceManager lookups.
	 */
	public static final String CLASS = ((DefaultAboutBox.defaultAboutBoxClass != null) ? DefaultAboutBox.defaultAboutBoxClass : (DefaultAboutBox.defaultAboutBoxClass = classForName("com.hp.mw.common.swing.DefaultAboutBox"))).getName();

	/**
	 * Creates a new <code>DefaultAboutBox</code> instance.
	 *
	 * @param parent the parent <code>JFrame</code> of this dialog
	 * @param title the title string of this dialog (menu item text)
	 * @param locale the <code>Locale</code> used to create string resources
	 * @param pi the <code>ProductInfo</code> object used to provide
	 * product-specific info for this dialog
	 * @param icon the application icon shown in this dialog
	 */
	public DefaultAboutBox(JFrame parent, String title, Locale locale, ProductInfo pi, Icon icon)
	{
		// This JDialog constructor makes a non-modal dialog. initialize switches it to modal.
		super(parent, title);

		m_locale = locale;
		m_productInfo = pi;
		m_icon = icon;

		// initialize reads the product info and icon, so they must be set first. pi must be
		// non-null.
		initialize();
	}

	/**
	 * Creates a new <code>DefaultAboutBox</code> instance.
	 *
	 * @param parent the parent <code>JFrame</code> of this dialog
	 * @param title the title string of this dialog (menu item text)
	 * @param pi the <code>ProductInfo</code> object used to provide
	 * product-specific info for this dialog
	 * @param icon the application icon shown in this dialog
	 */
	public DefaultAboutBox(JFrame parent, String title, ProductInfo pi, Icon icon)
	{
		// Same as the locale form, with a null locale passed on to the ResourceManager lookups.
		this(parent, title, (Locale)null, pi, icon);
	}

	/**
	 * Creates a new <code>DefaultAboutBox</code> instance.
	 *
	 * @param parent the parent <code>JDialog</code> of this dialog
	 * @param title the title string of this dialog (menu item text)
	 * @param locale the <code>Locale</code> used to create string resources
	 * @param pi the <code>ProductInfo</code> object used to provide
	 * product-specific info for this dialog
	 * @param icon the application icon shown in this dialog
	 */
	public DefaultAboutBox(JDialog parent, String title, Locale locale, ProductInfo pi, Icon icon)
	{
		super(parent, title);

		m_locale = locale;
		m_productInfo = pi;
		m_icon = icon;

		initialize();
	}

	/**
	 * Creates a new <code>DefaultAboutBox</code> instance.
	 *
	 * @param parent the parent <code>JDialog</code> of this dialog
	 * @param title the title string of this dialog (menu item text)
	 * @param pi the <code>ProductInfo</code> object used to provide
	 * product-specific info for this dialog
	 * @param icon the application icon shown in this dialog
	 */
	public DefaultAboutBox(JDialog parent, String title, ProductInfo pi, Icon icon)
	{
		this(parent, title, (Locale)null, pi, icon);
	}

	protected void initialize()
	{
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// Modality must be set before the dialog is shown. show() then blocks the caller until
		// dispose.
		setModal(true);

		// install components for product name segment:
		String name = m_productInfo.getProductName();
		JLabel l = new JLabel(name);
		l.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		l.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(l);

		// install components for version number segment:
		int major = m_productInfo.getMajorVersion();
		int minor = m_productInfo.getMinorVersion();
		int patch = m_productInfo.getPatchVersion();
		// The keys "1", "2" and "3" select localized patterns, and the English text is the
		// fallback. For example, 2, 1 and 0 give "Version 2.1.0".
		String text = ResourceManager.formatString(CLASS, m_locale,
				"1", "Version {0}.{1}.{2}", new Integer(major), new Integer(minor), new Integer(patch));
		// Trimming removes surrounding whitespace that a localized pattern may carry.
		l = new JLabel(text.trim());
		l.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		l.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(l);

		// install components for app icon segment:
		l = new JLabel(m_icon);
		l.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		l.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(l);

		// install components for legal notice segment:
		if(m_productInfo.getLegalNotice() != null)
		{
			text = ResourceManager.getString(CLASS, m_locale, "button.legal.text", "Legal Notice...");
			String tip = ResourceManager.getString(CLASS, m_locale, "button.legal.tooltip",
					"Show legal notice dialog");

			JButton b = new JButton(text);
			b.setToolTipText(tip);
			// Action command strings must match those compared in actionPerformed, or clicks do
			// nothing.
			b.setActionCommand("action.legal");
			b.addActionListener(this);
			b.setAlignmentX(JComponent.CENTER_ALIGNMENT);
			getContentPane().add(b);
		}

		// install components for team segment:
		if(m_productInfo.getContributors() != null)
		{
			text = ResourceManager.getString(CLASS, m_locale, "button.team.text", "The Team...");
			String tip = ResourceManager.getString(CLASS, m_locale, "button.team.tooltip",
					"Show team member dialog");

			JButton b = new JButton(text);
			b.setToolTipText(tip);
			b.setActionCommand("action.team");
			b.addActionListener(this);
			b.setAlignmentX(JComponent.CENTER_ALIGNMENT);
			getContentPane().add(b);
		}

		// install components for build number segment:
		int build = m_productInfo.getBuildNumber();
		// The build date is in epoch milliseconds, as java.util.Date expects.
		long millis = m_productInfo.getBuildDate();
		text = ResourceManager.formatString(CLASS, m_locale,
				"2", "Build number {0} on {1,date}", new Integer(build), new Date(millis));
		l = new JLabel(text);
		l.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		l.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(l);

		// install components for copyright segment:
		String copy = m_productInfo.getCopyright();
		text = ResourceManager.formatString(CLASS, m_locale,
				"3", "Copyright (C) {0}", copy);
		l = new JLabel(text);
		l.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		l.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(l);

		// install components for ok dismissal:
		text = ResourceManager.getString(CLASS, m_locale, "button.ok.text", "OK");
		String tip = ResourceManager.getString(CLASS, m_locale, "button.ok.tooltip",
				"Dismiss this about box");

		JButton b = new JButton(text);
		b.setToolTipText(tip);
		b.setActionCommand("action.ok");
		b.addActionListener(this);
		b.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		getContentPane().add(b);

		// set size and position dialog:
		pack();

		// getSize is only meaningful after the pack above. For example, a 1280x1024 screen and a
		// 300x200 dialog give the location (490, 412).
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialog = getSize();
		setLocation((int)(screen.width - dialog.width) / 2, (int)(screen.height - dialog.height) / 2);
	}

	/**
	 * Dispatches on the action commands set in initialize; unknown commands are ignored. The legal
	 * and team dialogs take this box as their parent, and each click builds a new one.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String action = e.getActionCommand();

		if(action.equals("action.legal"))
		{
			// show legal notice dialog:
			DefaultLegalNoticeDialog legal = new DefaultLegalNoticeDialog(this, m_productInfo);
			legal.show();
		}
		else if(action.equals("action.team"))
		{
			// show team member dialog:
			DefaultTeamDialog team = new DefaultTeamDialog(this, m_productInfo);
			team.show();
		}
		else if(action.equals("action.ok"))
		{
			// dispose:
			dispose();
		}
	}

	/**
	 * Overrides the Object.toString() method to provide information about this
	 * object.
	 *
	 * @return a string representation of this object
	 */
	public String toString()
	{
		return(getClass().getName());
	}

	private Locale m_locale;
	private ProductInfo m_productInfo;
	private Icon m_icon;
	static Class defaultAboutBoxClass;
	static Class classForName(String name) 
	{
		try
		{	        
	      	return Class.forName(name);
	   	}
	   	catch (ClassNotFoundException e) 
	   	{
	      	throw new NoClassDefFoundError(e.getMessage());
	   	}
	}
}
