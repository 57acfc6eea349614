package com.hp.mw.common.util.jar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.jar.JarFile;

/**
 * Utility methods relating to the deployment of jar files.
 */
public abstract class JarUtils
{
    /**
     * CLASS holds this class's fully qualified name. It is resolved once through lookupClass and
     * cached in jarUtilsClass. If the lookup fails during class initialization, a
     * NoClassDefFoundError is thrown.
     */
    public static final String CLASS = (JarUtils.jarUtilsClass == null ? (JarUtils.jarUtilsClass = lookupClass("com.hp.mw.common.util.jar.JarUtils")) : JarUtils.jarUtilsClass).getName();

    /**
     * One size serves both buffered streams and the copy buffer, so each read moves at most 32768
     * bytes.
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    /**
     * Deploys the archive represented by the specified file and returns its
     * associated JarFile.
     *
     * @param archive the archive file to deploy
     * @return the JarFile instance of the deployed archive.
     * @throws IOException if an I/O error has occurred
     */
    static public JarFile deployArchive(File archive) throws IOException
    {
        // The file stream opened here is handed to the stream overload, which closes it after a
        // completed copy.
        return deployArchive(new FileInputStream(archive), null);
    }

    /**
     * Deploys the archive represented by the specified file and returns its
     * associated JarFile.
     *
     * @param archive the archive file to deploy
     * @param dir the directory in which the temporary jar is deployed, or
     *            null if a system-dependent default should be used.
     * @return the JarFile instance of the deployed archive.
     * @throws IOException if an I/O error has occurred
     */
    static public JarFile deployArchive(File archive, String dir) throws IOException
    {
        return deployArchive(new FileInputStream(archive), dir);
    }

    /**
     * Deploys the archive represented by the specified URL and returns its
     * associated JarFile.
     *
     * @param url the url representing the archive to deploy
     * @return the JarFile instance of the deployed archive.
     * @throws IOException if an I/O error has occurred
     */
    static public JarFile deployArchive(URL url) throws IOException
    {
        // The URL stream is closed by the stream overload once the copy completes.
        return deployArchive(url.openStream(), null);
    }

    /**
     * Deploys the archive represented by the specified URL and returns its
     * associated JarFile.
     *
     * @param url the url representing the archive to deploy
     * @param dir the directory in which the temporary jar is deployed, or
     *            null if a system-dependent default should be used.
     * @return the JarFile instance of the deployed archive.
     * @throws IOException if an I/O error has occurred
     */
    static public JarFile deployArchive(URL url, String dir) throws IOException
    {
        return deployArchive(url.openStream(), dir);
    }

    /**
     * Deploys the archive contained in the specified input stream and returns
     * its associated JarFile.
     *
     * @param in the input stream to extract the archive data from
     * @return the JarFile instance of the deployed archive.
     * @throws IOException if an I/O error has occurred
     */
    static public JarFile deployArchive(InputStream in) throws IOException
    {
        return deployArchive(in, null);
    }

    /**
     * Deploys the archive contained in the specified input stream and returns
     * its associated JarFile.
     *
     * @param in the input stream to extract the archive data from
     * @param dir the directory in which the temporary jar is deployed, or
     *            null if a system-dependent default should be used.
     * @return the JarFile instance of the deployed archive.
     * @throws IOException if an I/O error has occurred
     */
    static public JarFile deployArchive(InputStream in, String dir) throws IOException
    {
        // The default suffix gives the temporary file a .jar ending.
        return deployArchive(in, dir, ".jar");
    }

    /**
     * Deploys the archive contained in the specified input stream and returns
     * its associated JarFile.
     *
     * @param in the input stream to extract the archive data from
     * @param dir the directory in which the temporary jar is deployed, or
     *            null if a system-dependent default should be used.
     * @param suffix the suffix to use when creating the temporary file, or
     *               null to use the default.
     * @return the JarFile instance of the deployed archive.
     * @throws IOException if an I/O error has occurred
     */
    static public JarFile deployArchive(InputStream in, String dir, String suffix) throws IOException
    {
        File dest = null;

        // A null dir leaves dest null, and createTempFile then uses the system default temporary
        // directory.
        if (dir != null)
        {
            try
            {
                dest = new File(dir);

                if (dest.isDirectory() == false)
                {
                    // When the directory cannot be created, or the path is still not a directory
                    // afterwards, dest falls back to null so the default temporary directory is
                    // used. Only a path made here is removed; an existing file stays.
                    boolean made = dest.mkdirs();
                    if (made == false || dest.isDirectory() == false)
                    {
                        if (made) dest.delete();
                        dest = null;
                    }
                }
            }
            catch (Exception exception)
            {
                // Any failure while preparing dir is only reported; the copy still proceeds into
                // the default temporary directory.
                exception.printStackTrace();

                dest = null;
            }
        }

        // create a file for the temporary jar
        File temp = File.createTempFile("temp", suffix, dest);

        // open the input stream and create a stream to write to the temporary
        // jar
        BufferedInputStream in2 = new BufferedInputStream(in, BUFFER_SIZE);
        // The temporary file's name starts with "temp" and ends with the suffix. createTempFile
        // makes it unique, so repeated deployments never share a file.
        BufferedOutputStream out2 = new BufferedOutputStream(new FileOutputStream(temp), BUFFER_SIZE);

        // copy the content from the input stream into the output stream
        byte buffer[] = new byte[BUFFER_SIZE];

        int length = 0;

        // read returns -1 at end of stream, which ends the loop. Only positive counts are written.
        do
        {
            length = in2.read(buffer);

            if (length > 0)
            {
                out2.write(buffer, 0, length);
            }
        } while (length > 0);

        // Both streams must be closed before the JarFile is opened. Closing out2 flushes its last
        // buffered bytes, and without that the archive on disk would be truncated.
        in2.close();
        out2.close();

        // return a jar file for the temporary jar
        return new JarFile(temp, false, JarFile.OPEN_READ);
    }

    /**
     * <code>lookupClass</code>.
     *
     * @param name a <code>String</code> value
     * @return a <code>Class</code> value
     * @exception NoClassDefFoundError if an error occurs
     */
    static Class lookupClass(final String name)
    {
        // Turns the checked ClassNotFoundException into an error so the lookup can run inside a
        // static field initializer.
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    /**
     * Null until CLASS is first initialized, then holds the resolved class.
     */
    static Class jarUtilsClass;
}
