package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

/**
 * <code>SEA</code> is a class which has methods for simple data encoding
 * ("SEA" means "simple encoding algorithm.") The data is encoded and decoded
 * in place using 15 rounds of a keyed byte transformation followed by a
 * reversal of the data. The result is <i>not</i> secure.
 */
public abstract class SEA
{
   /**
    * Decode needs the same key that encode used.
    */
   public static final String CLASS = SEA.class.getName();
   public static final String COPYRIGHT = "(c) Copyright Example Software Corp 2001";

   /**
    * The default key. Its bytes are filled in from the text of
    * {@link #COPYRIGHT} when the class is loaded.
    */
   public static final byte[] DEFAULT_KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                                             0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
   static
   {
      for (int index = 0; index < DEFAULT_KEY.length; ++index)
         DEFAULT_KEY[index] = (byte)(COPYRIGHT.charAt(index + 0x0e));
   }

   /**
    * Encodes the supplied data.
    * <p>
    * Note: This is not particularly secure or strong.
    * @param key
    *    encoding key.
    * @param data
    *    data to be encoded.
    * @exception java.lang.IllegalArgumentException
    *    if the specified key is not valid.
    */
   public static void encode(byte[] key, byte[] data)
   {
      // A null key throws NullPointerException here, and an empty key is refused below. Empty data
      // passes through unchanged.
      if (key.length > 0)
      {
         // Run the data through the key 15 times
         int size = data.length;
         for (int pass = 0; pass < 15; pass++)
         {
            // The key index restarts at 0 on every pass, and decode relies on this.
            int keyIndex = 0;
            int index = 0;
            while (index < size)
            {
               data[index] = (byte)(data[index] ^ key[keyIndex]);
               // The increment comes after the XOR and wraps within a byte. For example, data 0x41
               // with key 0x10 gives 0x51 and then 0x52, and 0xFF would become 0x00.
               data[index]++;
               keyIndex++;
               index++;    // step to the next byte.

               // Wrap around to the start of the key.
               if (keyIndex == key.length)
                  keyIndex = 0;
            }
            reverse(data);
         }
      }
      else
         throw new LocalizedIllegalArgumentException(CLASS, "MSG_INVALID_KEY_LENGTH", new Integer(key.length));
   }

   /**
    * Decodes the supplied data.
    * <p>
    * Note: This is not particularly secure or strong.
    * @param key
    *    private key.
    * @param data
    *    data to be decoded.
    * @exception java.lang.IllegalArgumentException
    *    if the specified key is not valid.
    */
   public static void decode(byte[] key, byte[] data)
   {
      // The process of decoding data is the simple reversing of
      //     the above .encode() method.
      if (key.length > 0)
      {
         int size = data.length;
         for (int pass = 0; pass < 15; pass++)
         {
            // These steps undo encode in exact reverse order: reverse, then decrement, then XOR.
            // So 0x52 becomes 0x51 and then 0x41 with key 0x10.
            reverse(data);
            int index = 0;
            int keyIndex = 0;

            while (index < size)
            {
               data[index]--;
               data[index] = (byte)(data[index] ^ key[keyIndex]);
               keyIndex++;
               index++;

               if (keyIndex == key.length)
                  keyIndex = 0;
            }
         }
      }
      else
         throw new LocalizedIllegalArgumentException(CLASS, "MSG_INVALID_KEY_LENGTH", new Integer(key.length));
   }

   /**
    * Reverses the order of the items in the supplied array.
    * @param data
    *    an array.
    */
   protected static void reverse(final byte[] data)
   {
      int length = data.length;
      int start = 0;
      int end = length - 1;

      // Only the first half is walked. For length 5, the pairs (0,4) and (1,3) swap and index 2
      // stays. Length 0 or 1 swaps nothing.
      while (start < (length / 2))
      {
         // Swap
         byte t = data[end];
         data[end] = data[start];
         data[start] = t;
         start++;
         end--;
      }
   }
}
