/*
 * A file chooser filter that accepts directories, and files whose extension matches one of a fixed
 * list, ignoring case. Every constructor funnels into the array form. That form sets the
 * extensions before the description, because setDescription builds the displayed text from them.
 */
package com.hp.mw.common.swing;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DefaultFileFilter extends FileFilter
{
	public final static String CLASS = DefaultFileFilter.classForName("com.hp.mw.common.swing.DefaultFileFilter").getName();

	private String[] m_extensions;
	private String m_description;

	public DefaultFileFilter(String[] extensions, String description)
	{
		super();

		setExtensions(extensions);
		setDescription(description);
	}

	public DefaultFileFilter(String[] extensions)
	{
		this(extensions, null);
	}

	public DefaultFileFilter(String extension, String description)
	{
		this(new String[]{extension}, description);
	}

	public DefaultFileFilter(String extension)
	{
		this(extension, null);
	}

	protected void setExtensions(String[] extensions)
	{
		if ((extensions == null) || (extensions.length <= 0))
		{
			// A null or empty list is rejected, since accept and the description both need at
			// least one extension.
			throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, extensions);
		}

		m_extensions = extensions;
	}

	protected String[] getExtensions()
	{
		return m_extensions;
	}

	protected void setDescription(String description)
	{
		// The label is built once, here. For example, extensions {"txt", "log"} with "Text" give
		// "Text (*.txt, *.log)", and a null or empty description gives "Files of type: *.txt,
		// *.log".
		StringBuffer s = new StringBuffer();

		if ((description != null) && (description.length() > 0))
		{
			s.append(description);
			s.append(" (");
			for (int i=0; i<m_extensions.length; i++)
			{
				if (i > 0)
				{
					s.append(", ");
				}
				s.append("*.");
				s.append(m_extensions[i]);
			}
			s.append(')');
		}
		else
		{
			s.append("Files of type: ");
			for (int i=0; i<m_extensions.length; i++)
			{
				if (i > 0)
				{
					s.append(", ");
				}
				s.append("*.");
				s.append(m_extensions[i]);
			}
		}

		m_description = s.toString();
	}

	public String getDescription()
	{
		return m_description;
	}

	public boolean accept(File file)
	{
		// Directories are always accepted so the user can still navigate into them.
		boolean value = file.isDirectory();
		if (value)
		{
			return value;
		}

		String name = file.getName();
		int i = name.lastIndexOf('.');
		// A name with no dot, or only a leading one as in ".profile", has no extension and is
		// rejected.
		if (i <= 0)
		{
			return false;
		}
	
		// Only the text after the last dot counts, so "a.tar.GZ" yields "GZ", which matches "gz".
		String extension = name.substring(i+1);
		i = 0;
		value = false;
		// The loop stops at the first match.
		while ((i<m_extensions.length) && (!value))
		{
			value = extension.equalsIgnoreCase(m_extensions[i]);
			i++;
		}	

		return value;	
	}

	public String toString()
	{
		return getClass().getName() + "[description=" + getDescription() + "]";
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
