package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.io.LocalizedIOException;
import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
  * Class for writing to a file used to store log information.
  */

  public class LogFileOutputStream extends OutputStream
  {
    /**
      * Name of this class.
      */

    public static final String CLASS = classForName("com.hp.mwlabs.common.util.logging.LogFileOutputStream").getName();

    /**
      * Class used to monitor and maintain the files found in the log directory.
      */

    static class LogFileMonitor extends TimerTask implements FilenameFilter
    {
      /**
        * Date format used to generate file names.
        */

      protected DateFormat m_dateFormat;

      private final LogFileOutputStream owner;

      public LogFileMonitor(LogFileOutputStream owner)
      {
        this.owner = owner;
        // Construct and initialize date format used to generate new file names.

        m_dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Names get a 14-digit local timestamp, so rolled files sort by name in rollover order
        // within one zone.
        m_dateFormat.setTimeZone(TimeZone.getDefault());
      }

      /**
        * Timed event triggered by internal timer watching file size and number.
        */

      public void run()
      {
        // If the size of the active output file has exceeded the specified maximum,
        // create a new output file to write log messages.

        if (owner.m_length >= owner.m_maxSize)
        {
          // write, flush and close lock the same owner object, so no bytes are written while the
          // stream is swapped.
          synchronized (owner)
          {
            if (owner.m_closed)
            {
              return;
            }

            // Construct new name for existing output file and rename it.

            try
            {
              File file;

              // Close the active output file.

              owner.m_outputStream.close();

              // Rename the current output file.

              file = new File(owner.m_directory, new StringBuffer().append(owner.m_prefix).append(m_dateFormat.format(new Date(System.currentTimeMillis()))).append(owner.m_suffix).toString());
              // The stream is closed before the rename, so the file being renamed is no longer
              // open for writing here.
              boolean renamed = owner.m_file.renameTo(file);

              // Create a new active output file and open it.

              owner.m_file   = new File(owner.m_directory, new StringBuffer().append(owner.m_prefix).append("active").append(owner.m_suffix).toString());
              // The new active file is opened with append false after a successful rename, and
              // appended to otherwise; its length is then taken from the file.
              owner.m_outputStream = new FileOutputStream(owner.m_file.getAbsolutePath(), !renamed);
              owner.m_length = owner.m_file.length();
            }
            catch (IOException e)
            {
              // After an IOException the rollover stops where it failed, but the purge below still
              // runs.
              e.printStackTrace();
            }
         }

          // If the number of instances stored in the message directory exceeds
          // the specified maximum, delete the oldest file(s) that exceed limit.

          File[] files;

          // Purging runs only on ticks where the size limit was reached. The filter excludes the
          // active file from the count.
          files = owner.m_directory.listFiles(this);

          // listFiles returns null when the directory cannot be read, and then nothing is deleted.
          if ((files != null) && (files.length > owner.m_maxFiles))
          {
            TreeMap files2;

            // The map is keyed by modification time in ascending order. Files with an identical
            // millisecond timestamp share one key, so only the last one put remains a candidate.
            files2 = new TreeMap();

            // Create an ordered list of files to be deleted (ascending by
            // last modified time). Only include files that are older than the
            // specified minimum age.

            for (int i = 0 ; i < files.length ; i++)
            {
              // Files younger than m_minAge are never deleted, so the count can stay above
              // m_maxFiles.
              if ((System.currentTimeMillis() - files[i].lastModified()) >= owner.m_minAge)
              {
                files2.put(new Date(files[i].lastModified()), files[i]);
              }
            }

            // Remove and delete extra files that exceed specified maximum.

            Iterator iterator = files2.values().iterator();

            // j is the excess count. With 8 files and m_maxFiles 5, up to the 3 oldest eligible
            // files are deleted.
            for (int i = 0, j = files.length - owner.m_maxFiles ; (i < j) && iterator.hasNext() ; i++)
            {
              ((File)iterator.next()).delete();
            }
          }
        }
      }

      /**
        * Accept files that do not correspond to currently active file and
        * match specified criteria.
        *
        * @param  directory Directory in which file was found.
        * @param  name      Name of found file.
        *
        * @return True if file should be included in file list returned by listFiles()
        */

      public boolean accept(File directory, String name)
      {
        // This matches prefix and suffix but excludes the active file's own name.
        return (name.equals(owner.m_file.getName()) == false &&
          name.startsWith(owner.m_prefix) && name.endsWith(owner.m_suffix));
      }
    }

    /**
      * Directory in which files are created and accessed.
      */

    private File m_directory;

    /**
      * Specifies prefix prepended to names of files.
      */

    private String m_prefix;

    /**
      * Specifies suffix appended to names of files.
      */

    private String m_suffix;

    /**
      * Specifies maximum size of logged messages file.
      */

    private long m_maxSize;

    /**
      * Specifies maximum number of logged messages files to maintain at once.
      */

    private int m_maxFiles;

    /**
      * Specifies minimum age of files to be deleted when purging old logged
      * messages files.
      */

    private long m_minAge;

    /**
      * The currently active output file to which all log messages are written.
      */

    private File m_file;

    /**
      * The output stream used to write log messages to the active message output
      * file.
      */

    private OutputStream m_outputStream;

    /**
      * Current length of active file.
      */

    private volatile long m_length;

    /**
      * Set once this stream has been closed.
      */

    private boolean m_closed;

    /**
      * Period used to check size and count of log message files.
      */

    private long m_period;

    /**
      * Internal timer created to check logged message file size and number.
      */

    private Timer m_timer;

    /**
      * Initialize a log file output stream that will operate out of the
      * specified directory using specified configuration information.
      *
      * @param  directory Directory in which logging takes place.
      * @param  prefix    Prefix for file names.
      * @param  suffix    Suffix for file names.
      * @param  maxSize   Maximum size of a single message file.
      * @param  maxFiles  Maximum number of message files maintained by this
      *                   stream.
      * @param  minAge    Minimum age, in milliseconds, before file(s) are purged.
      * @param  period    Timer period used to check file size and number.
      *
      * @exception  IOException  File does not exist or can not be read/written.
      */

    public LogFileOutputStream(File directory, String prefix, String suffix,
      long maxSize, int maxFiles, long minAge, long period) throws IOException
    {
      // Initialize and configure this stream based on the specified
      // configuration information.

      setDirectory(directory);
      setPrefix(prefix);
      setSuffix(suffix);
      setMaxSize(maxSize);
      setMaxFiles(maxFiles);
      setMinAge(minAge);

      // Initialize and open currently active output file.

      m_file   = new File(m_directory, new StringBuffer().append(m_prefix).append("active").append(m_suffix).toString());
      // The existing active file is appended to. File.length() gives 0 for a missing file, so
      // rollover counts bytes from earlier runs.
      m_length = m_file.length();
      m_outputStream = new FileOutputStream(m_file.getAbsolutePath(), true);

      // Start the timer which will check file size and number.

      m_period = 0;
      // m_period is 0 so that setPeriod always sees a change and starts the timer. A period below
      // 10000 throws instead.
      m_timer  = null;

      try
      {
        setPeriod(period);
      }
      catch (RuntimeException e)
      {
        m_outputStream.close();
        throw e;
      }
    }

    /**
      * Initialize a log file output stream that will operate out of the
      * specified directory using specified configuration information. See
      * constructor for more information..
      *
      * @param  directory Directory in which logging takes place.
      * @param  prefix    Prefix for file names.
      * @param  suffix    Suffix for file names.
      *
      * @exception  IOException  File does not exist or can not be read/written.
      */

    public LogFileOutputStream(File directory, String prefix, String suffix)
      throws IOException
    {
      // The defaults are 64 KB per file, 5 files, a minimum age of 8 h (28,800,000 ms) and a check
      // every 60 s.
      this(directory, prefix, suffix, 64*1024, 5, 8*60*60*1000, 60*1000);
    }

    /**
      * Initialize a log file output stream that will operate out of the
      * specified directory using specified configuration information.
      *
      * @param  directory Directory in which logging takes place.
      *
      * @exception  IOException  File does not exist or can not be read/written.
      */

    public LogFileOutputStream(File directory) throws IOException
    {
      // Null prefix and suffix fall back to the defaults in setPrefix and setSuffix.
      this(directory, null, null);
    }

    /**
      * Specifies the directory in which the log message file(s) should
      * be found. If the designated directory does not exist, an exception will
      * be thrown.
      *
      * @param  directory  File object for logged messages directory.
      *
      * @exception  IOException  Designated directory is not a directory.
      */

    protected void setDirectory(File directory) throws IOException
    {
      if (directory != null)
      {
        // The directory must already exist, and it is not created.
        if (directory.isDirectory() != false)
        {
          m_directory = directory;
        }
        else
        {
          throw new LocalizedIOException(LocalizedIOException.CLASS, 5, directory);
        }
      }
      else
      {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "directory", "null");
      }
   }

    /**
      * Get the directory in which logging occurs.
      *
      * @return Directory in which logging occurs.
      */

    protected File getDirectory()
    {
      return m_directory;
    }

    /**
      * Specifies prefix prepended to names of files.
      *
      * @param  prefix  File name prefix; must be valid file name string.
      */

    protected void setPrefix(String prefix)
    {
      if (prefix != null && prefix.length() > 0)
      {
        m_prefix = prefix;
      }
      else
      {
        // A null or empty prefix gets this default.
        m_prefix = "ubs.";
      }
    }

    /**
      * Get the prefix used for file names.
      *
      * @return The prefix used for file names.
      */

    protected String getPrefix()
    {
      return m_prefix;
    }

    /**
      * Specifies suffix appended to names of files.
      *
      * @param  suffix  File name suffix; must be valid suffix string.
      */

    protected void setSuffix(String suffix)
    {
      if (suffix != null && suffix.length() > 0)
      {
        m_suffix = suffix;
      }
      else
      {
        // A null or empty suffix gets this default.
        m_suffix = ".log";
      }
    }

    /**
      * Get the suffix used for file names.
      *
      * @return The suffix used for file names.
      */

    protected String getSuffix()
    {
      return m_suffix;
    }

    /**
      * Specifies maximum size of logged messages file.
      *
      * @param  maxSize  Maximum size, in bytes, of logged messages file.
      */

    public void setMaxSize(long maxSize)
    {
      // The minimum is 1024 bytes.
      if (maxSize >= 1024)
      {
        m_maxSize = maxSize;
      }
      else
      {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "maxSize", "< 1K");
      }
   }

    /**
      * Get the maximum size of a log message file.
      *
      * @return The maximum size of a log message file.
      */

    public long getMaxSize()
    {
      return m_maxSize;
    }

    /**
      * Specifies maximum number of logged messages files to maintain at once.
      *
      * @param  maxFiles  Maximum number of log message files to maintain.
      */

    public void setMaxFiles(int maxFiles)
    {
      // At least one rolled file must be allowed.
      if (maxFiles >= 1)
      {
        m_maxFiles = maxFiles;
      }
      else
      {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "maxFiles", "< 1");
      }
    }

    /**
      * Get the maximum number allowed of log message files.
      *
      * @return The maximum number allowed of log message files.
      */

    public int getMaxFiles()
    {
      return m_maxFiles;
    }

    /**
      * Specifies minimum age of files to be deleted when purging old log message
      * files.
      *
      * @param  minAge  Minimum age, in milliseconds, before file(s) are purged.
      */

    public void setMinAge(long minAge)
    {
      // This is unchecked. Zero or a negative value lets any file qualify for deletion.
      m_minAge = minAge;
    }

    /**
      * Get the minimum age of a log message file before it can be deleted.
      *
      * @return The minimum age of a log message file before it can be deleted.
      */

    public long getMinAge()
    {
      return m_minAge;
    }

    /**
      * Specifies the period used to check file size and count.
      *
      * @param period Period used to check file size and number.
      */

    public void setPeriod(long period)
    {
      if (period >= 10*1000)
      {
        // Setting the current period again keeps the running timer.
        if (period != m_period)
        {
          m_period = period;

          if (m_timer != null)
          {
            // The old timer is cancelled so that two monitors never run at once.
            m_timer.cancel();
          }

          // This is a daemon timer, so it does not keep the JVM alive. The first check runs 1 s
          // after scheduling.
          m_timer  = new Timer(true);
          m_timer.schedule(new LogFileMonitor(this), 1000, m_period);
        }
      }
      else
      {
        throw new LocalizedIllegalArgumentException(LocalizedIllegalArgumentException.CLASS, 3, "period", "< 10000");
      }
    }

    /**
      * Get the period used to check file size and count.
      *
      * @return Period used to check file size and number.
      */

    public long getPeriod()
    {
      return m_period;
    }

    /**
      * Writes a single byte to the log file output stream.
      *
      * @param  b  Byte to write to log file output stream.
      *
      * @exception  IOException  An I/O error occurred.
      */

    public synchronized void write(int b) throws IOException
    {
      m_outputStream.write(b);
      // The byte count drives rollover in LogFileMonitor.run.
      m_length += 1;
    }

    /**
      * Write an array of bytes to the log file output stream.
      *
      * @param  buffer  Byte array to write to log file output stream.
      * @param  offset  Offset into byte array to begin writing.
      * @param  length  Number of bytes in byte array to write.
      *
      * @exception  IOException  An I/O error occurred.
      */

    public synchronized void write(byte[] buffer, int offset, int length) throws IOException
    {
      m_outputStream.write(buffer, offset, length);
      m_length += length;
    }

    /**
      * Flushes the log file output stream.
      *
      * @exception  IOException  An I/O error occurred.
      */

    public synchronized void flush() throws IOException
    {
      m_outputStream.flush();
    }

    /**
      * Closes the log file output stream.
      *
      * @exception  IOException  An I/O error occurred.
      */

    public synchronized void close() throws IOException
    {
      // m_timer is never null here, because the constructor either starts it through setPeriod or
      // throws.
      m_closed = true;
      m_timer.cancel();
      m_outputStream.close();
    }

    /**
      * Return a string representation of this log file output stream.
      *
      * @return String representing basic information about this stream that allows instance to be identified.
      */

    public String toString()
    {
      return new StringBuffer().append(getClass().getName()).append("[").append("directory=").append(getDirectory()).append(", prefix=").append(getPrefix()).append(", suffix=").append(getSuffix()).append("]").toString();
    }

    /**
      * Load the specified class. This method may throw no class definition errors since it
      * is assumed that if the class is not found, something major has occured.
      *
      * @param  name  Name of class to load.
      *
      * @return The class that was loaded.
      *
      * @exception  NoClassDefFoundError  The class could not be found.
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
        // As in LogChannelImpl, the unchecked error lets this be used in the static CLASS
        // initializer.
        throw new NoClassDefFoundError(e.getMessage());
      }

      return ret;
     }
  }
