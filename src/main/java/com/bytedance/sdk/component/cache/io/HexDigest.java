package com.bytedance.sdk.component.cache.io;

import java.security.MessageDigest;
import java.util.Objects;

public class HexDigest {

  /** Hexadecimal digits. */
  private static final char[] HEX_DIGITS = {
          ((char) 0x30),  ((char) 0x31), ((char) 0x32), ((char) 0x33), ((char) 0x34),
          ((char) 0x35), ((char) 0x36), ((char) 0x37), ((char) 0x38), ((char) 0x39),
          ((char) 0x61), ((char) 0x62), ((char) 0x63), ((char) 0x64), ((char) 0x65), ((char) 0x66),
  };

  /**
   * Return hex string of the message digest of input.
   * @param input input data
   * @return Hex string of the digest, or null if input is null, empty or hashing fails
   */
  static public String hashString (final String input)
  {
    String ret = null;
    try
    {
      // Null or empty input skips hashing and returns null, the same result as a failure.
      if (input != null && input.length() != 0)
      {
        MessageDigest digest = MessageDigest.getInstance(com.common.decrypt_string.decrypt(new int[] {2128, 29, 20, 101}));
        digest.update(input.getBytes(com.common.decrypt_string.decrypt(new int[] {2213, 240, 241, 227, 136, 157})));
        ret = toHex(digest.digest());
      }
    }
    catch (Exception e)
    {
      // Any exception from getInstance, getBytes or hashing is turned into a null result, so
      // callers see null and never an exception.
      ret = null;
    }

    return ret;
  }


  /**
   * Return hex representation of input data.
   * @param buffer input data
   * @return hex string.
   */
  static public String toHex (final byte[] buffer)
  {
    Objects.requireNonNull(buffer, com.common.decrypt_string.decrypt(new int[] {51934, 188, 167, 170, 187, 173, 254, 183, 173, 254, 176, 171, 178, 178}));
    return toHex(buffer, 0, buffer.length);
  }


  /**
   * Return hex representation of input data.
   * @param input input data
   * @param offset offset in input data
   * @param len number of input bytes to convert.
   * @return hex string of input data
   */
  static public String toHex (final byte[] input, final int offset, final int len)
  {
    Objects.requireNonNull(input, com.common.decrypt_string.decrypt(new int[] {13173, 23, 12, 1, 16, 6, 85, 28, 6, 85, 27, 0, 25, 25}));

    // The range must start at zero or later and end within the array.
    if(offset < 0 || offset + len > input.length)
    {
      throw new IndexOutOfBoundsException();
    }

    // Each byte becomes two hex characters, so 3 bytes give a 6-character string.
    final int retValLen = len * 2;

    char[] retBuffer = new char[retValLen];

    int pos = 0;

    for(int i = 0; i < len; i++)
    {
      // The mask turns a signed byte into 0..255 so both nibble indexes fall in 0..15. For
      // example, byte -1 becomes 255, which gives "ff".
      int val = (input[i + offset]) & 0xFF;

      retBuffer[pos++] = HEX_DIGITS[val >> 4];
      retBuffer[pos++] = HEX_DIGITS[val & 0xF];
    }

    return new String(retBuffer,0, retValLen);
  }
}
