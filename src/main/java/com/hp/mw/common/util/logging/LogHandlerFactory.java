/*
 * Supplies the LogHandler used for logging: a handler stored as a thread context property wins,
 * otherwise one process-wide handler is used. That shared handler is either installed once through
 * setHandler or created reflectively on first demand from a class named by a system property, and
 * both paths lock on CLASS so installation and lazy creation cannot interleave.
 */
package com.hp.mw.common.util.logging;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.lang.LocalizedIllegalStateException;
import com.hp.mw.common.lang.ThreadContextManager;
import com.hp.mw.common.util.ClassUtils;

public abstract class LogHandlerFactory {
    public static final String CLASS = (LogHandlerFactory.logHandlerFactoryClass == null ? (LogHandlerFactory.logHandlerFactoryClass = classForName("com.hp.mw.common.util.logging.LogHandlerFactory")) : LogHandlerFactory.logHandlerFactoryClass).getName();

    private static LogHandler s_handler = null;



    public static void setHandler(LogHandler handler) {
        if (handler == null) throw new LocalizedIllegalArgumentException(CLASS, 1);

        synchronized (CLASS) {
            // A second install is refused even when the existing handler came from lazy creation,
            // so setHandler must run before any getHandler call reaches the shared handler.
            if (s_handler != null) throw new LocalizedIllegalStateException(CLASS, 2);

            s_handler = handler;
        }
    }

    public static LogHandler getHandler() {
        LogHandler result = (LogHandler)ThreadContextManager.getContextProperty("com.hp.mw.common.util.logging.handler", null);
        if (result == null) {
            synchronized (CLASS) {
                if (s_handler == null) {
                    // When creation fails, null is returned and s_handler stays null, so the next
                    // call tries again.
                    result = createHandler();
                    s_handler = result;
                } else {
                    result = s_handler;
                }
            }
        }
        return result;
    }

    protected static LogHandler createHandler() {
        LogHandler result = null;
        String cn = System.getProperty("com.hp.mw.common.util.logging.LogHandler", "com.hp.mwlabs.common.util.logging.LogHandlerImpl");
        try {
            result = (LogHandler)Class.forName(cn, true, ClassUtils.getClassLoader(logHandlerFactoryClass == null ? (logHandlerFactoryClass = classForName("com.hp.mw.common.util.logging.LogHandlerFactory")) : logHandlerFactoryClass)).newInstance();
        } catch (Throwable t) {
            // Any failure, such as a missing class or one that is not a LogHandler, yields null.
            result = null;
        }
        return result;
    }
    static Class logHandlerFactoryClass;
    static Class classForName(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }
}
