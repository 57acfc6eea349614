package com.hp.mwlabs.common.lang;

import com.hp.mw.common.io.LocalizedFileNotFoundException;
import com.hp.mw.common.lang.LocalizedClassNotFoundException;
import com.hp.mwlabs.common.util.ProcessLauncher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <code>CompileClassLoader</code> is a ClassLoader that takes a search path of
 * directories where classes and/or sources are kept. It keeps track of sources
 * that had any of the classes it loaded, and will keep an eye on these source
 * codes and recompile the class if a source changed.
 * <p>
 * 
 */
public class CompileClassLoader extends ClassLoader {
	/**
	 * Class constant.
	 */
	public static final String CLASS = CompileClassLoader.class.getName ();

	/**
	 * The list of search directories for classes.
	 */
	protected ArrayList m_classPath;

	/**
	 * The list of search directories for source.
	 */
	protected ArrayList m_sourcePath;

	/**
	 * The list of registered CompileListener objects.
	 */
	protected ArrayList m_listeners;

	/**
	 * The list of CompileDescriptor objects for compiled classes.
	 */
	protected ArrayList m_descriptors;

	/**
	 * The timer that runs the task recompiling out of date classes.
	 */
	protected Timer m_timer;

	/**
	 * Class constructor with parameter, parent ClassLoader.
	 */
	public CompileClassLoader(ClassLoader parent, String classPath,
			String sourcePath) {
		// A null parent makes the bootstrap loader the parent, as for any ClassLoader.
		super (parent);
		// The class path must be set first, because a null source path reuses the class path list.
		setClassPath (classPath);
		setSourcePath (sourcePath);
		m_listeners = new ArrayList ();
		m_descriptors = new ArrayList ();
		// The timer is created only when the first listener registers.
		m_timer = null;
	}

	/**
	 * Class constructor with parent ClassLoader and final list of class
	 * directories.
	 * <p>
	 * 
	 * 
	 */
	public CompileClassLoader(ClassLoader parent, String classPath) {
		this (parent, classPath, null);
	}

	/**
	 * Class constructor with parent ClassLoader.
	 * <p>
	 * 
	 * 
	 */
	public CompileClassLoader(ClassLoader parent) {
		this (parent, null);
	}

	/**
	 * Class constructor with list of class directories and list of source
	 * directories.
	 * <p>
	 * 
	 * 
	 */
	public CompileClassLoader(String classPath, String sourcePath) {
		// The cast selects the three-argument constructor; the parent is null.
		this ((ClassLoader) null, classPath, sourcePath);
	}

	/**
	 * Class constructor with final list of class directories.
	 * <p>
	 * 
	 * 
	 */
	public CompileClassLoader(String classPath) {
		this (classPath, null);
	}

	/**
	 * Class constructor.
	 * <p>
	 * 
	 * 
	 */
	public CompileClassLoader() {
		// The cast tells this call apart from the String constructor.
		this ((ClassLoader) null);
	}

	/**
	 * Sets the class path list to the given list of directories. If this is
	 * <code>null</code> the class path system property will be used instead.
	 * <p>
	 * 
	 * 
	 */
	protected void setClassPath(String classPath) {
		if (classPath == null)
			classPath = System.getProperty ("java.class.path");

		m_classPath = getPathList (classPath);
	}

	/**
	 * Sets the source path list to the given list of directories. If this is
	 * <code>null</code> the class path list will be used instead.
	 * <p>
	 * 
	 * 
	 */
	protected void setSourcePath(String sourcePath) {
		// With no source path, both fields share one list, so sources are looked for in the class
		// directories.
		if (sourcePath == null)
			m_sourcePath = m_classPath;
		else
			m_sourcePath = getPathList (sourcePath);
	}

	/**
	 * Creates a list out of the given path and returns it.
	 * <p>
	 * 
	 * 
	 */
	protected ArrayList getPathList(String path) {
		ArrayList list = new ArrayList ();
		// Entries that are not existing directories, such as jar files or missing paths, are
		// dropped. For example, "a.jar:classes" on Unix keeps only "classes". The list may end up
		// empty.
		StringTokenizer tokenizer = new StringTokenizer (path,
				File.pathSeparator);
		while (tokenizer.hasMoreTokens ()) {
			String dirName = tokenizer.nextToken ().trim ();
			File dir = new File (dirName);
			if (dir.isDirectory ())
				list.add (dir);
		}
		return list;
	}

	/**
	 * Finds the class with the given name.
	 * <p>
	 * 
	 * 
	 */
	protected Class findClass(String className) throws ClassNotFoundException {
		// Reached only after the parent loader fails to find the class.
		byte[] classData = loadClassData (className);
		return defineClass (className, classData, 0, classData.length);
	}

	/**
	 * Retrieves the class file for the given class name. This involves
	 * compiling it if needed.
	 * <p>
	 * 
	 * 
	 */
	protected byte[] loadClassData(String className)
			throws ClassNotFoundException {
		// find name for class
		String classFileName = className.replace ('.', File.separatorChar)
				+ ".class";

		// look for the id.class file
		File classFile = null;
		File classDir;
		try {
			// A missing class file leaves classDir null, which forces a compile below.
			classDir = findDirectory (m_classPath, classFileName);
			classFile = new File (classDir, classFileName);
		} catch (FileNotFoundException ignore) {
			classDir = null;
		}

		// look for id.java file
		String sourceFileName = className.replace ('.', File.separatorChar)
				+ ".java";
		File sourceFile = null;
		File sourceDir = null;
		try {
			// A missing source is acceptable if a class file exists; the class then loads but is
			// not watched.
			sourceDir = findDirectory (m_sourcePath, sourceFileName);
			sourceFile = new File (sourceDir, sourceFileName);
		} catch (FileNotFoundException ignore) {
			// cannot compile a source file if it does not exist
			if (classDir == null) {
				throw new LocalizedClassNotFoundException (
						LocalizedClassNotFoundException.CLASS, 2, className);
			}
		}

		// check if we need to compile
		if ((classDir == null)
				|| ((sourceDir != null) && sourceFile.lastModified () > classFile
						.lastModified ())) {
			// determine class directory to compile to
			if (classDir == null) {
				// A compile happens when there is no class file, or when the source is strictly
				// newer. The output goes to the source directory if it is also on the class path,
				// else to the first class directory. With an empty class path list, get(0) throws
				// IndexOutOfBoundsException.
				if (m_classPath.contains (sourceDir))
					classDir = sourceDir;
				else
					classDir = (File) m_classPath.get (0);
			}

			// create .class and save bytes
			int exitValue;
			try {
				exitValue = compileClass (sourceFile, classDir);
			} catch (IOException ex) {
				// Launch failures surface as ClassNotFoundException, keeping findClass's contract.
				throw new LocalizedClassNotFoundException (CLASS, 2,
						sourceFile, ex);
			}
			// Resolved again because classDir may only have been chosen just above.
			classFile = new File (classDir, classFileName);
			// Listeners hear of every compile, failed ones included, before the exit value is
			// checked.
			fireClassCompiled (new CompileEvent (this,
					CompileEvent.CLASS_COMPILED, className, sourceFile,
					exitValue));

			// check if compiled successfully
			if (exitValue != 0) {
				throw new LocalizedClassNotFoundException (CLASS, 1,
						sourceFile);
			}
		}

		// load class bytes
		byte[] classData = null;
		try {
			// The buffer is sized from the file length at this moment. The loop stops when read
			// returns -1 at end of stream, or 0 once the buffer is full.
			classData = new byte[(int) classFile.length ()];
			InputStream stream = new BufferedInputStream (
					new FileInputStream (classFile), 16384);
			int totalLength = 0;
			int bytesRead;
			do {
				bytesRead = stream.read (classData, totalLength, classData.length
						- totalLength);
				if (bytesRead > 0)
					totalLength += bytesRead;
			} while (bytesRead > 0);
			stream.close ();
			// Only classes with a located source are tracked, and one descriptor is added on every
			// load of the class.
			if (sourceFile != null) {
				synchronized (m_descriptors) {
					m_descriptors.add (new CompileDescriptor (className,
							sourceFile, sourceDir, classFile,
							classDir));
				}
			}
		} catch (IOException ex) {
			throw new LocalizedClassNotFoundException (CLASS, 4, classFile, ex);
		}
		return classData;
	}

	/**
	 * Find the directory out of the given list of directories that has a file
	 * with the given name in it.
	 * <p>
	 * 
	 * 
	 */
	protected File findDirectory(ArrayList dirs, String fileName)
			throws FileNotFoundException {
		File file = null;
		// The first directory in list order that holds the file wins.
		for (int i = 0; (i < dirs.size ()) && (file == null); i++) {
			file = (File) dirs.get (i);
			if (!new File (file, fileName).isFile ())
				file = null;
		}
		if (file == null) {
			throw new LocalizedFileNotFoundException (
					LocalizedFileNotFoundException.CLASS, 3, fileName);
		}
		return file;
	}

	/**
	 * Compile the class from the given java source file. The .class file is
	 * written to the given class file directory.
	 * <p>
	 * 
	 * 
	 */
	protected int compileClass(File sourceFile, File classDir)
			throws IOException {
		ProcessLauncher launcher = new ProcessLauncher ();
		// Each path is one argument, so it may hold spaces. The returned int is treated as
		// javac's exit code, with 0 meaning success. The -d option writes into package
		// subdirectories of classDir.
		return launcher.launch (new String[] {"javac", "-d", classDir.getPath (), sourceFile.getPath ()});
	}

	/**
	 * Adds the given CompileListener.
	 * <p>
	 * 
	 * 
	 */
	public void addCompileListener(CompileListener listener) {
		if (listener != null) {
			// Duplicate listeners are ignored. The monitor starts only on the change from zero to
			// one listener.
			synchronized (m_listeners) {
				// add listener
				if (!m_listeners.contains (listener)) {
					m_listeners.add (listener);

					// start source compile monitor
					if (m_listeners.size () == 1) {
						m_timer = new Timer (true);
						// A daemon timer does not keep the JVM alive. The first check is after
						// 2000 ms, then every 2000 ms.
						m_timer.schedule (new CompileMonitor (this), 2000, 2000);
					}
				}
			}
		}
	}

	/**
	 * Removes the given CompileListener.
	 * <p>
	 * 
	 * 
	 */
	public void removeCompileListener(CompileListener listener) {
		if (listener != null) {
			synchronized (m_listeners) {
				// remove listener
				if (m_listeners.contains (listener)) {
					m_listeners.remove (listener);

					// stop source compile monitor
					if (m_listeners.size () == 0) {
						// A cancelled Timer cannot be reused, so a new one is made when a listener
						// is next added.
						m_timer.cancel ();
						m_timer = null;
					}
				}
			}
		}
	}

	/**
	 * Notifies all CompileListener objects that a class has been compiled.
	 * <p>
	 * 
	 * 
	 */
	protected void fireClassCompiled(CompileEvent event) {
		// Listeners are called in registration order, on whichever thread loads the class or runs
		// the monitor.
		Iterator i = copyListeners ().iterator ();
		while (i.hasNext ()) {
			((CompileListener) i.next ()).classCompiled (event);
		}
	}

	/**
	 * Notifies all CompileListener objects that recompiles are starting.
	 * <p>
	 * 
	 * 
	 */
	protected void fireClassRecompileStarted(CompileEvent event) {
		Iterator i = copyListeners ().iterator ();
		while (i.hasNext ()) {
			((CompileListener) i.next ()).classRecompileStarted (event);
		}
	}

	/**
	 * Notifies all CompileListener objects that a class has been recompiled.
	 * <p>
	 * 
	 * 
	 */
	protected void fireClassRecompiled(CompileEvent event) {
		Iterator i = copyListeners ().iterator ();
		while (i.hasNext ()) {
			((CompileListener) i.next ()).classRecompiled (event);
		}
	}

	/**
	 * Notifies all CompileListener objects that recompiles have ended.
	 * <p>
	 * 
	 * 
	 */
	protected void fireClassRecompileEnded(CompileEvent event) {
		Iterator i = copyListeners ().iterator ();
		while (i.hasNext ()) {
			((CompileListener) i.next ()).classRecompileEnded (event);
		}
	}

	/**
	 * Returns a copy of the registered listeners, taken under the listener lock.
	 */
	private ArrayList copyListeners() {
		synchronized (m_listeners) {
			return new ArrayList (m_listeners);
		}
	}

	/**
	 * Returns a String object representing this <code>CompileClassLoader</code>
	 * object's value.
	 * <p>
	 * 
	 * 
	 */
	public String toString() {
		return getClass ().getName ();
	}

	/**
	 * Returns the class object that corresponds to the given name.
	 * <p>
	 * 
	 * 
	 */
	static Class classForName(String className) {
		try {
			// Class.forName uses the caller's defining loader. A missing class becomes an
			// unchecked NoClassDefFoundError.
			return Class.forName (className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError (ex.getMessage ());
		}
	}

	/**
	 * <code>CompileMonitor</code> keeps an eye on source files that define
	 * loaded classes. It tests if the java source file is newer than the loaded
	 * class. It calls the <code>javac</code> compiler to recompile the newer
	 * java source file.
	 * <p>
	 * 
	 */
	static class CompileMonitor extends TimerTask {
		/**
		 * Class constructor.
		 * <p>
		 * 
		 * 
		 */
		public CompileMonitor(CompileClassLoader loader) {
			super ();
			this.loader = loader;
			m_active = false;
		}

		/**
		 * Called whenever it is time to check source files.
		 * <p>
		 * 
		 * 
		 */
		public void run() {
			// prevent re-entry
			if (m_active)
				return;
			else
				m_active = true;

			// check each tracked class/source
			ArrayList descriptors;
			synchronized (loader.m_descriptors) {
				descriptors = new ArrayList (loader.m_descriptors);
			}
			Iterator i = descriptors.iterator ();
			// This counts the recompiles in this pass. The start event fires before the first
			// recompile, and the end event fires only if there was at least one.
			int changed = 0;
			while (i.hasNext ()) {
				CompileDescriptor descriptor = (CompileDescriptor) i.next ();
				// A successful recompile writes a newer class file, so the descriptor stops
				// qualifying. After a failure it qualifies again on every tick. Classes already
				// defined are not redefined here.
				if (descriptor.needsRecompile ()) {
					// notify listeners of start of recompiles
					if (changed == 0)
						loader
								.fireClassRecompileStarted (new CompileEvent (
										loader,
										CompileEvent.CLASS_RECOMPILE_STARTED));

					int exitValue;
					try {
						exitValue = loader.compileClass (descriptor
								.getJavaFile (), descriptor.getClassDirectory ());
					} catch (IOException ex) {
						// -2 marks an IOException from launching, so listeners still see a
						// non-zero exit value.
						exitValue = -2;
					}

					// notify listeners of recompile of class
					loader.fireClassRecompiled (new CompileEvent (loader,
							CompileEvent.CLASS_RECOMPILED, descriptor
									.getClassName (), descriptor.getJavaFile (),
							exitValue));
					changed++;
				}
			}

			// notify listeners of end of recompiles, if applicable
			if (changed > 0) {
				loader.fireClassRecompileEnded (new CompileEvent (loader,
						CompileEvent.CLASS_RECOMPILE_ENDED));
			}
			m_active = false;
		}

		/**
		 * The associated <code>CompileClassLoader</code>.
		 */
		private final CompileClassLoader loader;

		/**
		 * Boolean to indicate that we are currently checking sources.
		 * <p>
		 * 
		 * 
		 */
		protected boolean m_active;
	}

	/**
	 * A <code>CompileDescriptor</code> keeps track of the java source file and
	 * class file corresponding to a class. Each object knows the directory
	 * where the source file and class file are located.
	 * <p>
	 * 
	 */
	class CompileDescriptor {
		/**
		 * Class constructor.
		 * <p>
		 * 
		 * 
		 */
		public CompileDescriptor(String className, File javaFile,
				File javaDirectory, File classFile, File classDirectory) {
			super ();
			m_className = className;
			m_javaFile = javaFile;
			m_javaDirectory = javaDirectory;
			m_classFile = classFile;
			m_classDirectory = classDirectory;
		}

		/**
		 * Returns the class's name.
		 * <p>
		 * 
		 * 
		 */
		public String getClassName() {
			return m_className;
		}

		/**
		 * Returns the class's java source file.
		 * <p>
		 * 
		 * 
		 */
		public File getJavaFile() {
			return m_javaFile;
		}

		/**
		 * Returns the class's java source directory.
		 * <p>
		 * 
		 * 
		 */
		public File getJavaDirectory() {
			return m_javaDirectory;
		}

		/**
		 * Returns the class's class file.
		 * <p>
		 * 
		 * 
		 */
		public File getClassFile() {
			return m_classFile;
		}

		/**
		 * Returns the class's class directory.
		 * <p>
		 * 
		 * 
		 */
		public File getClassDirectory() {
			return m_classDirectory;
		}

		/**
		 * Returns true if the source file has been modified since the class has
		 * been compiled. If so, the caller is expected to recompile the source
		 * file into the class file.
		 * <p>
		 * 
		 * 
		 */
		public boolean needsRecompile() {
			// File.lastModified returns 0 for a missing file, so a deleted class file counts as
			// out of date.
			return (m_javaFile.lastModified () > m_classFile.lastModified ());
		}

		/**
		 * The class's name.
		 */
		protected String m_className;

		/**
		 * The class's java source file.
		 */
		protected File m_javaFile;

		/**
		 * The class's java source directory.
		 */
		protected File m_javaDirectory;

		/**
		 * The class's class file.
		 */
		protected File m_classFile;

		/**
		 * The class's class directory.
		 */
		protected File m_classDirectory;
	}
}
