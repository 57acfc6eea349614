package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.LocalizedIllegalStateException;

/**
 * Thrown when a ring buffer is full.
 */
public class BufferFullException extends LocalizedIllegalStateException
{
   public static final String CLASS = BufferFullException.class.getName();

   /**
    * @param resourceBundle  The bundle holding the message.
    * @param resourceKey  The key of the message.
    */
   public BufferFullException(String resourceBundle, int resourceKey)
   {
      super(resourceBundle, resourceKey);
   }
}
