/*
 * Hashes a string with a MessageDigest algorithm named at run time and returns the digest as a
 * lowercase hexadecimal string, two characters per byte.
 */
package com.vivo.mobilead.net;

import com.common.decrypt_string;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

  private static final char HEX_DIGITS[] = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
    'A', 'B', 'C', 'D', 'E', 'F'
  };

  /**
   * 通过摘要算法计算消息摘要，并转换成十六进制数字格式所表示的字符串
   */
  public final static String digestHex(String input) throws NoSuchAlgorithmException {
    byte[] btInput = input.getBytes();
    // 获得摘要算法的 MessageDigest 对象
    MessageDigest mdInst = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{47166, 115, 122, 11}));
    // 使用指定的字节更新摘要
    mdInst.update(btInput);
    // 获得密文
    byte[] md = mdInst.digest();
    // 把密文转换成十六进制的字符串形式
    int j = md.length;
    char str[] = new char[j * 2];
    int k = 0;
    for (int i = 0; i < j; i++) {
      byte byte0 = md[i];
      // byte0 is signed and is sign-extended when shifted, so the mask keeps only the high nibble;
      // for example 0xAB gives 10 ('A') here and 11 ('B') on the next line.
      str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
      str[k++] = HEX_DIGITS[byte0 & 0xf];
    }
    return new String(str).toLowerCase();
  }
}
