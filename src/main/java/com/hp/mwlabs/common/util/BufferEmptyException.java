package com.hp.mwlabs.common.util;

import com.hp.mw.common.lang.LocalizedIllegalStateException;

/**
 * Thrown when a ring buffer is empty.
 */
public class BufferEmptyException extends LocalizedIllegalStateException
{
   public static final String CLASS = BufferEmptyException.class.getName();

   /**
    * @param resourceBundle  The bundle holding the message.
    * @param resourceKey  The key of the message.
    */
   public BufferEmptyException(String resourceBundle, int resourceKey)
   {
      super(resourceBundle, resourceKey);
   }
}
