package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogLevel;

import java.util.ArrayList;

/**
 * Provides methods for creating active log messages for a specified channel.
 */
public class LogMessageFactory
{
  /**
   * Class information.
   */
  public static final String     CLASS = LogMessageFactory.class.getName();

  private LogChannel             m_channel;
  private ArrayList              m_messages;

  /**
   * Constructs the log message factory.
   * 
   * @param channel Channel associated with this factory
   * 
   * @exception IllegalArgumentException if the channel is null
   * 
   * @see LogChannel
   */
  public LogMessageFactory(LogChannel channel)
  {
    setChannel(channel);
    // Initial capacity matches the cache limit of 32 enforced in putMessage.
    m_messages = new ArrayList(32);
  }

  /**
   * Sets the channel associated with this factory.
   * 
   * @param channel Channel to associate
   * 
   * @exception IllegalArgumentException if the channel is null
   * 
   * @see LogChannel
   */
  protected void setChannel(LogChannel channel)
  {
    if (channel != null)
    {
      m_channel = channel;
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "channel",
                                                  "null");
    }
  }
  
  /**
   * Returns the channel associated with this factory.
   * 
   * @return Channel
   * 
   * @see LogChannel
   */
  protected LogChannel getChannel()
  {
    return m_channel;
  }
  
  /**
   * Returns the messages cache associated with this factory.
   *
   * @return Messages cache
   */
  protected ArrayList getMessages()
  {
    return m_messages;
  }
  
  /**
   * Returns an active log message.
   * 
   * @param level Logging level of the log message
   * @param format Message format of the log message
   * 
   * @return Active log message
   * 
   * @see ActiveLogMessage
   */
  public ActiveLogMessage getMessage(LogLevel level, String format)
  {
    ActiveLogMessage message;
    // The cache is shared between threads; taking and removing a message under one lock keeps two
    // callers from getting the same instance.
    synchronized (m_messages)
    {
      if (m_messages.size() > 0)
      {
        // Reuse a cached message.
        message = (ActiveLogMessage)m_messages.get(0);
        // Only level and format are reset on reuse. The channel stays as it was, which is this
        // factory's channel because putMessage accepts no other.
        m_messages.remove(0);
        
        // Set the logging level and message format.
        message.setLevel(level);
        message.setFormat(format);
      }
      else
      {
        // Create an active log message as no cached one is available.
        message = new ActiveLogMessage(m_channel, level, format);
      }
    }
    
    return message;
  }
  
  /**
   * Puts back an active log message.
   * 
   * <p>The message is cached for reuse if the cache is not full.</p>
   * 
   * @param message Message to be put back
   * 
   * @see ActiveLogMessage
   */
  public void putMessage(ActiveLogMessage message)
  {
    // Compared by reference: only a message for this exact channel object may enter the cache; any
    // other throws.
    if (message.getChannel() == m_channel)
    {
      synchronized (m_messages)
      {
        // Put back to the cache if it is not full.
        if (m_messages.size() < 32)
        {
          // Once 32 messages are cached, further returned messages are dropped rather than cached.
          m_messages.add(message);
        }
      }
    }
    else
    {
      throw new LocalizedIllegalArgumentException(CLASS, 1);
    }
  }
  
  /**
   * Returns a string representation of this object.
   *
   * @return String representation of the object
   */
  public String toString()
  {
    return getClass().getName() +
      "[channel=" + getChannel() + "messages=" + getMessages() + "]";
  }
}
