package com.hp.mwlabs.common.util;

/**
 * Thrown when a reader/writer lock cannot be acquired within the timeout.
 */
public class ReaderWriterLockTimeoutException extends Exception
{
   public static final String CLASS = ReaderWriterLockTimeoutException.class.getName();

   public ReaderWriterLockTimeoutException()
   {
      super();
   }
}
