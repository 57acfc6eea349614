package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.util.ClassUtils;
import com.hp.mw.common.util.logging.AbstractLogChannel;
import com.hp.mw.common.util.logging.AbstractLogMessage;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mw.common.util.logging.LogValues;
import com.hp.mw.common.util.logging.LogWriter;
import com.hp.mw.common.util.logging.Logger;
import com.hp.mw.common.util.logging.MutableLogChannel;
import com.hp.mw.common.util.logging.MutableLogHandler;

import java.util.Iterator;
import java.util.Map;

/**
  * Channel class for use in conjunction with Logger objects to perform
  * diagnostic logging.
  *
  * @see com.hp.mw.common.util.logging.LogChannel
  */

public class LogChannelImpl extends AbstractLogChannel
{
    /**
      * Name of this class.
      */

    public static final String CLASS = classForName("com.hp.mwlabs.common.util.logging.LogChannelImpl").getName();

    /**
      * Factory for creating LogMessage objects.
      */

    private LogMessageFactory m_messageFactory;

    /**
      * Throwable used to calculate caller position when logging is performed.
      */

    private Throwable m_throwable;

        /**
      * Construct a logging channel with the specified handler, parent, name and level.
      *
      * @param  handler Handler of this channel.
      * @param  parent  Parent of this channel.
      * @param  name    Name of this channel.
      * @param  level   Initial logging level for this channel.
      */

    public LogChannelImpl(MutableLogHandler handler,
                          MutableLogChannel parent,
                          String name,
                          LogLevel level)
    {
        super(handler, parent, name, level);

        // createMessageFactory is overridable and runs from this constructor, so an override
        // executes before any subclass field initializers and must not depend on them.
        m_messageFactory = createMessageFactory();
        // One Throwable per channel is refilled on each logging call rather than allocated, so
        // every use of it must hold its lock.
        m_throwable = new Throwable();
    }

        /**
      * Create the factory used to create log messages used by this log channel.
      * Derived classes may override this to install factories used by sub-classed
      * LogMessage objects.
      *
      * @return Factory for creating LogMessage objects for this channel.
      */

    protected LogMessageFactory createMessageFactory()
    {
        // The factory is given this channel; log(LogMessage) recycles a message only when its
        // getChannel() is this channel.
        return new LogMessageFactory(this);
    }

    /**
      * Get the factory used to create log messages used by this log channel.
      *
      * @return Factory for creating LogMessage objects for this channel.
      */

    protected LogMessageFactory getLogMessageFactory()
    {
        return m_messageFactory;
    }

    /**
      * Get a log values map for use with a given log channel.
      *
      * @param values Values to use when creating this log values map (may be null).
      *
      * @return Log message values map for use with a given log channel.
      */

    public LogValues getValues(Map values)
    {
        return new LogValuesImpl(values);
    }

    /**
      * Get a log message that contains the specified information that is of the specified
      * level, contains the specified message string and that has been initialized from
      * the specified values.
      *
      * @param level Level of the new log message.
      * @param message Message string of the new log message.
      * @param values Values used to initialize the new log message.
      *
      * @return New LogMessage object.
      */

    public LogMessage getMessage(LogLevel level, String message, LogValues values)
    {
        LogMessage ret;
        AbstractLogMessage impl;

        if (level != null)
        {
            if ((message != null) && (message.length() > 0))
            {
                if (meetsThreshold(level))
                {
                    // The message is pooled, and log(LogMessage) clears it after writing, so it
                    // should be logged once and not kept.
                    impl = (AbstractLogMessage)m_messageFactory.getMessage(level, message);

                    if (values != null)
                    {
                        impl.setValues(values);
                    }

                    ret  = impl;
                }
                else
                {
                    // Below the threshold a shared inactive message is returned and nothing is
                    // taken from the factory. log(LogMessage) ignores it because it is not an
                    // ActiveLogMessage.
                    ret = InactiveLogMessage.getMessage();
               }
            }
            else
            {
                // A null or empty message string is rejected even when the level would be filtered
                // out.
                throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "format");
            }
        }
        else
        {
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 2, "level");
        }

        return ret;
    }

    /**
      * Log the specified message using the handlers that have been bound to this source.
      *
      * @param message Log message to write to the handlers for this source.
      */

    public void log(LogMessage message)
    {
        ActiveLogMessage impl;
        int ok;

        if (message != null)
        {
            if (message instanceof ActiveLogMessage)
            {
                impl = (ActiveLogMessage)message;

                if (meetsThreshold(impl.getLevel()))
                {
                    ok = 1;

                    // Every writer is tried. An IllegalStateException from one is swallowed so the
                    // rest still run, and it does not clear ok. Only a write returning false does.
                    for (Iterator i = getWriters().values().iterator() ; i.hasNext() ; )
                    {
                        try
                        {
                            if ((((LogWriter)i.next()).write(impl)) == false)
                            {
                                ok = 0;
                            }
                        }
                        catch (IllegalStateException e)
                        {
                            // Eat the exception, continue...
                        }
                    }

                    // Propagation to the parent happens only if no writer returned false.
                    if (ok != 0)
                    {
                        LogChannel parent;
                        
                        // Write the event to the parent's handlers...

                        if ((parent = getParent()) != null)
                        {
                            // The parent receives the same instance. Its getChannel() differs from
                            // the parent, so the parent does not recycle it.
                            parent.log(impl);
                        }
                    }
                }

                // Only the creating channel clears and returns the message, after the whole parent
                // chain has written it. This happens even when the threshold was not met.
                if (impl.getChannel() == this)
                {
                    impl.clear();
                    m_messageFactory.putMessage(impl);
                }
            }
        }
        else
        {
            throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 5, "message");
        }
    }

    /**
      * Create a message using the specifed level, message string and values and
      * log it immediately using the handlers that have been bound to this log source.
      *
      * @param level Logging level for this log event.
      * @param message Message to log.
      * @param values Values to use when inserting variable data in the specified
      * message string.
      */

    public void log(LogLevel level, String message, LogValues values)
    {
        // Checking first means calls below the threshold take nothing from the factory.
        if (meetsThreshold(level))
        {
            AbstractLogMessage impl;

            impl = (AbstractLogMessage)m_messageFactory.getMessage(level, message);
            impl.setValues(values);

            log(impl);
        }
    }

    /**
      * Log logging message immediatley using the handlers that have been bound to this source.
      *
      * @param arguments Variable arguments to insert in message.
      * @param level Logging level for this log event.
      * @param baseName Name of bundle to locate logging message.
      * @param key Lookup key for locating message string.
      * @param throwable Throwable that is associated with the logging message.
      */

    protected void logImpl(int arguments,
                           LogLevel level, String baseName, String key,
                           Throwable throwable,
                           Object arg0, Object arg1, Object arg2, Object arg3, Object arg4,
                           Object arg5, Object arg6, Object arg7, Object arg8, Object arg9)
    {
        AbstractLogMessage message;

        // Nothing is filtered here. log(LogMessage) drops a message below the threshold and still
        // recycles it.
        message = (AbstractLogMessage)m_messageFactory.getMessage(level, "$DEFAULT$");

        // Bit 1 of the level mask requests the caller position.

        if ((getLevel().getMask() & 1) != 0)
        {
            String[] frames;

            // The lock spans the fill and the read so that concurrent callers cannot overwrite
            // each other's trace in the shared Throwable.
            synchronized (m_throwable)
            {
                m_throwable.fillInStackTrace();
                frames = ClassUtils.getStackTrace(m_throwable);
            }

            // Frame 2 is taken as the caller. If it is still inside LoggerImpl, the call came
            // through a logger, so frame 3 is used. With too few frames, no caller is set.
            if (frames.length > 2)
            {
                if (frames[2].indexOf("com.hp.mwlabs.common.util.logging.LoggerImpl") == -1)
                {
                    message.setValue("$CALLER$", formatFlowCaller(frames[2]));
                }
                else
                {
                    if (frames.length > 3)
                    {
                        message.setValue("$CALLER$", formatFlowCaller(frames[3]));
                    }
                }
            }
        }

        // The bundle lookup is set only when both baseName and key are present.
        if ((baseName != null) && (key != null))
        {
            message.setBaseName(baseName);
            message.setKey(key);
        }

        message.setThrowable(throwable);

        // Values "0".."9" are set for the first `arguments` slots only. Zero or a negative count
        // sets none, and any count above 10 behaves as 10.
        if (arguments > 0)
        {
            message.setValue("0", arg0);

            if (arguments > 1)
            {
                message.setValue("1", arg1);

                if (arguments > 2)
                {
                    message.setValue("2", arg2);

                    if (arguments > 3)
                    {
                        message.setValue("3", arg3);

                        if (arguments > 4)
                        {
                            message.setValue("4", arg4);

                            if (arguments > 5)
                            {
                                message.setValue("5", arg5);

                                if (arguments > 6)
                                {
                                    message.setValue("6", arg6);

                                    if (arguments > 7)
                                    {
                                        message.setValue("7", arg7);

                                        if (arguments > 8)
                                        {
                                            message.setValue("8", arg8);

                                            if (arguments > 9)
                                            {
                                                message.setValue("9", arg9);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        log((LogMessage)message);
    }


    /**
      * Log flow events which have occured in the named class
      * and method.
      *
      * @param className Name of class
      * @param method Name of method
      * @param result The result of the method
      * @param flowType Type of the flow event
      */

    protected void flowImpl(String className, String method, Object result, String flowType)
    {
        AbstractLogMessage message;

        message = (AbstractLogMessage) m_messageFactory.getMessage(LogConstants.LOG_LEVEL_FLOW, "$FLOW$");
        message.setValue("$CLASSNAME$", className);
        message.setValue("$METHODNAME$", method);
        message.setValue("$RESULT$", result);
        message.setValue("$FLOWTYPE$", flowType);

        // Bit 1 of the level mask requests the caller position.

        if ((getLevel().getMask() & 1) != 0)
        {
            String[] frames;

            // This uses the same shared-Throwable locking and frame selection as logImpl.
            synchronized (m_throwable)
            {
                m_throwable.fillInStackTrace();
                frames = ClassUtils.getStackTrace(m_throwable);
            }

            if (frames.length > 2)
            {
                if (frames[2].indexOf("com.hp.mwlabs.common.util.logging.LoggerImpl") == -1)
                {
                    message.setValue("$CALLER$", formatFlowCaller(frames[2]));
                }
                else
                {
                    if (frames.length > 3)
                    {
                        message.setValue("$CALLER$", formatFlowCaller(frames[3]));
                    }
                }
            }
        }
        log((LogMessage)message);
    }

    /**
      * Get a logger that will log to this channel.
      */

    public Logger getLogger(String name)
    {
        return new LoggerImpl(this, name);
    }

    public Logger getLogger()
    {
        // The logger is named after the class that ClassUtils reports as the caller.
        return getLogger(ClassUtils.getCallingClass());
    }

    /**
      * Reformats a stack frame from the format generated by
      * getStackTrace() to a more readable form showing the method
      * and line number only.
      */
    public final static String formatFlowCaller(String frame)
    {
      // This keeps text from index 3 up to the first '(' and from the last ':' up to the final
      // character. The frame "at a.B.c(B.java:42)" becomes "a.B.c:42". A frame lacking '(' or ':'
      // throws StringIndexOutOfBoundsException.
      return frame.substring(3, frame.indexOf('('))
             + frame.substring(frame.lastIndexOf(':'), frame.length() - 1);
    }

    /**
     * ClassNotFoundException is converted to the unchecked NoClassDefFoundError so that this can
     * run in a static field initializer.
     */
    static Class classForName(String name)
    {
        Class ret;

        try
        {
            ret = Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }

        return ret;
    }
}
