/*
 * Static helpers for reflection and stack inspection. getCallStack prints a fresh Throwable and
 * cuts each frame down to "class.method", and getCallingMethod and getCallingClass index into that
 * array, so their offsets depend on the frames these helpers add themselves. getClassLoader picks
 * a loader through a fallback chain, which loadClass uses when no loader is given.
 */
package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public abstract class ClassUtils {

  public static final String CLASS = ClassUtils.class.getName();

  public static String [] getStackTrace(Throwable throwable) {
    StringWriter buffer = new StringWriter();
    PrintWriter print = new PrintWriter(buffer);
    throwable.printStackTrace(print);
    // The text is split on "\n", and the trim on each token also strips a trailing "\r" where
    // lines end in "\r\n".
    StringTokenizer tokens = new StringTokenizer(buffer.getBuffer().toString(), "\n");
    ArrayList trace = new ArrayList();
    int count = 0;
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken().trim();
      // Skips the first line, which is the throwable's own header rather than a frame. Every later
      // line is kept, "Caused by" lines included.
      if (count > 0) {
        trace.add(token);
      }
      count++;
    }
    String [] stackTrace = new String [trace.size()];
    for (int scan = 0; scan < stackTrace.length; scan++) {
      stackTrace[scan] = (String) trace.get(scan);
    }
    return (stackTrace);
  }

  public static String [] getCallStack() {
    Throwable throwable = new Throwable();
    StringWriter buffer = new StringWriter();
    PrintWriter print = new PrintWriter(buffer);
    throwable.printStackTrace(print);
    StringTokenizer tokens = new StringTokenizer(buffer.getBuffer().toString(), "\n");
    ArrayList trace = new ArrayList();
    int count = 0;
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken().trim();
      // Skip ourselves
      if (count > 1 &&
          token.startsWith("at ")) {
        String entry = token.substring(3);
        int parenthesis = entry.indexOf('('); // skip location
        if (parenthesis > 0) {
          entry = entry.substring(0, parenthesis);
        }
        trace.add(entry);
      }
      count++;
    }
    String [] stackTrace = new String [trace.size()];
    for (int scan = 0; scan < stackTrace.length; scan++) {
      stackTrace[scan] = (String) trace.get(scan);
    }
    return (stackTrace);
  }

  public static String getCallingMethod() {
    return (getCallingMethod(1));
  }

  public static String getCallingMethod(int depth) {
    String callingMethod = null;
    String [] stack = getCallStack();
    // stack[0] is this method. When U calls getCallingMethod(), stack[1] is the no-argument
    // overload and stack[2] is U, so depth 1 yields U. When U calls this overload directly, depth
    // 0 yields U and depth 1 yields U's caller.
    if (stack.length > (depth + 1)) {
      callingMethod = stack[depth + 1];
    } else {
      callingMethod = "<unknown>";
    }
    return (callingMethod);
  }

  public static String getCallingClass() {
    String callingClass = null;
    String [] stack = getCallStack();
    if (stack.length > 2) {
      // stack[0] is this method and stack[1] is its direct caller, so stack[2] is the caller's
      // caller. Its text after the last dot is dropped: "a.B.m" becomes "a.B".
      callingClass = stack[2];
      int cutoff = callingClass.lastIndexOf('.');
      if (cutoff > 0) {
        callingClass = callingClass.substring(0, cutoff);
      }
    } else {
      callingClass = "<unknown>";
    }
    return (callingClass);
  }

  /**
   * Order of choice: the thread's context loader, then the object's loader (a Class argument
   * supplies its own), then the loader of this class, then the system loader. When the context
   * loader is set, the object is ignored.
   */
  public static ClassLoader getClassLoader(Object object) {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (null == loader) {
      if (null != object) {
        if (object instanceof Class) {
          loader = ((Class) object).getClassLoader();
        } else {
          loader = object.getClass().getClassLoader();
        }
      }
      if (null == loader) {
        Class utility = ClassUtils.class;
        loader = utility.getClassLoader();
        if (null == loader) {
          loader = ClassLoader.getSystemClassLoader();
        }
      }
    }
    return (loader);
  }

  public static Class loadClass(Class baseType, String defaultClassName, ClassLoader loader) throws ClassNotFoundException, ClassCastException {
    // The system property named after the base type's full name overrides the default; for
    // example, -Dcom.x.Service=com.x.Impl loads com.x.Impl. A null or empty result throws, and a
    // loaded class that is not a subtype of baseType raises ClassCastException.
    String className = System.getProperty(baseType.getName(), defaultClassName);
    Class clazz = null;
    if (null != className &&
        className.length() > 0) {
      if (null == loader) {
        loader = getClassLoader(baseType);
      }
      clazz = loader.loadClass(className);
      if (!baseType.isAssignableFrom(clazz)) {
        throw (new ClassCastException());
      }
    } else {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "defaultClassName");
    }
    return (clazz);
  }

  public static Class loadClass(Class baseType, String defaultClassName) throws ClassNotFoundException, ClassCastException {
    return loadClass(baseType, defaultClassName, null);
  }

  public static boolean isValidClassName(String name) {
    boolean isValid = false;
    // Rejects null, empty names and any name containing "..". Each dot-separated segment must
    // start with a Java identifier start character, and every later character must be an
    // identifier part.
    if (null != name &&
        name.length() > 0 &&
        name.indexOf("..") == -1) {
      isValid = true;
      StringTokenizer tokens = new StringTokenizer(name, ".");
      while (tokens.hasMoreTokens() &&
             isValid) {
        String token = tokens.nextToken();
        for (int scan = 0; scan < token.length() && isValid; scan++) {
          char character = token.charAt(scan);
          if (scan == 0) {
            isValid = Character.isJavaIdentifierStart(character);
          } else {
            isValid = Character.isJavaIdentifierPart(character);
          }
        }
      }
    }
    return (isValid);
  }

  public static Class [] getAllInterfaces(Class clazz) {
    Class currentClass = clazz;
    Class superClass = null;
    Set interfaceSet = new HashSet();
    // Walks the superclass chain and collects only the interfaces each class declares directly,
    // not their superinterfaces. The set removes duplicates, so the array order is unspecified,
    // and a null class yields an empty array.
    while (null != currentClass) {
      Class [] currentInterfaces = currentClass.getInterfaces();
      for (int scan = 0; scan < currentInterfaces.length; scan++) {
        interfaceSet.add(currentInterfaces[scan]);
      }
      currentClass = currentClass.getSuperclass();
    }
    Class [] allInterfaces = new Class [interfaceSet.size()];
    Iterator interfaceScan = interfaceSet.iterator();
    for (int scan = 0; scan < allInterfaces.length; scan++) {
      allInterfaces[scan] = (Class) interfaceScan.next();
    }
    return (allInterfaces);
  }
}
