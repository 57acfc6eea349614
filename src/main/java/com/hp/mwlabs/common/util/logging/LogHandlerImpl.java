package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.util.ClassUtils;
import com.hp.mw.common.util.ResourceManager;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogEvent;
import com.hp.mw.common.util.logging.LogException;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogListener;
import com.hp.mw.common.util.logging.LogWriter;
import com.hp.mw.common.util.logging.MutableLogChannel;
import com.hp.mw.common.util.logging.MutableLogHandler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Basic and default implementation of the {@link MutableLogHandler} interface.
 *
 * <table cellpadding="3" cellspacing="0">
 * <caption>Configuration:</caption>
 * <tr><td valign="top">1.</td><td>System Property: default.log.level</td></tr>
 * <tr><td valign="top">2.</td><td>Resource: default.log.level</td></tr>
 * <tr><td valign="top">3.</td><td>Constant: DEFAULT_LOG_LEVEL</td></tr>
 * </table>
 */
public class LogHandlerImpl implements MutableLogHandler, LogConstants
{
  /**
   * Class information.
   */
  public static final String              CLASS = LogHandlerImpl.class.getName();

  /**
   * The default logging level for this class.
   */
  protected static final LogLevel        DEFAULT_LOG_LEVEL = LOG_LEVEL_ERROR;
  
  /**
   * Level given to each channel when it is created; later changes do not reach channels that
   * already exist.
   */
  private LogLevel                       m_level = DEFAULT_LOG_LEVEL;
  /**
   * Listeners in the order they were added; the fire methods call them in that order while holding
   * this list's lock.
   */
  private ArrayList                      m_listeners = new ArrayList(1);
  /**
   * Writers keyed by name. Its lock also serialises registering, unregistering and moving writers
   * between channels.
   */
  private Hashtable                      m_writers = new Hashtable();
  /**
   * Channels keyed by their trimmed dotted name; the root channel is stored under the empty
   * string.
   */
  private Hashtable                      m_channels = new Hashtable();

  /**
   * Constructs the log handler.
   */
  public LogHandlerImpl()
  {
    // Runs after the field initialisers, so if no configured level resolves, DEFAULT_LOG_LEVEL
    // stays in place.
    setDefaultLogLevel();
  }
  
  /**
   * Sets the default logging level.
   * 
   * <p>The default logging level is used for initializing the level of
   * each channel when it is created.</p> 
   *
   * @param level Logging level
   */
  public void setDefaultLogLevel(LogLevel level)
  {
    // Channels that already exist keep their level; only channels created from now on use the new
    // one.
    if (level != null)
    {
      m_level = level;
    }
    else
    {
      // A null level re-reads the configured level rather than clearing it.
      setDefaultLogLevel();
    }
  }

  /**
   * Sets the default logging level from the resources, system properties and
   * constants.
   * 
   * <p>If there is a name mismatch or error in the specifying the default
   * logging level, the current logging level is kept.</p> 
   */
  protected void setDefaultLogLevel()
  {
    // The system property wins over the resource; the resource is read only when the property is
    // absent or names no level.
    LogLevel level = getLogLevelFromValue(System.getProperty("default.log.level"));
    
    if (level == null)
    {
      level = getLogLevelFromValue(ResourceManager.getString(CLASS, "default.log.level", null));
    }
    // If neither source gives a usable value, the current level is kept, not reset to
    // DEFAULT_LOG_LEVEL.
    if (level != null)
    {
      m_level = level;
    }
  }

  /**
   * Returns the default logging level.
   *
   * @return Logging level
   */
  public LogLevel getDefaultLogLevel()
  {
    return m_level;
  }

  /**
   * Returns the table of registered writers.
   *
   * @return Writers table
   *
   * @see LogWriter
   */
  protected Hashtable getWriters()
  {
    return m_writers;
  }

  /**
   * Returns the table of channels.
   *
   * @return Channels table
   *
   * @see LogChannel
   */
  protected Hashtable getChannels()
  {
    return m_channels;
  }
  
  /**
   * Returns a logging level from the specified string value.
   *
   * <p>This method returns the {@link LogLevel logging level} whose name,
   * that is, {@link LogLevel#getName()} matches the value as a string.
   * If it cannot be found, then this method returns the {@link LogLevel}
   * whose code, that is, {@link LogLevel#getCode()} matches the value.
   * Finally, if no matching {@link LogLevel} can be found by name or by code,
   * then this method returns {@link LogLevel} whose mask, that is,
   * {@link LogLevel#getMask()} matches the value.</p>
   *
   * @param value Name, code or mask of the logging level
   *
   * @return Matching logging level; null if none found
   */
  protected LogLevel getLogLevelFromValue(String value)
  {
    LogLevel level = null;

    // A null value matches nothing and returns null without any lookup.
    if (value != null)
    {
      // Attempt by name first.
      level = LogLevel.getByName(value);
      // Order matters: when one string could match more than one lookup, the name match wins, then
      // the code, then the mask.
      if (level == null)
      {
        // If not found by name, attempt by code.
        level = LogLevel.getByCode(value);
      }
      if (level == null)
      {
        // If not found by name or by code, attempt by mask.
        level = LogLevel.getByMask(value);
      }
    }
    
    return level;
  }

  /**
   * Adds a log listener to this log handler.
   *
   * @param listener Log listener to add
   *
   * @see LogListener
   */
  public void addLogListener(LogListener listener)
  {
    if (listener != null)
    {
      synchronized (m_listeners)
      {
        // Duplicates are detected with equals(), so adding the same listener twice registers it
        // once.
        if (!m_listeners.contains(listener))
        {
          m_listeners.add(listener);
        }
      }      
    }
  }
  
  /**
   * Removes a log listener from this log handler.
   *
   * @param listener Log listener to remove
   *
   * @see LogListener
   */
  public void removeLogListener(LogListener listener)
  {
    if (listener != null)
    {
      // A listener not in the list is ignored.
      synchronized (m_listeners)
      {
        m_listeners.remove(listener);
      }
    }
  }
  
  /**
   * Registers a log writer with this log handler.
   *
   * @param writer Log writer to register
   *
   * @exception IllegalArgumentException if the writer is null or if the writer
   * name is null
   * @exception LogException if a log writer is already registered with the
   * same name
   *
   * @see LogWriter
   */
  public void registerWriter(LogWriter writer)
    throws LogException
  {
    String name = (writer != null) ? writer.getName() : null;

    if (name != null || writer == null)
    {
      if (writer != null)
      {
        // Register the log writer to the table under its name and
        // initialize it.
        synchronized (m_writers)
        {
          // The duplicate check and the put happen under one lock, so two threads cannot both
          // register the same name.
          if (m_writers.containsKey(name))
          {
            throw new LogException(CLASS,
                                   1,
                                   name);
          }
          // init() runs before the put, so a writer whose init throws is never registered and no
          // event is fired.
          writer.init();
          m_writers.put(name, writer);
        }
        // Listeners are notified after the writers lock is released.
        fireWriterRegistered(name);
      }
      else
      {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                    3,
                                                    "writer",
                                                    "null");
      }
    }
    else
    {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                    3,
                                                    "name",
                                                    "null");
    }
  }

  /**
   * Determines if this log handler has a log writer with the specified name
   * registered.
   *
   * @param name Log writer name to find
   *
   * @return true if the named log writer is registered
   *
   * @see LogWriter
   */
  public boolean hasWriter(String name)
  {
    // Hashtable rejects null keys, so a null name throws NullPointerException here instead of
    // returning false.
    return m_writers.containsKey(name);
  }
  
  /**
   * Returns the log writer registered with this log handler under the
   * specified name.
   *
   * @param name Name of the log writer to return
   *
   * @return Log writer or null if not found
   *
   * @exception IllegalArgumentException if the name is null
   *
   * @see LogWriter
   */
  public LogWriter getWriter(String name)
  {
    if (name != null)
    {
      return ((LogWriter)m_writers.get(name));
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "name",
                                                  "null");
    }
  }

  /**
   * Returns an enumeration of all registered log writers.
   *
   * @return Enumeration of log writers
   *
   * @see LogWriter
   */
  public Enumeration writers()
  {
    // Order is unspecified. Hashtable enumerations are not fail-fast, so writers registered or
    // removed meanwhile may or may not appear.
    return m_writers.elements();
  }
  
  /**
   * Unregisters a log writer from this log handler.
   *
   * @param name Name of the log writer to unregister
   *
   * @exception IllegalArgumentException if the name is null
   * @exception LogException if no log writer with that name is registered
   *
   * @see LogWriter
   */
  public void unregisterWriter(String name)
    throws LogException
  {
    if (name != null)
    {
      // Collects the channels the writer was removed from, so their events can be fired once the
      // lock is released.
      ArrayList            channels = null;
  
      synchronized (m_writers)
      {
        if (!m_writers.containsKey(name))
        {
          throw new LogException(CLASS,
                                 2,
                                 name);
        }
        // Remove the log writer from the registration table, remove it from
        // all channels that are using it and destroy it.
        LogWriter writer = (LogWriter)m_writers.get(name);
        // Every channel is asked to drop the writer before it is destroyed, so no channel keeps a
        // destroyed writer.
        Iterator it = new ArrayList(m_channels.keySet()).iterator();
  
        while (it.hasNext())
        {
          String channelName = (String)it.next();
          MutableLogChannel channel = (MutableLogChannel)m_channels.get(channelName);
          
          try
          {
            // A channel whose removeWriter throws LogException is left out of the notification
            // list; the loop goes on with the next channel.
            channel.removeWriter(name);
            if (channels == null)
            {
              channels = new ArrayList();
            }
            channels.add(channelName);
          }
          catch (LogException exception)
          {
            // Nothing here.
          }
        }
        // Removed from the table before destroy(); if destroy() throws, the writer is already
        // unregistered and no events are fired.
        m_writers.remove(name);
        writer.destroy();
      }
      // The per-channel writerRemoved events come first, then a single writerUnregistered event.
      if (channels != null)
      {
        // Notify the listeners if any that the log writer is removed from
        // a set of channels as well as what channels. If the set of channels
        // is empty, then the writer is no longer active.
        while (channels.size() > 0)
        {
          fireWriterRemoved(name, (String)channels.remove(0));
        }
      }
      fireWriterUnregistered(name);
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "name",
                                                  "null");
    }
  }
  
  /**
   * Adds a log writer to the specified logging channel.
   *
   * <p>The logging channel is created if it does not yet exist. Only registered
   * log writers may be added, or a {@link LogException log exception} is thrown.</p>
   *
   * @param writerName Name of the log writer to add
   * @param channelName Name of channel to add log writer
   *
   * @exception IllegalArgumentException if the writer name or the channelName
   * is null
   * @exception LogException if no log writer with that name is registered
   *
   * @see LogWriter
   * @see LogChannel
   */
  public void addWriter(String writerName, String channelName)
    throws LogException
  {
    if (writerName != null)
    {
      if (channelName != null)
      {
        // Holding the writers lock keeps the writer from being unregistered between the check and
        // the add. Channel creation inside takes the channels lock, so the lock order is writers,
        // then channels.
        synchronized (m_writers)
        {
          if (!m_writers.containsKey(writerName))
          {
            throw new LogException(CLASS,
                                   3,
                                   writerName);
          }
          
          // Add the log writer to the channel.
          MutableLogChannel channel = getMutableChannel(channelName);
          // Any channelCreated events for channels made by getMutableChannel reach listeners
          // before writerAdded, still under the writers lock.
          channel.addWriter(writerName);
        }
        // Notify the listeners if any that the log writer is added to the
        // channel.
        fireWriterAdded(writerName, channelName);
      }
      else
      {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                    3,
                                                    "channelName",
                                                    "null");
      }
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "writerName",
                                                  "null");
    }
  }
  
  /**
   * Removes a log writer from the specified logging channel.
   *
   * <p>If the channel does not exist, nothing is done; if the log writer is
   * not in the channel, the channel's {@link LogException} is thrown.</p>
   *
   * @param writerName Name of the log writer to remove
   * @param channelName Name of channel to remove log writer
   *
   * @exception IllegalArgumentException if the writer name or the channelName
   * is null
   * @exception LogException if the log writer is not in the channel
   *
   * @see LogWriter
   * @see LogChannel
   */
  public void removeWriter(String writerName, String channelName)
    throws LogException
  {
    if (writerName != null)
    {
      if (channelName != null)
      {
        boolean removed = false;

        synchronized (m_writers)
        {
          // A missing channel is not created here: nothing is removed and no event is fired.
          if (m_channels.containsKey(channelName))
          {
            // Remove the log writer from the channel.
            MutableLogChannel channel = (MutableLogChannel)
                m_channels.get(channelName);
            // A LogException from the channel propagates, and in that case no event is fired.
            channel.removeWriter(writerName);
            removed = true;
          }
        }
        if (removed)
        {
          // Notify the listeners if any that the log writer is removed from
          // the channel.
          fireWriterRemoved(writerName, channelName);
        }
      }
      else
      {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                    3,
                                                    "channelName",
                                                    "null");
      }
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "writerName",
                                                  "null");
    }
  }

  /**
   * Returns the channel corresponding to the specified name.
   *
   * <p>The log channel is created if it does not exist.</p>
   * 
   * @param name The root package name for this log channel; can be null or empty;
   *             null or empty are treated as the root channel
   * 
   * @return The log channel for the specified root package name
   * 
   * @see LogChannel
   */
  public LogChannel getChannel(String name)
  {
    // Always creates the channel (and any missing ancestors) if absent, so it never returns null.
    return getChannel(name, true);
  }
  
  /**
   * Returns the channel corresponding to the specified name.
   *
   * @param name The root package name for this log channel; can be null or empty;
   *             null or empty are treated as the root channel
   * @param create Controls whether the log channel is created if it does not exist
   *
   * @return The log channel for the specified root package name
   *
   * @see LogChannel
   */
  public LogChannel getChannel(String name, boolean create)
  {
    // With create false, an unknown name returns null.
    return getMutableChannel(name, create);
  }

  /**
   * Returns the channel corresponding to the specified name as a mutable
   * channel.
   *
   * <p>The log channel is created if it does not exist.</p>
   * 
   * @param name The root package name for this log channel; can be null or empty;
   *             null or empty are treated as the root channel
   * 
   * @return The log channel for the specified root package name
   * 
   * @see MutableLogChannel
   */
  public MutableLogChannel getMutableChannel(String name)
  {
    return getMutableChannel(name, true);
  }
  
  /**
   * Returns the channel corresponding to the specified name as a mutable
   * channel.
   *
   * @param name The root package name for this log channel; can be null or empty;
   *             null or empty are treated as the root channel
   * @param create Controls whether the log channel is created if it does not exist
   *
   * @return The log channel for the specified root package name
   *
   * @see MutableLogChannel
   */
  public MutableLogChannel getMutableChannel(String name, boolean create)
  {
    // Null becomes "", the root channel; other names are trimmed before lookup.
    String channelName;
    
    if (name != null)
    {
      channelName = name.trim();
    }
    else
    {
      channelName = "";
    }
    
    MutableLogChannel channel;
    // Creation holds the channels lock so the lookup and the building of the ancestor chain happen
    // as one step.
    if (create)
    {
      ArrayList channels = null;
      synchronized (m_channels)
      {
        channel = (MutableLogChannel)m_channels.get(channelName);
        if (channel == null)
        {
          channels = new ArrayList();
          
          // Initialize the member variables needed for creating and maintaining
          // the hierarchy of logging channels as registered in the channel
          // hash table.
          MutableLogChannel parentChannel = null;
          // Built one segment at a time. For "com.hp.x" the loop visits "", "com", "com.hp" and
          // "com.hp.x" and creates whichever are missing, each with the previous one as parent.
          StringBuffer      channelPath = new StringBuffer();
          // StringTokenizer skips empty tokens, so "a..b" is walked as "a" then "a.b".
          StringTokenizer   pathTokenizer = new StringTokenizer(channelName, ".");
          boolean           rootChannel = false;
          
          // Go through the package levels of the specified name away from the
          // root and create the channels if they do not exist.
          // Channel levels are represented by full or partial package. A full
          // package name means this is a concrete channel and not only a level
          // of the hierarchy.
          do
          {
            String name2 = channelPath.toString();
            
            // Locate the channel within the channel table, create it if it
            // does not exist.
            channel = (MutableLogChannel)m_channels.get(name2);
            if (channel == null)
            {
              // Every new channel starts at the handler's current default level.
              channel = new LogChannelImpl(this, parentChannel, name2, m_level);
              m_channels.put(name2, channel);
              // Names are recorded in creation order, root side first, so listeners hear about
              // parents before children.
              channels.add(name2);
            }
            parentChannel = channel;
            if (pathTokenizer.hasMoreTokens())
            {
              // Go down the hierarchy, add it to the channel path if not empty.
              String name3 = pathTokenizer.nextToken().trim();
            
              if (channelPath.length() > 0)
              {
                channelPath.append('.');
              }
              channelPath.append(name3);
            }
            else
            {
              // Stop once the end of the hierarchy is reached.
              rootChannel = true;
            }
          }
          while (!rootChannel);
        }
      }
      // Events are fired after the channels lock is released; channels is null when the channel
      // already existed, so nothing is fired.
      if (channels != null)
      {
        while (channels.size() > 0)
        {
          fireChannelCreated((String)channels.remove(0));
        }
      }
    }
    else
    {
      // Get the channel if it exists by name.
      channel = (MutableLogChannel)m_channels.get(channelName);
    }
    
    return channel;
  }
  
  /**
   * Returns the channel corresponding to the callers class.
   * 
   * <p>The channel is created if it does not exist.
   * 
   * @return The log channel for the callers class
   * 
   * @see LogChannel
   */
  public MutableLogChannel getMutableChannel()
  {
    // The channel is named after the caller as reported by ClassUtils.getCallingClass(), and is
    // created if absent.
    return getMutableChannel(ClassUtils.getCallingClass(), true);
  }
  
  /**
   * Returns the channel corresponding to the callers class.
   * 
   * @param create Controls whether the channel for the calling class is created
   *               if it does not exist
   *
   * @return The log channel for the callers class
   *
   * @see LogChannel
   */
  public MutableLogChannel getMutableChannel(boolean create)
  {
    return getMutableChannel(ClassUtils.getCallingClass(), create);
  }
  
  /**
   * Returns the channel corresponding to the root name.
   * 
   * <p>The channel is created if it does not exist.
   * 
   * @return The root log channel
   * 
   * @see LogChannel
   */
  public LogChannel getChannel()
  {
    // The empty name is the root channel, so this never creates any channel other than the root.
    return getChannel("");
  }
  
  /**
   * Returns the channel corresponding to the callers class.
   * 
   * @param create Controls whether the channel for the calling class is created
   *               if it does not exist
   *
   * @return The log channel for the callers class
   *
   * @see LogChannel
   */
  public LogChannel getChannel(boolean create)
  {
    // Unlike getChannel(), which returns the root, this one uses the calling class as the channel
    // name.
    return getChannel(ClassUtils.getCallingClass(), create);
  }
  
  /**
   * Returns an enumeration of channels.
   * 
   * @return Enumeration of channels
   */
  public Enumeration channels()
  {
    // Includes every intermediate level made during creation, not only the channels asked for by
    // name.
    return m_channels.elements();
  }
  
  /**
   * Notifies the registered log listeners of a writer registration event.
   * 
   * @param writerName Name of the writer
   *
   * @see LogListener
   */
  protected void fireWriterRegistered(String writerName)
  {
    // Listeners are called while this lock is held, so add and remove calls from other threads
    // wait until all have been notified.
    synchronized (m_listeners)
    {
      if (m_listeners.size() > 0)
      {
        // The event is built once and shared by all listeners.
        LogEvent event = new LogEvent(this,
                                      1,
                                      writerName,
                                      null);
        
        // The size is re-read each pass, so a listener added during a callback on this thread is
        // notified in the same round.
        for (int index = 0; index < m_listeners.size(); index++)
        {
          // Anything a listener throws is swallowed so that the remaining listeners are still
          // notified.
          try
          {
            ((LogListener)m_listeners.get(index)).writerRegistered(event);
          }
          catch (Throwable throwable)
          {
            // Nothing here.
          }
        }
      }
    }
  }

  /**
   * Notifies the regisered log listeners of a writer unregistration event.
   * 
   * @param writerName Name of the writer
   *
   * @see LogListener
   */
  protected void fireWriterUnregistered(String writerName)
  {
    synchronized (m_listeners)
    {
      if (m_listeners.size() > 0)
      {
        LogEvent event = new LogEvent(this,
                                      2,
                                      writerName,
                                      null);
        
        // The loop re-reads the size and swallows listener failures, as in fireWriterRegistered.
        for (int index = 0; index < m_listeners.size(); index++)
        {
          try
          {
            ((LogListener)m_listeners.get(index)).writerUnregistered(event);
          }
          catch (Throwable throwable)
          {
            // Nothing here.
          }
        }
      }
    }
  }

  /**
   * Notifies the regisered log listeners of a writer add event to a channel.
   * 
   * @param writerName Name of the writer
   * @param channelName Name of channel the writer is added to
   *
   * @see LogListener
   */
  protected void fireWriterAdded(String writerName, String channelName)
  {
    synchronized (m_listeners)
    {
      if (m_listeners.size() > 0)
      {
        // Carries both the writer name and the channel name.
        LogEvent event = new LogEvent(this,
                                      3,
                                      writerName,
                                      channelName);
        
        for (int index = 0; index < m_listeners.size(); index++)
        {
          try
          {
            ((LogListener)m_listeners.get(index)).writerAdded(event);
          }
          catch (Throwable throwable)
          {
            // Nothing here.
          }
        }
      }
    }
  }

  /**
   * Notifies the regisered log listeners of a writer remove event from a channel.
   * 
   * @param writerName Name of the writer
   * @param channelName Name of channel the writer is removed from
   *
   * @see LogListener
   */
  protected void fireWriterRemoved(String writerName, String channelName)
  {
    synchronized (m_listeners)
    {
      if (m_listeners.size() > 0)
      {
        // Fired once per channel from unregisterWriter and once from removeWriter.
        LogEvent event = new LogEvent(this,
                                      4,
                                      writerName,
                                      channelName);
        
        for (int index = 0; index < m_listeners.size(); index++)
        {
          try
          {
            ((LogListener)m_listeners.get(index)).writerRemoved(event);
          }
          catch (Throwable throwable)
          {
            // Nothing here.
          }
        }
      }
    }
  }

  /**
   * Notifies the regisered log listeners of a channel created event.
   * 
   * @param channelName Name of channel that was created
   *
   * @see LogListener
   */
  protected void fireChannelCreated(String channelName)
  {
    synchronized (m_listeners)
    {
      if (m_listeners.size() > 0)
      {
        // No writer name; only the channel name is set.
        LogEvent event = new LogEvent(this,
                                      5,
                                      null,
                                      channelName);
        
        for (int index = 0; index < m_listeners.size(); index++)
        {
          try
          {
            ((LogListener)m_listeners.get(index)).channelCreated(event);
          }
          catch (Throwable throwable)
          {
            // Nothing here.
          }
        }
      }
    }
  }

  /**
   * Returns a string representation of this logging object.
   *
   * @return String representation of the logging object
   */
  public String toString()
  {
    // Prints both tables in full, so the output grows with the number of writers and channels.
    return getClass().getName() +
           "[writers=" + getWriters() +
           ", channels=" + getChannels() + "]";
  }
}
