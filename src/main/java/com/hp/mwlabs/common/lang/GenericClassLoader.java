package com.hp.mwlabs.common.lang;

import com.hp.mw.common.io.LocalizedFileNotFoundException;
import com.hp.mw.common.lang.LocalizedClassNotFoundException;
import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.util.jar.JarUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.SecureClassLoader;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarException;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/*
 *                                       GenericClassLoader
 *
 *      Provides a general-purpose ClassLoader for loading Java classes
 *      from an ordered collection of class resources identified as
 *      objects of type {@link File File}, {@link JarFile
 *      JarFile}, and {@link URL URL}.  If no class resources are used, the
 *      class loader will behave exactly like its parent (the delegate
 *      parent class loader).
 */
public class GenericClassLoader
    extends SecureClassLoader
{
//  System Constants

    static  Class   genericClassLoaderClass;            //  Cached class object behind CLASS

    /**
     * While this static initializer runs the cache field is still null, so the name always comes
     * from Class.forName, and a failure surfaces as NoClassDefFoundError.
     */
    public  static  final   String  CLASS       = genericClassLoaderClass != null ? genericClassLoaderClass.getName():(genericClassLoaderClass=classForName("com.hp.mwlabs.common.lang.GenericClassLoader")).getName();

    /**
     * Expects a manifest section name whose last character is to be dropped, normally "/":
     * "com/x/y/" becomes "com.x.y". An empty name throws StringIndexOutOfBoundsException.
     */
    static  private String  nameToPackage(String  name      )
    { return name.substring(0,name.length()-1).replace('/','.'); }      //  Convert Jar name to Package name

    /**
     * Never throws: null text and unparseable text both give null.
     */
    static  private URL     sealBaseToUrl(String  urlText   )
    {
        URL urlObject;

        if (urlText == null)
            urlObject = null;                       //  No base URL,
        else
        {                                           //  -or- have one:
            try {
                urlObject = new URL(urlText);       // Convert to an URL
            }
            catch (Throwable badURL) {
                urlObject = null;   
            }                   // No Base URL
        }

        return urlObject;
    }                               //  Convert a seal base URL string (text) into an URL object

//  Public Constructor

    public GenericClassLoader(ClassLoader delegateParent)
    { super(delegateParent); }

    /**
     * With no parent given, lookups go to the system class loader first and reach this class path
     * only for names it cannot supply.
     */
    public GenericClassLoader()
    { this(ClassLoader.getSystemClassLoader()); }

//  Methods

    public void addDirectory(String   directory                           )
                      throws FileNotFoundException          ,
                             MalformedURLException
    { addDirectory(directory,(URL)null); }

    /**
     * A malformed code base string throws MalformedURLException before the directory is checked.
     * Null means the directory's own file URL becomes the code base.
     */
    public void addDirectory(String   directory , String codeBaseURL      )
     throws FileNotFoundException          ,
            MalformedURLException
    { addDirectory(directory,codeBaseURL != null ? new URL(codeBaseURL) : null); }

    public void addDirectory(String   directory , URL    codeBaseURL      )
     throws FileNotFoundException          ,
            MalformedURLException
    {
        if (directory != null)
        { addDirectory(new File(directory),codeBaseURL); } else {           //  If it is valid, then process it;
            throw new LocalizedIllegalArgumentException(
                      LocalizedIllegalArgumentException.CLASS,              //  Otherwise, throw an exception that
                      3,                                                    //  says we have a NULL --
                      "directory"                                         ,
                      "null"                                                //  or blank -- parameter
            );
        }
    }

    /**
     * The order of adds is the search order: findClass and findResource use the first item that
     * holds the name. An item equal to one already present is dropped, but it is built first, so
     * its manifest packages not yet defined are defined even when it is not added.
     */
    public void addDirectory(File     directory , URL    codeBaseURL      )
     throws FileNotFoundException          ,
            MalformedURLException
    {
        if (directory != null)
        {                                                       //  If it is valid, then process it;
            // Only an existing directory is accepted; a missing path or a plain file throws
            // LocalizedFileNotFoundException.
            if (directory.isDirectory())
            {                                                   //  -or- otherwise, throw an exception
                ClassPathItem              folder =             //  as it ain't there.
                  new ClassPathItem(directory,codeBaseURL)      ;
                if (! m_classPath.contains(folder))
                    m_classPath.add(folder);                    //  Point to that thar folder...
            } else {
                throw new LocalizedFileNotFoundException(
                          LocalizedFileNotFoundException.CLASS,
                          7,
                          directory                             // It ain't there.
                );
            }
        } else {
            throw new LocalizedIllegalArgumentException(
                      LocalizedIllegalArgumentException.CLASS,              //  Otherwise, throw an exception that
                      3,                                                    //  says we have a NULL --
                      "directory"                                         ,
                      "null"                                                //  or blank -- parameter
            );
        }
    }
    public void addArchive(String   archive                               )
     throws FileNotFoundException         ,
            MalformedURLException         ,
            JarException                  ,
            IOException
    { addArchive(archive,(URL)null); }

    public void addArchive(String   archive , String    codeBaseURL       )
     throws FileNotFoundException         ,
            MalformedURLException         ,
            JarException                  ,
            IOException
    { addArchive(archive,codeBaseURL != null ? new URL(codeBaseURL) : null); }

    public void addArchive(String   archive , URL       codeBaseURL       )
     throws FileNotFoundException         ,
            MalformedURLException         ,
            JarException                  ,
            IOException
    {
        if (archive != null)
        {                                                           //  If it is valid, then process it;
            if (archive.indexOf("://") > 0)
            {                                                       //  -or- if it has a scheme, build
                URL url = new URL(archive  );                       //  an URL,
                addArchive(url,codeBaseURL);                        //  and ask it to be added...
            } else {                                                //  -or- it's in the file system,
                File file = new File(archive);                      //  so build a file,
                addArchive(file,codeBaseURL);                       //  and ask that file to be added.
            }
        } else {
            throw new LocalizedIllegalArgumentException(
                      LocalizedIllegalArgumentException.CLASS,              //  Otherwise, throw an exception that
                      3,                                                    //  says we have a NULL --
                      "file/URL"                                          ,
                      "null"                                                //  or blank -- parameter
            );
        }
    }

    public void addArchive(URL      archive                               )
     throws FileNotFoundException                 ,
            JarException                          ,
            IOException
    { addArchive(archive,(URL)null); }

    public void addArchive(URL      archive , String    codeBaseURL       )
     throws FileNotFoundException                 ,
            JarException                          ,
            IOException
    { addArchive(archive,codeBaseURL != null ? new URL(codeBaseURL) : null); }

    public void addArchive(URL      archive , URL       codeBaseURL       )
     throws FileNotFoundException                 ,
            JarException                          ,
            IOException
    {
        if (archive != null)
        {                                                               //  If it is valid, then process it;
            String  protocol = archive.getProtocol();
            // Only "file" URLs are opened in place. Any other protocol goes through
            // JarUtils.deployArchive, and its result is added with the same code base.
            if (protocol.equals("file"))                                //  -or- if it's on the file system,
            {
                File   file = new File(archive.getFile());              //  get a file object
                addArchive(  file ,   codeBaseURL );                    //  from that path's name
            } else {                                                    //  -or- if it's not,
                addArchive(  JarUtils.deployArchive(archive) ,          //  get a copy on the file system
                             codeBaseURL );                             //  THEN add it to the class path
            }
        } else {
            throw new LocalizedIllegalArgumentException(
                      LocalizedIllegalArgumentException.CLASS,              //  Otherwise, throw an exception that
                      3,                                                    //  says we have a NULL --
                      "URL"                                               ,
                      "null"                                                //  or blank -- parameter
            );
        }
    }

    public void addArchive(File     archive                               )
     throws FileNotFoundException          ,
            MalformedURLException          ,
            JarException
    { addArchive(archive,(URL)null); }

    public void addArchive(File     archive , String    codeBaseURL       )
     throws FileNotFoundException          ,
            MalformedURLException          ,
            JarException
    { addArchive(archive,codeBaseURL != null ? new URL(codeBaseURL) : null); }

    public void addArchive(File     archive , URL       codeBaseURL       )
     throws FileNotFoundException          ,
            JarException
    {
        // Any IOException from opening the jar, a missing file included, is rethrown as
        // JarException carrying only the message.
        if (archive != null)
            try     { addArchive(new JarFile(archive),codeBaseURL); } 
            catch   (IOException exception)
                { throw new JarException(exception.getMessage()); }
        else {
            throw new LocalizedIllegalArgumentException(
                      LocalizedIllegalArgumentException.CLASS,              //  Otherwise, throw an exception that
                      3,                                                    //  says we have a NULL --
                      "file"                                              ,
                      "null"                                                //  or blank -- parameter
            );
        }
    }

    public void addArchive(JarFile  archive                               )
     throws FileNotFoundException          ,
            MalformedURLException
    { addArchive(archive,(URL)null); }

    public void addArchive(JarFile  archive , String    codeBaseURL       )
     throws FileNotFoundException          ,
            MalformedURLException
    { addArchive(archive,codeBaseURL != null ? new URL(codeBaseURL) : null); }

    public void addArchive(JarFile  archive , URL       codeBaseURL       )
     throws FileNotFoundException          ,
            MalformedURLException
    {
        // Duplicates are judged by equals on the wrapped JarFile, which JarFile does not override,
        // so only the same JarFile instance counts as already present.
        ClassPathItem earJar = new ClassPathItem(archive,codeBaseURL);
        if (! m_classPath.contains(earJar)) m_classPath.add(earJar);
    }

    public void addURL(String text                                        )
     throws FileNotFoundException                  ,
            MalformedURLException                  ,
            JarException                           ,
            IOException
    { addURL(text,(URL)null); }

    public void addURL(String text , String          codeBaseURL          )
     throws FileNotFoundException                  ,
            MalformedURLException                  ,
            JarException                           ,
            IOException
    { addURL(text,codeBaseURL != null ? new URL(codeBaseURL) : null); }

    public void addURL(String text , URL             codeBaseURL          )
     throws FileNotFoundException                  ,
            MalformedURLException                  ,
            JarException                           ,
            IOException
    {
        if (text != null)                                           //  If it is valid, then process it;
        {
            // Local paths win over URL parsing: an existing directory or file is used as such, and
            // only text naming neither is parsed as a URL. A missing local path therefore ends in
            // MalformedURLException.
            File file = new File(text);                             //  -or-  See if it's a file,
            if (file.isDirectory())
                addDirectory(file,codeBaseURL);                     //  so use an existing routine
            else                                                    //  to handle it -- or --
            if (file.isFile())
                addArchive(file,codeBaseURL);                       //  so using existing routine
            else                                                    //  -or-  not a file, so
                addURL(new URL(text),codeBaseURL);                  //  must be an URL ???
        } else {
            throw new LocalizedIllegalArgumentException(            //  Otherwise, throw an exception that
              LocalizedIllegalArgumentException.CLASS,
              3,                                                    //  says we have a NULL --
              "URL", "null"                                         // or blank -- parameter
            );
        }
    }

    public void addURL(URL      theURL                                    )
     throws FileNotFoundException         ,
            MalformedURLException         ,
            JarException                  ,
            IOException
    { addURL(theURL,(URL)null); }

    public void addURL(URL      theURL , String    codeBaseURL            )
     throws FileNotFoundException         ,
            MalformedURLException         ,
            JarException                  ,
            IOException
    { addURL(theURL,codeBaseURL != null ? new URL(codeBaseURL) : null); }

    public void addURL(URL      theURL , URL       codeBaseURL            )
     throws FileNotFoundException         ,
            MalformedURLException         ,
            JarException                  ,
            IOException
    {
        if (  theURL !=  null  )                            //  If it is valid, then process it;
        {
            String protocol = theURL.getProtocol();         //  -and- what type is it?
            // A file URL that is not a directory is opened as a jar, whether or not it exists.
            if (protocol.equals("file"))
            {                                               //  -or- file on file system:
                File file = new File(theURL.getFile());     //  so build a "File" object,
                if (file.isDirectory())
                    addDirectory(file,codeBaseURL);         //  and use an existing routine
                else                                        //  to handle it -- else --
                    addArchive(file,codeBaseURL);           //  so using existing routine
            } else
            if (theURL.getFile().endsWith("/"))
            {                                               //  -else- if the text contains
                ClassPathItem              folder =         //  the name of a folder/directory:
                  new ClassPathItem(theURL,codeBaseURL);    //  so build a "ClassPathItem" object,
                if (  !  m_classPath.contains(folder)   )
                    m_classPath.add(folder);                //  and add it to the class path.
            } else {                                        //  -else- otherwise, assume it's
                // Any other non-file URL is treated as an archive and deployed.
                addArchive(theURL,codeBaseURL);             //  an archive file, so use
                                                            //  an existing routine.
            }
        } else {
            throw new LocalizedIllegalArgumentException(    //  Otherwise, throw an exception that
              LocalizedIllegalArgumentException.CLASS,
              3,
              "URL", "null"
            );
        }
    }

    /**
     * Snapshot in search order: the absolute path for a folder, the name the JarFile was opened
     * with for an archive, and the external form for a URL. Changing the returned array does not
     * change the path.
     */
    public  String[] getClassPath()                         //  Returns the current classpath
    {
        String[]  files = new String [m_classPath.size()];  //  Clone it
            for (int i = 0; i < files.length; i++)          //  -for- all items
            {
                ClassPathItem item =
                    (ClassPathItem) m_classPath.get(i);     //  Get next item
                if (item.isDirectory())                     //  If it is a  FOLDER
                    files[i] = item.getDirectory()          //  then save that as the file name.
                                            .getAbsolutePath();
                else                                        //  - OR -  if it is a    JAR FILE
                if (item.isArchive  ())                     //  then save that as the file name.
                    files[i] = item.getArchive  ().getName();
                else                                        //  - OR -  if it is a    URL
                if (item.isURL      ())                     //  then save that as the file name.
                    files[i] = item.getURL      ().toExternalForm();
                else files[i] = "";                         // - OR -  it was null, whatever.
            }
        return files;                                       //  Marshal that for the user.
    }

    /**
     * Maps "a.b.C" to "a/b/C.class" and a nested "a.b.C$D" to "a/b/C$D.class". It tries each item
     * in order and stops at the first that yields a stream.
     */
    protected Class findClass(String name)                  //  This finds a specified class
        throws ClassNotFoundException                       //  found in the class path.
    {
        try {
            String fileName =                               //  Convert a class name into
                name.replace('.','/') + ".class";           //  its class file path.
            InputStream input = null;
            // -1 means the size is unknown. The URL branch never sets a length, so classes from
            // URLs are read with a growing buffer.
            int     length = -1, index;                     //  Pre-initialize.
            CodeSource code = null;
            for (index = 0; index < m_classPath.size() &&   //  -for-  all  path elements: 
                            input == null; index++)         //  -while- not found yet: 
            {
                ClassPathItem item =
                    (ClassPathItem) m_classPath.get(index); //  -obtain-  an item
                if (item.isDirectory())
                {                                           //  -for-  a  FOLDER:
                    File file = new File(                   //  -obtain-  the
                      item.getDirectory(),fileName          //  -named-    file
                    );
                    if (file.isFile()) {                    //  -if-   it exists:
                        input  = new FileInputStream(file); //  -obtain-  its contents
                        length = (int)       file   .length();
                                                            //  -save-    length  -and-
                        code   = item.getCodeSource();      //            code source
                    }                                       //            info.
                } else                                      //  -otherwise-
                if (item.isArchive  ())
                {                                           //  -for-  a  JAR file:
                    JarFile jar    = item.getArchive  ();
                    ZipEntry zip = jar.getJarEntry(fileName);
                    if (zip  != null) {                     //  -if-   it exists:
                        input  =    jar.getInputStream(zip);//  -obtain-  its contents
                        // getSize() is -1 when the entry does not record its size, which selects
                        // the growing-buffer read.
                        length = (int)     zip   .getSize();//  -and-     length
                                                            //  -save-    code source
                        code   = item.getCodeSource();      //            info.
                    }
                } else                                      //  -otherwise-
                if (item.isURL      ())
                {                                           //  -for-  a  URL
                    // Any failure to build or open the URL counts as "not here", and the search
                    // moves on to the next item.
                    URL file = null;
                    try {
                    file = new URL(
                      item.getURL      (),fileName
                    );                                      //  -obtain-  the
                    input = file.openStream();              //  -named-    file -- and
                    code  = item.getCodeSource();           //  save info.
                    } catch (MalformedURLException badURL)
                    { file = null; input = null; }
                    catch (FileNotFoundException theFAIL)
                    { file = null; input = null; }
                    catch (IOException theFAIL)
                    { file = null; input = null; }
                }
            }
            // Every class from one item gets that item's CodeSource, which carries the item's code
            // base URL and no certificates.
            if (input != null)
            {                                               //  -if-  contents      were found:
                // loadClassData closes the stream when it returns normally.
                byte[] data  = loadClassData            (   //       -obtain-      data -AND-
                                               input,length //      -close-       the stream;
                                                        );
                return defineClass                      (   //      -return-      a   Java
                  name, data,0,data.length,code             //      -defined-   class.
                );
            } else {                                        //  -otherwise-
                // No item held the class: code 2. An IOException from a directory or jar item, or
                // while reading, is mapped to code 5 below instead.
                throw new LocalizedClassNotFoundException(  //      -throw-
                          LocalizedClassNotFoundException.CLASS,
                          2,
                          name
                );                                          //      -class-
            }                                               //                not-found-exception.
        } catch (IOException  exception)
          {   throw new LocalizedClassNotFoundException(    //      -throw-
                          LocalizedClassNotFoundException.CLASS,
                          5,
                          name
                );                                          //      -class-
          }                                                 //                bad-format-exception.

    }                                                       //  -all-done.

    /**
     * count is the exact byte count, or -1 when unknown. With -1 the buffer starts at 32 KB and
     * grows by 32 KB whenever it is full. A 70,000-byte class goes 32,768 → 65,536 → 98,304 and is
     * trimmed to 70,000.
     */
    protected byte[] loadClassData(InputStream stream, int count)
      throws IOException                                    //  This reads a stream's contents.
    {
        byte[]  data;                                       //  Pre-declare.
        if (count == -1)
        {
            int     index = 0,                              //  -initialize-  pointer,
                    loaded;                                 //  bytes-loaded  +  temporary.
            data = new byte[32 * 1024];                     //  Extensible byte buffer:
            InputStream work =                              //  --define me-- 4 buffering.
              new BufferedInputStream(
                stream  , data.length
              );
            do
            {                                               //  -do-  while more data ---:
                loaded  = work.read(
                              data  ,index,                 //  -load-   the  next portion
                    data.length-index                       //  -here-,  +  -return-  the
                                   )   ;                    //  -number-  just  loaded.
                if (loaded > 0)
                {                                           //  Data   was loaded okay:
                    index  +=  loaded;                      //  -update-  the  pointer,  +
                    // Growing exactly when full matters. A read into zero remaining space returns
                    // 0, which would end the loop and cut the class short.
                    if (index == data.length)               //  -if-   THAT  was  whole:
                    {                                       //  -must-  expand  PLUS:
                        byte[] extend =                     //  -allocate-          a  NEW
                            new byte[data.length+32*1024];  //              and bigger buffer
                        System.arraycopy(                   //  -copy-  the  contents -from-
                              data  ,0, extend,0,data.length//  -into-     the   new   buffer,
                        );
                        data = extend;                      //  -and-     use   THAT   buffer.
                    }
                }
            } while(loaded > 0);                            //  -until-   contents    is -all-.
            // defineClass is handed the whole array, so the unused tail must be trimmed off.
            if (data.length != index) {
                byte[] extend = data;   data =new byte[index];
                System.arraycopy(extend,0,data,0,data.length);
            }                                               //  Trim to size
            // Closing the buffered wrapper also closes the caller's stream.
            work.close();                                   //  Okay,   that stream  IS  done --
        } else {                                            //  -if and else-  do one or t'other:
            // With a known count the buffer is exact. Once it is full, read asks for 0 bytes, gets
            // 0, and the loop stops.
            data = new byte[count];                         //  -allocate-     an exact buffer,
            InputStream work =                              //              -AND-      a  stream,
              new BufferedInputStream(
                stream  , data.length
              );
            int     index = 0,
                    loaded;
            do
            {                                               //  -do-  while more data ---:
                loaded  = work.read(
                              data  ,index,                 //  -load-   the  next portion
                    data.length-index                       //  -here-,  +  -return-  the
                                   )   ;                    //  -number-  just  loaded.
                if (loaded > 0) index  +=  loaded;          //  -if-   DATA  is  in:  bump-up; 
            } while(loaded > 0);                            //  -until-   contents    is -all-.

            work.close();                                   //  Okay,    that stream  IS  done --
        }
        return  data;                                       //  -and-  return  ALL THAT!
    }                                                       //  -all-done.

    /**
     * name is a slash-separated path relative to each item, such as "a/b/x.properties". The first
     * item holding it wins, and null means no item did.
     */
    protected URL    findResource(String name)              //  This finds the URL of a specified resource
    {                                                       //  found in the class path.
        URL url = null;                                     //  Pre-initialize.
        for (int index = 0; index < m_classPath.size() &&   //  -for-  all  path elements:
                               url == null; index++)        //  -while- not found yet: 
        {
            ClassPathItem item =
                (ClassPathItem) m_classPath.get(index);     //  -obtain-  an item
            if (item.isDirectory()) {                       //  -for-  a  FOLDER:
                File file = new File(                       //  -obtain-  the
                  item.getDirectory(),name                  //  -named-    file
              );
                if (file.isFile()) {                        //  -if-    it exists:
                    try {   url = file.toURL();             //  -create-  an  URL --
                    }
                    catch (MalformedURLException badURL)
                        { url = null; }                     //  -trap -AND- bad path,
                }
            } else
            if (item.isArchive  ())
            {                                               //  -for-  a  JAR file:
                JarFile jar = item.getArchive  ();
                if (jar.getJarEntry(name) != null)          //  -look- in the JAR file, +
                {                                           //  -if-   entry   exists:
                    try { url = new URL(                    //  -create  JAR-file- resource
                      "jar:" + new File(jar.getName()).toURL() +  //  -URL -NOT-
                      "!/"            +       name          //  -enough-   to  actually
            );                                              //  -open-   the  resource.
                    }
                    catch (MalformedURLException badURL)
                        { url = null; }                     //  -trap -AND- bad path,
                }
            } else
            if (item.isURL      ())
            {                                               //  -for-  a  URL
                try {
                    url = new URL(                          //  -obtain-  the
                      item.getURL      (),name              //  -named-    resource
                  );                                        //             AND
                    // Building the URL does not contact the source, so the resource is opened and
                    // closed once to prove it exists. Each URL item searched costs one request per
                    // lookup.
                    url.openStream().close();               //  -confirm   it's there,
                    }
                    catch (MalformedURLException badURL)
                        { url = null; }                     //  -trap -AND- bad path,
                    catch (FileNotFoundException theFAIL)
                        { url = null; }                     //  -trap -AND- not     F-o-u-n-d.
                    catch (IOException theFAIL)
                        { url = null; }                     //  -trap -AND- other IO fail.
            }
        }
        return  url;                                        //  -and-  return  what you got
    }                                                       //  -all done.                    


//  Class Helper Utilities

    static  Class classForName(String  name)                //  Shadow 'class.forName()' so the
        {   try {   return Class.forName(name   );           //  caller doesn't have to deal with
                }   catch   (ClassNotFoundException   crap)  //  thrown checked exceptions.  If
                {   throw   new NoClassDefFoundError(crap   //  something goes wrong, map the
                                            .getMessage()); //  exception to a throwable error.
        }               }

//  Class-Path -itemizer-

    private class  ClassPathItem                            //  The "ClassPath" only understands
    {                                                       //  +  defines   individual items
        /**
         * Holds exactly one File, JarFile or URL, plus the CodeSource for the classes it supplies.
         * Constructing an item reads its manifest and defines its packages.
         */
        private Object     m_item;                          //  its members can be :
        private CodeSource m_codeSource;                    //  +  have   a    CODE SOURCE
//  constructors
        public ClassPathItem(File file, URL url)            //  -given-      a    FILE  -AND-
         throws MalformedURLException                       //  possible URL
        {
            // Without an explicit code base, the directory's own file URL is used.
            if (url == null) url = file.toURL();            //  -prepare-  for  p o s s i b l e
            Manifest manifest;                              //         null  (== "missing")
            File manifestFile = new File(file,
                     "META-INF" + File.separator
                                + "MANIFEST.MF");           //  -define-  manifest   file
            // The manifest is optional. If it cannot be read or parsed, the item is still built,
            // just with no packages defined.
            if (manifestFile.canRead())                     //  - IF   manifest   exists:
            {                                               //  -then-  make  a  Manifest
                try {                                       //  -but-   be   prepared  for
                 FileInputStream  stream =                  //  lots of BAD things  might
              new FileInputStream(manifestFile);            //  go->WRONG<-  in this block.
                 try { manifest  =  new Manifest(stream); } //  -now-            go get it.
                 finally { stream.close(); }                //  -drat-  you have to close
                    }                                       //  that file -- again.
                    catch   (FileNotFoundException    miss)  //  -YUCK-  it should be there (!),
                        { manifest = null;                } //  so what's missing?
                    catch   (java.io.IOException      jun9)  //  -or-    some other read error
                        { manifest = null; jun9.printStackTrace(); }

            } else { manifest = null; }                     //  Union  z i l c h.
            initialize(file,url,manifest);                  //  -these-  were  the  components,
        }                                                   //  use 'em.

        public ClassPathItem(JarFile  file, URL url)        //  Repeat for   JarFile.
         throws MalformedURLException                       //  -given-  JarFile      -AND-
        {                                                   //  possible URL
            // Without an explicit code base, a file URL is built from the name the JarFile was
            // opened with.
            if (url == null) url = new File(file.getName()).toURL();
            Manifest manifest;                              //  Be prepared  for a  null;
            // getManifest returns null for a jar without a manifest, which initialize treats as
            // having no packages.
            try {   manifest = file.getManifest();          //       -now-  go get it.
            } catch (java.io.IOException argh)              //  The  Dread  Never-Ending Catch
            {   manifest = null; argh.printStackTrace(); }  //  Chain of  Misfortune  strikes
            initialize(file,url,manifest);                  //  -again,   NOW,   use 'em.  ---
        }

        /**
         * Here the second URL is only a code base; without one, the item's URL itself is used.
         */
        public ClassPathItem(URL  url, URL  base)           //  Repeat for   URL.
         throws MalformedURLException                       //  -given-  URL     -AND-
        {                                                   //  possible SEALBASE URL
            if (base == null) base = url;                   //  Be prepared  for a  null;
            Manifest manifest;                              //  see if there is a MANIFEST
            try {                                           //  be ready for any & all errors
                InputStream stream = new URL(url,
                      "META-INF/MANIFEST.MF").openStream();//  -now-  go    get     it.
                try { manifest = new Manifest(    stream  ); } finally { stream.close(); }
            } catch (MalformedURLException omitting)        //  -bad-  manifest URL,
                { manifest = null; }                        //  -so-   no manifest.
            catch   (java.io.IOException  anything) {       //  -or-   net     error
                manifest = null; anything.printStackTrace();//  -and-  go yell at 'em.
            }
            initialize(url,base,manifest);                  //  -these-  were  the  components,
        }                                                   //  use 'em.

//  Helper methods.

        protected void  initialize  (   //  The INTERNAL method
              Object    loaded        ,//  used to load  up code.
              URL       url           ,
              Manifest  manifest      )
        {
            m_item       = loaded;      //  -save-   item
            // No certificates are attached, so classes from this item carry no signers.
            m_codeSource = new                          CodeSource
                         (url,  (  Certificate[]  )null);   //  -and -build-  an associated code source

            // Each manifest section whose name ends in "/" defines a package. Section "com/x/"
            // gives package "com.x", with that section's spec and implementation attributes, null
            // where absent, and no seal base. Other sections are ignored.
            if (manifest != null)
            {                           //  -if-     there is a MANIFEST,
                Map entries =           //  -extract-  package  info
                        manifest.                    getEntries();
                Iterator  keys = entries.          entrySet() .iterator();
                Map.Entry  item;
                while (keys.hasNext()){
                    item = (Map.Entry)
                               keys.next();
                    String name = (String)  item .getKey();
                    // ClassLoader.definePackage throws IllegalArgumentException for a package
                    // already known to this loader, so a package defined by an earlier item, or
                    // by the same folder added again, is kept as it is.
                    if (name.endsWith("/") && // -for- all dirs --
                        getDefinedPackage(nameToPackage(name)) == null)
                    {
                        Attributes set = (Attributes) item.getValue();
                        // GenericClassLoader.super reaches the enclosing loader's definePackage.
                        GenericClassLoader.super.definePackage(nameToPackage(name),
                  (String)set.getValue(Attributes.Name.SPECIFICATION_TITLE)        ,
                  (String)set.getValue(Attributes.Name.SPECIFICATION_VERSION)      ,
                  (String)set.getValue(Attributes.Name.SPECIFICATION_VENDOR )      ,
                  (String)set.getValue(Attributes.Name.IMPLEMENTATION_TITLE )      ,
                  (String)set.getValue(Attributes.Name.IMPLEMENTATION_VERSION)     ,
                  (String)set.getValue(Attributes.Name.IMPLEMENTATION_VENDOR)      ,
                     (URL)null
                       );   //  define each package listed in the manifest
                    }                   
                }
            }
        }
//  Important -- public/readable -- methods.

        public boolean    isDirectory()
        { return m_item instanceof File     ; } //  True if is  DIRECTORY

        /**
         * Returns null when the item is a different kind; getArchive and getURL behave the same
         * way.
         */
        public File         getDirectory()
        {   return (  m_item instanceof File    ) ?
                                    (File)  m_item :null; } //  THIS is the directory

                                                            //  Repeat for class && jar files
        public boolean    isArchive()
        { return m_item instanceof JarFile  ; }
        public JarFile        getArchive()
        { return (m_item instanceof JarFile ) ?
            (JarFile)   m_item : null; }

        public boolean    isURL()
        { return m_item instanceof URL      ; }
        public URL              getURL()
        { return (m_item  instanceof URL    ) ?
                    (URL)   m_item : null; }

        public CodeSource getCodeSource()
        { return m_codeSource; }
            
//  Modified Comparison

        public boolean equals(Object other)                 //  Two items are equal if they
        {                                                   //  wrap equal objects.
            // Items are equal when their wrapped objects are: a File compares by its path, so
            // "lib" and its absolute path count as two items. The code base is ignored, so the
            // same directory added with a different code base is dropped as a duplicate.
            boolean same;
              same = (this == other);
                if (!same && other instanceof ClassPathItem)//  -if- comparing two of us,
                {                                           //  compare the wrapped items.
                    ClassPathItem that = (ClassPathItem) other;
                    same = this.m_item.equals(that.m_item);
                }
            return same;                                    //  -all done-
        }
    }


//  Internal State

    protected   ArrayList 
                    m_classPath     =   new ArrayList();    //  This is the path.
                                                            //  We need our own ClassPath.
}
