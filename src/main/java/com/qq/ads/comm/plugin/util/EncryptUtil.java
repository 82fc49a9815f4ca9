/*
 * Encrypts a string with a public key and returns the result as Base64 text without line breaks.
 * encrypt supplies a built-in encoded key and delegates to encryptWithKey. That method turns the
 * text into bytes, passes them to encryptChunks, and encodes whatever comes back. encryptChunks
 * decodes the Base64 key as an X.509 public key, initialises one cipher, and encrypts the input in
 * pieces of at most BLOCK_SIZE bytes, joining the outputs in order. Any failure is logged and
 * produces an empty result rather than an exception.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 公钥加密工具
 */

public class EncryptUtil {
  // 每次加密的最大明文字节数
  private static final int BLOCK_SIZE = 245;

  /**
   * 加密明文
   *
   * @param plainContent 明文
   * @return 加密后并进行base64编码后的密文
   */
  public static String encrypt(String plainContent) {
    String publicKey = decrypt_string.decrypt(new int[]{38931, 94, 90, 90, 81, 90, 121, 82, 93, 81, 116, 120, 98, 123, 120, 122, 84, 42,
        100, 35, 81, 82, 66, 86, 85, 82, 82, 92, 80, 82, 66, 43, 82, 94, 90, 90, 81, 80, 116, 88, 80, 82, 66, 86, 82, 100, 39, 34, 123,
        93, 81, 99, 123, 100, 82, 101, 101, 92, 89, 38, 65, 102, 105, 98, 34, 30, 86, 74, 107, 126, 88, 75, 94, 123, 33, 112, 65, 103,
        107, 102, 42, 65, 96, 73, 88, 112, 86, 95, 118, 105, 99, 89, 123, 121, 74, 81, 34, 90, 117, 98, 123, 86, 42, 97, 81, 89, 85,
        95, 33, 116, 107, 120, 36, 112, 113, 42, 84, 97, 105, 102, 114, 118, 102, 120, 75, 82, 95, 38, 102, 82, 30, 32, 103, 74, 86,
        113, 73, 43, 98, 32, 124, 65, 86, 33, 117, 114, 65, 126, 127, 96, 80, 81, 106, 120, 103, 112, 117, 71, 37, 43, 125, 116, 96,
        71, 120, 33, 114, 97, 98, 81, 118, 100, 81, 100, 112, 113, 116, 112, 121, 82, 67, 103, 60, 124, 125, 106, 64, 99, 96, 117, 42,
        100, 88, 70, 116, 30, 86, 123, 97, 68, 124, 118, 65, 42, 33, 81, 67, 93, 80, 114, 69, 86, 68, 99, 81, 87, 98, 88, 112, 90,
        116, 84, 87, 97, 60, 68, 39, 127, 99, 70, 43, 123, 126, 74, 42, 87, 74, 97, 101, 35, 81, 94, 43, 98, 99, 85, 74, 74, 87, 125,
        97, 56, 82, 112, 97, 116, 65, 86, 113, 39, 30, 101, 67, 98, 56, 81, 35, 37, 84, 70, 100, 71, 95, 69, 123, 60, 93, 82, 82, 39,
        82, 117, 113, 36, 65, 34, 119, 87, 99, 107, 102, 75, 71, 33, 80, 94, 117, 75, 60, 33, 101, 67, 116, 68, 68, 56, 84, 122, 98,
        82, 127, 43, 113, 34, 66, 33, 80, 121, 84, 68, 95, 37, 67, 70, 60, 30, 126, 112, 121, 89, 70, 100, 64, 106, 112, 119, 96, 124,
        65, 97, 56, 123, 69, 121, 90, 92, 94, 90, 126, 93, 99, 87, 119, 43, 126, 92, 93, 37, 105, 67, 96, 86, 112, 112, 89, 94, 80,
        60, 56, 96, 97, 112, 65, 71, 121, 73, 125, 36, 43, 105, 93, 103, 87, 118, 94, 103, 74, 122, 92, 103, 30, 87, 100, 90, 87, 82,
        66, 82, 81});
    return encryptWithKey(plainContent, publicKey);
  }

  /**
   * 加密明文
   *
   * @param plainContent 明文
   * @return 加密后并进行base64编码后的密文
   */
  public static String encryptWithKey(String plainContent, String publicKey) {
    // Uses the platform default charset to turn the text into bytes.
    byte[] src = plainContent.getBytes();
    byte[] encryptedData;
    try {
      encryptedData = encryptChunks(src, publicKey);
    } catch (Exception e) {
      Logger2.debugArgs(decrypt_string.decrypt(new int[]{35816, 186, 155, 137, 200, 141, 134, 139, 154, 145, 152, 156, 200, 141, 134, 139, 135, 157, 134, 156, 141, 154, 200, 141, 154, 154, 135, 154, 210, 200}) + e.getMessage());
      // On any error the output is encoded from an empty array. Callers get no exception and must
      // check for an empty result; empty input also gives an empty result.
      encryptedData = new byte[]{};
    }
    return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
  }

  /**
   * 分段加密
   */
  private static byte[] encryptChunks(byte[] src, String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
    int MAX_ENCRYPT_BLOCK = BLOCK_SIZE;
    //base64编码的公钥
    byte[] decoded = Base64.decode(publicKey, Base64.DEFAULT);
    X509EncodedKeySpec spec = new X509EncodedKeySpec(decoded);
    KeyFactory keyFactory = KeyFactory.getInstance(decrypt_string.decrypt(new int[]{15474, 32, 33, 51}));
    PublicKey publicK = keyFactory.generatePublic(spec);
    Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[]{10513, 67, 66, 80, 62, 84, 82, 83, 62, 65, 90, 82, 66, 32, 65, 112, 117, 117, 120, 127, 118}));
    // One initialised cipher is reused, since each doFinal call finishes one chunk and resets the
    // cipher for the next.
    cipher.init(Cipher.ENCRYPT_MODE, publicK);
    int inputLen = src.length;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int offSet = 0;
    byte[] cache;
    int i = 0;
    // Example: 500 input bytes give chunks at offsets 0, 245 and 490, with lengths 245, 245 and
    // 10. The offset is recomputed from the chunk count, not accumulated. Empty input skips the
    // loop.
    while (inputLen - offSet > 0) {
      if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
        cache = cipher.doFinal(src, offSet, MAX_ENCRYPT_BLOCK);
      } else {
        cache = cipher.doFinal(src, offSet, inputLen - offSet);
      }
      out.write(cache, 0, cache.length);
      i++;
      offSet = i * MAX_ENCRYPT_BLOCK;
    }
    byte[] encryptedData = out.toByteArray();
    out.close();
    return encryptedData;
  }
}
