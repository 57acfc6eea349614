package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.Logger;

/**
 * Basic and default implementation of {@link com.hp.mw.common.util.logging.Logger}: a name and
 * the channel it logs to.
 */
public class LoggerImpl implements Logger
{
  /**
   * Class information.
   */
  public static final String  CLASS = LoggerImpl.class.getName();

  private LogChannel          m_channel;
  private String              m_name;

  /**
   * Constructs the logger.
   *
   * @param channel Channel the logger logs to
   * @param name Name of the logger
   */
  public LoggerImpl(LogChannel channel, String name)
  {
    m_channel = channel;
    m_name = name;
  }

  /**
   * Returns the name of this logger.
   *
   * @return Name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the channel this logger logs to.
   *
   * @return Channel
   */
  public LogChannel getChannel()
  {
    return m_channel;
  }

  /**
   * Returns a string representation of this logger.
   *
   * @return String representation
   */
  public String toString()
  {
    return getClass().getName() + "[name=" + getName() + ", channel=" + getChannel() + "]";
  }
}
