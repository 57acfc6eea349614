package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.common.lang.LocalizedIllegalStateException;
import com.hp.mw.common.util.logging.AbstractLogWriter;
import com.hp.mw.common.util.logging.LogException;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mw.common.util.logging.LogMessageFormat;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * File-based log writer with {@link LogFileOutputStream circular file management}.
 * 
 * <table cellpadding="3" cellspacing="0">
 * <tr valign="top">
 * <th align="left" colspan="2">Properties</th>
 * </tr>
 * <tr valign="top"><td>1.</td><td>directory</td></tr>
 * <tr valign="top"><td>2.</td><td>prefix</td></tr>
 * <tr valign="top"><td>3.</td><td>suffix</td></tr>
 * <tr valign="top"><td>4.</td><td>maxSize</td></tr>
 * <tr valign="top"><td>5.</td><td>maxFiles</td></tr>
 * <tr valign="top"><td>6.</td><td>minAge</td></tr>
 * <tr valign="top"><td>7.</td><td>period</td></tr>
 * </table>
 * 
 * @see LogWriter
 * @see LogFileOutputStream
 */
public class TextFileLogWriter extends AbstractLogWriter
{
  /**
   * Class information.
   */
  public static final String   CLASS = TextFileLogWriter.class.getName();
  
  /**
   * No default: init() throws LogException until setDirectory has been called.
   */
  private File                 m_directory = null;
  private String               m_prefix;
  private String               m_suffix;
  private long                 m_maxSize;
  private int                  m_maxFiles;
  private long                 m_minAge;
  private long                 m_period;
  private LogFileOutputStream  m_outputStream;
  private PrintWriter          m_writer;
  
  /**
   * Constructs the log writer.
   */
  public TextFileLogWriter()
  {
    // A null prefix and suffix select the built-in fallback value.
    setPrefix(null);
    setSuffix(null);
    // 65536 is 64 * 1024, i.e. 64K, well above the 1K minimum setMaxSize requires.
    setMaxSize(65536);
    setMaxFiles(5);
    // 24*60*60*1000 = 86,400,000 ms, one day.
    setMinAge(24*60*60*1000);
    // 60*1000 = 60,000 ms, one minute, above the 10,000 ms minimum.
    setPeriod(60*1000);
    m_outputStream = null;
    m_writer = null;
  }
  
  /**
   * Returns a message format for the log messages to be written.
   * 
   * @return Log message format
   * 
   * @see LogMessageFormat
   */
  protected LogMessageFormat createMessageFormat()
  {
    return new FlowLogMessageFormat();
  }
  
  /**
   * Sets the directory in which the log files are to be created.
   * 
   * @param directory Directory for log files
   */
  public void setDirectory(File directory)
  {
    if (directory != null)
    {
      // The directory must already exist when this is called; it is not created.
      if (directory.isDirectory())
      {
        m_directory = directory;
      }
      else
      {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                    2,
                                                    "directory");
      }
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "directory",
                                                  "null");
    }
  }
  
  /**
   * Returns the directory for the log files.
   * 
   * @return Directory
   */
  public File getDirectory()
  {
    return m_directory;
  }
  
  /**
   * Sets the prefix for the log files.
   * 
   * @param prefix File prefix
   */
  public void setPrefix(String prefix)
  {
    // A null or empty prefix selects the fallback rather than being stored.
    if (prefix != null && prefix.length() > 0)
    {
      m_prefix = prefix;
    }
    else
    {
      m_prefix = ".ubs";
    }
  }
  
  /**
   * Returns the prefix for the log files.
   * 
   * @return File prefix for the log files
   */
  public String getPrefix()
  {
    return m_prefix;
  }
  
  /**
   * Sets the suffix for the log files.
   * 
   * @param suffix File suffix
   */
  public void setSuffix(String suffix)
  {
    // A null or empty suffix selects the fallback rather than being stored.
    if (suffix != null && suffix.length() > 0)
    {
      m_suffix = suffix;
    }
    else
    {
      m_suffix = ".ubs";
    }
  }
  
  /**
   * Returns the suffix for the log files.
   * 
   * @return File suffix
   */
  public String getSuffix()
  {
    return m_suffix;
  }
  
  /**
   * Sets the maximum size of the log files before a file rollover is done.
   * 
   * @param maxSize Maximum size
   */
  public void setMaxSize(long maxSize)
  {
    // Anything below 1024 is rejected, so the smallest allowed size is 1K.
    if (maxSize >= 1024)
    {
      m_maxSize = maxSize;
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "maxSize",
                                                  "< 1K");
    }
  }
  
  /**
   * Returns the maximum size of the log files.
   * 
   * @return Maximum file size
   */
  public long getMaxSize()
  {
    return m_maxSize;
  }
  
  /**
   * Sets the maximum number of log files that can be used.
   * 
   * @param maxFiles Maximum number of log files
   */
  public void setMaxFiles(int maxFiles)
  {
    // At least one file is required.
    if (maxFiles >= 1)
    {
      m_maxFiles = maxFiles;
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "maxFiles",
                                                  "< 1");
    }
  }
  
  /**
   * Returns the maximum number of log files that can be used.
   * 
   * @return Maximum number of log files
   */
  public int getMaxFiles()
  {
    return m_maxFiles;
  }
  
  /**
   * Sets the minimum age of a log file in milliseconds.
   * 
   * <p>Only log files that are older than this minimum age will be considered 
   * for deletion.</p>
   * 
   * @param minAge Minimum age in milliseconds
   */
  public void setMinAge(long minAge)
  {
    // Zero and negative ages are rejected.
    if (minAge > 0L)
    {
      m_minAge = minAge;
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  2,
                                                  "minAge");
    }
  }

  /**
   * Returns the minimum age of a log file in milliseconds.
   * 
   * @return Minimum age in milliseconds
   */
  public long getMinAge()
  {
    return m_minAge;
  }

  /**
   * Sets the period between file sizing checks in milliseconds.
   * 
   * @param period Sizing check period in milliseconds
   */
  public void setPeriod(long period)
  {
    // The smallest allowed period is 10,000 ms, i.e. 10 seconds.
    if (period >= 10*1000)
    {
      m_period = period;
    }
    else
    {
      throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS,
                                                  3,
                                                  "period",
                                                  "< 10000");
    }
  }
  
  /**
   * Returns the period between file sizing checks.
   * 
   * @return Sizing check period in milliseconds
   */
  public long getPeriod()
  {
    return m_period;
  }
  
  /**
   * Returns the underlying {@link LogFileOutputStream} used for writing.
   * 
   * @return Output stream
   * 
   * @see LogFileOutputStream
   */
  protected LogFileOutputStream getOutputStream()
  {
    return m_outputStream;
  }
  
  /**
   * Initializes this log writer.
   * 
   * @exception LogException if this log writer could not be initialized
   */
  public void init()
    throws LogException
  {
    if (m_directory != null)
    {
      destroy();
      try
      {
        // The settings are copied into the stream here, so setters called after init() have no
        // effect until init() runs again.
        m_outputStream = new LogFileOutputStream(m_directory,
                                                 m_prefix,
                                                 m_suffix,
                                                 m_maxSize,
                                                 m_maxFiles,
                                                 m_minAge,
                                                 m_period);
        // OutputStreamWriter without a charset encodes with the platform default charset.
        m_writer = new PrintWriter(new OutputStreamWriter(m_outputStream));
      }
      catch (IOException exception)
      {
        throw new LogException(CLASS,
                               1,
                               exception);
      }
    }
    else
    {
      throw new LogException(CLASS,
                             2);
    }
  }
  
  /**
   * Writes log message to this writer.
   * 
   * @param message Log message
   * 
   * @return True if message was written
   */
  public boolean write(LogMessage message)
  {
    // m_writer is null before init() and after destroy(), so writing then throws
    // IllegalStateException.
    if (m_writer != null)
    {
      // Format the log message into the output stream.
      m_writer.println(getMessageFormat().format(message));
      // Flush the message for writing to the file.
      m_writer.flush();
    }
    else
    {
      throw new LocalizedIllegalStateException(CLASS, 3);
    }
    
    // Returns true whenever it does not throw.
    return true;
  }
  
  /**
   * Destroys this log writer.
   * 
   * @exception LogException if this log writer could not be destroyed
   */
  public void destroy()
    throws LogException
  {
    // Calling destroy again, or before init, does nothing.
    if (m_writer != null)
    {
      // Closing the PrintWriter closes the OutputStreamWriter and the file stream beneath it.
      m_writer.close();
      m_writer = null;
      m_outputStream = null;
    }
  }
  
  /**
   * Returns a string representation of this log writer.
   * 
   * @return String representation
   */
  public String toString()
  {
    return getClass().getName() +
           "[directory=" + getDirectory() + "]";
  }
}
