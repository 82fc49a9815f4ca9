/*
 * Hashes a string and returns the digest as lowercase hex text. The two public methods differ only
 * in the algorithm name they hand to the shared helper. The helper encodes the input with a fixed
 * charset, runs MessageDigest, and renders each byte as two hex digits.
 */
package com.valtevio.ydtxcore.util;

import com.common.decrypt_string;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 加密工具类
 */
public class EncryptUtil {

  /**
   * MD5
   */
  public static String md5(String src) {
    return encrypt(src, decrypt_string.decrypt(new int[]{59136, 109, 100, 53}));
  }

  /**
   * SHA
   */
  public static String sha(String src) {
    return encrypt(src, decrypt_string.decrypt(new int[]{44351, 76, 87, 94}));
  }

  // 加密逻辑
  private static String encrypt(String src, String method) {
    // Null, empty or whitespace-only input returns null instead of a digest.
    if ( src == null || src.trim().length() == 0 ) {
      return null;
    }
    if ( method == null || method.trim().length() == 0 ) {
      method = decrypt_string.decrypt(new int[]{31336, 37, 44, 93});
    }
    String result = null;
    try {
      // An unknown algorithm or charset name throws inside the try, is printed, and leaves result
      // null, so callers must expect null.
      MessageDigest md = MessageDigest.getInstance(method);
      md.reset();
      String charsetName = decrypt_string.decrypt(new int[]{29595, 206, 207, 221, 182, 163});
      md.update(src.getBytes(Charset.forName(charsetName)));
      result = hex(md.digest());
    } catch ( Exception ex ) {
      ex.printStackTrace();
    }
    return result;
  }

  // 内部工具
  private static String hex(byte[] array){
    StringBuilder sb = new StringBuilder();
    for ( int i = 0; i < array.length; ++i ) {
      // OR-ing 0x100 forces three hex digits so substring(1, 3) keeps a leading zero: byte 0x0A
      // gives "10a" then "0a", and byte -1 masks to 0xFF, giving "1ff" then "ff".
      sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
    }
    return sb.toString();
  }
}
