package com.hp.mwlabs.common.io;

import com.hp.mw.common.io.LocalizedIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FileUtils
{

	
	/***  Constants   ***/

	private static final String CLASS = FileUtils.class.getName();

	/***  Public Methods  ***/

	/**
	 * Returns the base file name; everything up to but not including the
	 * last period it finds in the filename. 
	 * 
	 * @param file The file.
	 * @return String representing base file name, otherwise the whole name if
	 * no period is found.
	 */
	public static String getBaseName(File file)
	{
		// Example: "a.tar.gz" gives "a.tar" and ".profile" gives "".
		String name = file.getName();
		String base = name;
		int index = name.lastIndexOf('.');
		if (index != -1) {
			base = name.substring(0, index);
		}
		return base;
	}

	/**
	 * Returns the file extension; everything after the last period in
	 * the file name.
	 * 
	 * @param file The file.
	 * @return String representing file extension (eg. "jar"), otherwise an
	 * empty string if no text following the period is found.
	 */
	public static String getExtension(File file)
	{
		String name = file.getName();
		String ext = "";
		int index = name.lastIndexOf('.');
		// A name ending in a period, such as "a.", gives "" like a name with no period.
		if (index != -1 && index != name.length() - 1) {
			ext = name.substring(index + 1);
		}
		return ext;
	}
	
	/**
	 * Copy a file.  This operation is maximised for safety; it first copies it
	 * out to a temp file, then moves that file to the named
	 * destination file.  This ensures that any lost handles to open
	 * files do not corrupt existing files.
	 *
	 * @param source The source file to be copied out of.
	 * @param destination The destination file to be copied into.  Will be
	 * overwritten, if it exists.
	 * @exception IOException
	 */
	public static void copyFile( File source, File destination )
		throws IOException
	{
		// Create a temp file to write directly to
		File destDir = destination.getAbsoluteFile().getParentFile();
		// The temp file lives in the destination directory so renameTo stays on one file system;
		// the mkdirs result is not checked.
		destDir.mkdirs();
		File tmpFile = File.createTempFile( "copy-" + destination.getName() + "-", "", destDir );
		try
		{
			// Copy contents
			byte content[] = new byte[ 8096 ];
			FileInputStream in = null;
			FileOutputStream out = null;
			try
			{
				in = new FileInputStream(source);
				out = new FileOutputStream(tmpFile);
				int rd;
				while ((rd = in.read(content)) != -1)
				{
					out.write(
						content, 0,rd);
				}
				// Both streams are closed before the rename so the temp file holds the full content
				// when it is moved.
				in.close();
				out.close();
			}
			finally
			{
				if ( in != null )
				{
					try { in.close(); } catch ( IOException ignored ) { }
				}
				if ( out != null )
				{
					try { out.close(); } catch ( IOException ignored ) { }
				}
			}
			
			// delete existing destination file
			if ( destination.exists() && destination.canWrite() )
			{
				// A destination that exists but is not writable is left in place, and the rename
				// below then fails with an error.
				destination.delete();
			}
			
			// Move temp file over destination
			if ( ! tmpFile.renameTo( destination ) )
				throw new LocalizedIOException(
					CLASS,
					1,
					source.getAbsolutePath(),
					destination.getAbsolutePath(),
					tmpFile.getAbsolutePath());
		}
		catch ( IOException e )
		{
			// Any I/O failure, including a failed rename, removes the temp file and rethrows, so
			// no partial copy is left behind.
			tmpFile.delete();
			throw e;
		}
	} // copyFile(File, File)
	
	/**
	 * Recursively locates and returns all files with names ending with the
	 * specified suffix that are nested within the specified directory.
	 * 
	 * @param dir The current directory under consideration.
	 * @param suffix The suffix.
	 * @return ArrayList containing the URLs of all matching files.
	 */
	public static ArrayList getFilesOfType( File dir, String suffix )
	{
		ArrayList result = new ArrayList( );
		// listFiles returns null if dir is not a listable directory; it then yields an empty list.
		File [] allFiles = dir.listFiles( );
		if ( allFiles == null )
		{
			return ( result );
		}
		URL file_url;
		for ( int k = 0; k < allFiles.length; k ++ )
		{
			if ( allFiles[ k ].isDirectory( ) )
			{
				result.addAll( getFilesOfType( allFiles[ k ], suffix ) );
			} 
			else if ( allFiles[ k ].getPath( ).endsWith( suffix ) )
			{
				try
				{
					file_url = allFiles[ k ].toURL( );
					result.add( file_url );
				}
				catch ( MalformedURLException e )
				{
					// An entry whose URL cannot be built is skipped after printing the trace; the
					// scan goes on.
					e.printStackTrace( System.err );
				} // try (URL)
			} // if
		} // for
		
		return ( result );
	} // getFilesOfType(File, String)

	/**
	 * Locates and returns all non-directory entries of the specified JAR file
	 * whose names contain the specified suffix.
	 * 
	 * @param jar The JAR file.
	 * @param suffix The suffix.
	 * @return ArrayList containing the URLs of matching entries.
	 */
	public static ArrayList getFilesOfType( JarFile jar, String suffix )
	{
		ArrayList result = new ArrayList( );
		
		// A null jar yields an empty list.
		if ( jar != null )
		{
			JarEntry entry = null;
			URL file_url;
			for ( Enumeration e = jar.entries( ); e.hasMoreElements( ); )
			{
				entry = (JarEntry) e.nextElement( );
				
				// Unlike the directory version, the suffix may appear anywhere in the entry name.
				if ( ! entry.isDirectory( ) &&
						entry.getName( ).indexOf( suffix ) != -1 )
				{
					try
					{
						file_url = new URL( "jar:" + new File( jar.getName( ) ).toURI( ).toURL( ) +
							"!/" + entry.getName( ) );
						result.add( file_url );
					}
					catch ( MalformedURLException ex )
					{
						ex.printStackTrace( System.err );
					} // try (URL)
				} // if
			} // for
		} // if
		
		return ( result );
	} // getFilesOfType(JarFile, String)

} // class FileUtils
