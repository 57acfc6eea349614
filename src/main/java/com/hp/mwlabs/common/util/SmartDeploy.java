package com.hp.mwlabs.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarException;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/** SmartDeploy is a bootstrap classloader that is used to deploy a number of .jar files temporarily to a length
 * of time that should be longer than the longest time a running process will require the classes.  Once the
 * .jar files have been deployed, the class loader then dynamically loads and runs the class that you desire to run.
 */
public class SmartDeploy extends ClassLoader
{
        /** A copy of the main methods arguments. */
    protected String[] m_args;
    /** A list of the jar files to search for desired classes and resources   */
    protected ArrayList m_jarFiles;
    /** Maps each deployed jar file to the temporary file that holds it   */
    protected HashMap m_files;

    /**
     * Main entry point to start the SmartDeploy bootstrap class.  The arguments are ignored by the loader
     * and passed to the dynamically loaded class's main method.  To work correctly, there must exist a
     * .jar file in the classpath with a manifest that specifies two attributes: Deployment-Class
     * and Deployment-Jars:
     * <UL>
     * <LI>Deployment-Class - The name of the class that is to be loaded and main methods called.
     * <LI>Deployment-Jars - A list of filenames contained in the .jar that contain classes
     * in which to be on the classpath.  Filenames are specified relative to the parent .jar file, and
     * must be separated by spaces.
     * </UL>
     * @param args Command line arguments passed to this program.
     */
    public static void main (String[] args) {
        try {
            new SmartDeploy(args).run();
        }
        catch(Exception e) {
            // Every failure, including one thrown from the launched main method, is printed here
            // rather than rethrown.
            e.printStackTrace();
            System.err.println("Error: SmartDeploy failed: " + e.getMessage());
        }
    }

    /** Constructs an instance of the SmartDeploy class.
     * @param args The arguments passed to the program.
     */
    public SmartDeploy(String[] args) {
        m_args = args;
        m_jarFiles = new ArrayList();
        m_files = new HashMap();
    }

    /** Finds the .jar file with the Deployment- attributes, deploys the specified entries to
     * a temporary file, and launches the application class.
     */
    public void run() throws Exception {
        String classPath = System.getProperty("java.class.path");
        StringTokenizer tokenizer = new StringTokenizer(classPath, File.pathSeparator);
        File jarFile = null;
        JarFile rootFile = null;
        Manifest manifest = null;

        // Class path entries are tried in order. The search stops at the first regular file that
        // opens as a jar and has a manifest. Directories, non-jar files and jars without a
        // manifest are skipped. A manifest that lacks the Deployment attributes still ends the
        // search and leads to an error below.
        while(tokenizer.hasMoreTokens() && manifest == null) {
            String path = tokenizer.nextToken().trim();
            jarFile = new File(path);

            if(jarFile.isFile()) {
                try {
                    rootFile = new JarFile(jarFile);
                    manifest = rootFile.getManifest();
                    if(manifest == null) {
                        rootFile.close();
                    }
                }
                catch(IOException ioe) {
                    manifest = null;
                }
            }
        }

        if(manifest != null) {
            Attributes mainAttributes = manifest.getMainAttributes();
            String deploymentClass = mainAttributes.getValue("Deployment-Class");

            if(deploymentClass != null && deploymentClass.length() > 0) {
                String value = mainAttributes.getValue("Deployment-Jars");

                if(value != null && value.length() > 0) {
                    // Deploy the specified .jar files temporarily
                    StringTokenizer entryTokenizer = new StringTokenizer(value, " ");
                    JarEntry entry = null;

                    // Jars are deployed in the listed order, and classes and resources are later
                    // searched in that same order. The first listed jar wins when two contain the
                    // same name.
                    while(entryTokenizer.hasMoreTokens()) {
                        value = entryTokenizer.nextToken().trim();
                        entry = rootFile.getJarEntry(value);

                        if(entry == null) {
                            System.err.println("Error: The entry '" + value + "' not found in '" + jarFile + "'");
                            throw new JarException("Deployed entry not present in jar file");
                        }
                        else {
                            deployJarFile(new BufferedInputStream(rootFile.getInputStream(entry), 32768));
                        }
                    }

                    launchClass(deploymentClass);
                }
                else {
                    System.err.println("Error: No 'Deployment-Jars' attribute specified in the manifest in '" + jarFile + "'");
                }
            }
            else {
                System.err.println("Error: No 'Deployment-Class' attribute specified in the manifest in '" + jarFile + "'");
            }
        }
        else {
            System.err.println("Error: No valid .jar file with manifest found in class path");
        }
    }

    /** Deploys the specifed jar file data to a temporary file in the temporarty
     * directory.
     * @param stream The jar file data input stream.
     * @exception IOException Thrown if the jar data could not be written to the temporary file.
     * @exception JarException Thrown if the jar file is not readable.
     */
    protected void deployJarFile(InputStream stream) throws IOException, JarException {
        // A nested jar entry cannot be opened as a JarFile directly, so its bytes are copied to a
        // temporary file first.
        File tempFile = File.createTempFile("jar_cache", ".tmp");
        OutputStream out = new BufferedOutputStream(new FileOutputStream(tempFile), 32768);
        byte[] data = new byte[32768];
        int len = 0;

        try {
            do {
                len = stream.read(data);

                if(len > 0) {
                    out.write(data, 0, len);
                }
            } while(len > 0);
        }
        finally {
            try {
                stream.close();
            }
            finally {
                // Closing out flushes the buffered data. The JarFile below must open the temporary file
                // only after that, or it would read a truncated archive.
                out.close();
            }
        }
        JarFile jar = new JarFile(tempFile);
        m_jarFiles.add(jar);
        // The temporary File is kept for each JarFile so findResource can build a jar: URL that
        // points at it.
        m_files.put(jar, tempFile);
    }

    /** Launches the class with specified name and calls the public static void class
     * main method.
     * @param className The name of the class to load and run the main method.
     * @exception ClassNotFoundException Thrown if the <code>className</code> could not be located by this classloader.
     * @exception NoSuchMethodException Thrown if the class does not have a main method.
     * @exception IllegalAccessException Thrown if the main method is not public.
     * @exception InvocationTargetException Thrown if the main method has thrown an exception.
     */
    protected void launchClass(String className) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Set the context class loader and load application class
        Thread.currentThread().setContextClassLoader(this);
        // loadClass asks the parent loader first, so only classes missing from the class path come
        // from the deployed jars through findClass.
        Class appClass = loadClass(className);

        // Execute the main method
        Method appMain = appClass.getMethod("main", String[].class);
        // The argument array is wrapped so it reaches main as its single String[] parameter rather
        // than being spread into separate arguments. The receiver is ignored for a static method.
        appMain.invoke(appClass, new Object[] {m_args});
    }

    /**
     * Finds and loads the class with the specified name from the jar files.
     *
     * @param name The name of the class to find.
     * @return The resulting <code>Class</code> object.
     * @exception ClassNotFoundException If the class could not be found.
     */
    protected Class findClass(String name) throws ClassNotFoundException {
        try {
            byte[] data = loadClassData(name);
            return defineClass(name, data, 0, data.length);
        }
        catch(IOException ioe) {
            throw new ClassNotFoundException("The class '" + name + "' could not be loaded", ioe);
        }
    }

    /** For each .jar file contained in the cache, attempts to load the class from the jar file.
     * @param name The name of the class to load.
     * @return The array of bytes containing the class data.
     * @exception ClassNotFoundException If the class could not be loaded from this classpath.
     * @exception IOException If an error occurs while loading the class data.
     */
    protected byte[] loadClassData(String name) throws ClassNotFoundException, IOException {
        // Converts a binary name to an entry path, so "a.b.C$D" becomes "a/b/C$D.class".
        String entryName = name.replace('.', '/') + ".class";

        JarEntry jarEntry = null;
        int jar = 0;
        JarFile jarFile = null;

        // The first jar in deployment order that holds the entry wins.
        while(jar < m_jarFiles.size() && jarEntry == null) {
            jarFile = (JarFile)m_jarFiles.get(jar);
            jarEntry = jarFile.getJarEntry(entryName);
            jar++;
        }

        if(jarEntry != null) {
            return loadClassData(jarFile, jarEntry);
        }
        else {
            throw new ClassNotFoundException("The class '" + name + "' could not be found");
        }
    }

    /** Loads the data for a class from the specified <code>JarFile</code>.
     * @param jarFile THe jar file to load the <code>JarEntry</code> from.
     * @param jarEntry The jar entry that contains the class definition.
     * @return The array of byte data containing the class definition.
     * @exception IOException If an error occurs while loading the class data from the jar file.
     */
    protected byte[] loadClassData(JarFile jarFile, JarEntry jarEntry) throws IOException {
        byte[] data;
        int jarLength = (int)jarEntry.getSize();
        int read = 0;
        int len = 0;

        // getSize returns -1 when the entry does not record its size.
        if(jarLength == -1) {
            // Size is not known, so read into a growing buffer
            data = new byte[32768];
            InputStream stream = new BufferedInputStream(jarFile.getInputStream(jarEntry), data.length);

            do {
                len = stream.read(data, read, data.length - read);

                if(len > 0) {
                    read += len;
                    // The buffer grows by 32768 bytes whenever it is full, so the next read always
                    // asks for at least one byte. A zero-length request would return 0 and end the
                    // loop early. A 40000-byte entry fills 32768, grows to 65536, stops at 40000
                    // and is trimmed to that length.
                    if(read == data.length) {
                        byte[] newData = new byte[data.length + 32768];
                        System.arraycopy(data, 0, newData, 0, data.length);
                        data = newData;
                    }
                }
            } while(len > 0);

            if(data.length != read) {
                byte[] newData = data;
                data = new byte[read];
                System.arraycopy(newData, 0, data, 0, data.length);
            }
            stream.close();
        }
        else {
            data = new byte[jarLength];
            InputStream stream = new BufferedInputStream(jarFile.getInputStream(jarEntry), data.length);

            do {
                // One read may return fewer bytes than asked for. Once the buffer is full, the
                // zero-length request returns 0 and ends the loop.
                len = stream.read(data, read, data.length - read);
                if(len > 0) {
                    read += len;
                }
            } while(len > 0);
            stream.close();
        }
        return data;
    }

    /**
     * Finds the resource with the specified name and returns the URL into
     * the resource.
     *
     * @param name The name of the resource to find.
     * @return A URL object for reading the resource, or <code>null</code>
     * if the resource could not be found.
     */
    protected URL findResource(String name) {
        URL resource = null;
        int jar = 0;
        JarFile jarFile = null;
        JarEntry jarEntry = null;

        while(jar < m_jarFiles.size() && resource == null) {
            jarFile = (JarFile)m_jarFiles.get(jar);
            jarEntry = jarFile.getJarEntry(name);

            if(jarEntry != null) {
                File tempFile = (File)m_files.get(jarFile);

                try {
                    // The URL has the form "jar:file:...!/name" and points into the temporary
                    // copy, not into the root jar.
                    resource = new URL("jar:" + tempFile.toURL() + "!/" + name);
                }
                catch(MalformedURLException mfue) {
                    // Leaving resource null lets the search go on to the next jar.
                    resource = null;
                }
            }
            jar++;
        }
        return resource;
    }
}
