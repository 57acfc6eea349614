package com.hp.mwlabs.common.util;

/**
 * Thrown when a thread releases, upgrades or downgrades a reader/writer lock it does not hold.
 */
public class ReaderWriterLockUnheldException extends Exception
{
   public static final String CLASS = ReaderWriterLockUnheldException.class.getName();

   public ReaderWriterLockUnheldException()
   {
      super();
   }
}
