/*
 * Turns a byte array into a text string, two digit strings per byte, by looking each half of the
 * byte up in a fixed table of sixteen strings. The plugin code uses it to render digest output.
 */
package com.qq.e.comm.managers.plugin;

import com.common.decrypt_string;

class HexUtils {
  /**
   * Sixteen entries, indexed 0 to 15, so each index is one four-bit half of a byte; entries are
   * built at class load.
   */
  private static final String[] HEX_DIGITS = {decrypt_string.decrypt(new int[]{39893, 229}),  decrypt_string.decrypt(new int[]{57330, 195}),  decrypt_string.decrypt(new int[]{36688, 98}),  decrypt_string.decrypt(new int[]{63058, 97}),  decrypt_string.decrypt(new int[]{48769, 181}),  decrypt_string.decrypt(new int[]{29399, 226}),  decrypt_string.decrypt(new int[]{37048, 142}),  decrypt_string.decrypt(new int[]{10779, 44}),  decrypt_string.decrypt(new int[]{54882, 90}),  decrypt_string.decrypt(new int[]{3222, 175}),  decrypt_string.decrypt(new int[]{11544, 121}),  decrypt_string.decrypt(new int[]{40503, 85}),  decrypt_string.decrypt(new int[]{33910, 21}),  decrypt_string.decrypt(new int[]{25581, 137}),  decrypt_string.decrypt(new int[]{15919, 74}),  decrypt_string.decrypt(new int[]{2927, 9})};

  public static String toHex(byte[] bytes) {
    StringBuffer rs = new StringBuffer();
    for (int i = 0; i < bytes.length; ++i) {
      int b = bytes[i];
      // Java bytes are signed, so this maps -128..-1 onto 128..255. For example, -1 becomes 255,
      // and 255 / 16 = 15 and 255 % 16 = 15 both pick the last table entry.
      if (b < 0) {
        b += 256;
      }
      int decimal = b / 16;
      rs.append(HEX_DIGITS[decimal] + HEX_DIGITS[b % 16]);
    }
    return rs.toString();
  }
}
