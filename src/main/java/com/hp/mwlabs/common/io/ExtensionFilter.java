package com.hp.mwlabs.common.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * Accepts files whose text after the last period equals the given extension, given without the
 * leading period. Example: "a.tar.gz" is tested as "gz".
 */
public class ExtensionFilter
	implements FileFilter, FilenameFilter
	
{

	/** Class name. */
	public static final String CLASS = ExtensionFilter.class.getName();

	//
	// Data
	//

	/** Extension. */
	private String m_extension;

	/** Ignore case. */
	private boolean m_ignoreCase;

	//
	// Constructors
	//

	/**
	 * Constructs an extension filter.
	 *
	 * @param extension The extension.
	 */
	public ExtensionFilter(String extension) {
		// Matching is case sensitive by default.
		this(extension, false);
	}

	/**
	 * Constructs an extension filter.
	 *
	 * @param extension The extension.
	 * @param ignoreCase True if the case of characters in the file
	 *                   names should be ignored.
	 */
	public ExtensionFilter(String extension, boolean ignoreCase) {
		m_extension = extension;
		m_ignoreCase = ignoreCase;
	}

	//
	// FileFilter methods
	//

	/**
	 * Tests whether or not the specified abstract pathname should be included
	 * in a pathname list. This method will accept files that have the same
	 * file extension specified by this file filter. Comparisons are case
	 * sensitive unless this filter was constructed with <em>ignoreCase</em>
	 * set to <strong>true</strong>.
	 *
	 * @param pathname The abstract pathname to be tested.
	 */
	public boolean accept(File pathname) {
		boolean accept = false;
		// The absolute path is searched, so a period in a directory name is found when the file
		// name has none; the text after it then holds a separator and never equals a plain
		// extension.
		String path = pathname.getAbsolutePath();
		int index = path.lastIndexOf('.');
		if (index >= 0) {
			String extension = path.substring(index + 1);
			accept = accept(extension);
		}
		return accept;
	}

	//
	// FilenameFilter methods
	//

	/**
	 * Tests if a specified file should be included in a file list. This
	 * method accepts files that have the same file extension specified by
	 * this file filter. Comparisons are case sensitive unless this filter
	 * was constructed with <em>ignoreCase</em> set to <strong>true</strong>.
	 *
	 * @param dir  The directory in which the file was found.
	 * @param name The name of the file.
	 */
	public boolean accept(File dir, String name) {
		boolean accept = false;
		// A name with no period is rejected; one ending in a period gives an empty extension, also
		// rejected.
		int index = name.lastIndexOf('.');
		if (index >= 0) {
			String extension = name.substring(index + 1);
			accept = accept(extension);
		}
		return accept;
	}

	//
	// Protected methods
	//

	/**
	 * Tests whether or not the specified file extension should be included
	 * in a pathname list.
	 *
	 * @param extension The extension to be tested.
	 */
	protected boolean accept(String extension) {
		boolean accept = false;
		// Null or empty extensions are always rejected, before m_extension is used.
		if (extension != null && extension.length() > 0) {
			if (m_ignoreCase) {
				accept = m_extension.equalsIgnoreCase(extension);
			}
			else {
				accept = m_extension.equals(extension);
			}
		}
		return accept;
	}

	//
	// Object methods
	//

	/** Returns a string representation of this object. */
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append(this.getClass().getName());
		str.append("[extension=");
		str.append(m_extension);
		str.append(", ignoreCase=");
		str.append(m_ignoreCase);
		str.append("]");
		return str.toString();
	}

} // class ExtensionFilter
