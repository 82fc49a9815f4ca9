/*
 * Encrypts and decrypts byte arrays with a symmetric cipher, and sends bytes to a URL by HTTP
 * POST. encrypt, crypt and encryptRaw all call doCrypt, and differ only in direction and in
 * whether a 16-byte length header is put in front of the data before encrypting. postBytes posts a
 * body and returns the response bytes, or null. sendFileWithRetry reads a whole file through
 * sendFile and readFileBytes, then uploads it through sendFileContent between a built header and a
 * fixed trailer, making at most two attempts.
 */
package com.uc.crashsdk.file;

import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CrashCryptoUtil
{
  private static final boolean assertionsDisabled = true;
  private static String inputurl = "";
  
  /**
   * Encrypts with the length header added. For a 5-byte input the cipher sees 21 bytes, and bytes
   * 0 to 3 hold 5 in little-endian order.
   */
  public static byte[] encrypt(byte[] data, byte[] key)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    return doCrypt(data, key, true, false);
  }
  
  /**
   * Never adds the header, so it undoes encryptRaw but not encrypt. Decrypting the output of
   * encrypt returns the 16-byte header followed by the original data.
   */
  public static byte[] crypt(byte[] data, byte[] key, boolean encrypt)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    return doCrypt(data, key, encrypt, true);
  }
  
  public static byte[] encryptRaw(byte[] data, byte[] key)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    return doCrypt(data, key, true, true);
  }
  
  /**
   * Builds a new Cipher on every call, so calls share no cipher state. When decrypting, raw is
   * ignored and any header stays in the returned bytes for the caller to strip.
   */
  private static byte[] doCrypt(byte[] data, byte[] key, boolean encrypt, boolean raw)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    IvParameterSpec ivSpec = new IvParameterSpec(new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
    SecretKeySpec keySpec = new SecretKeySpec(key, decrypt_string.decrypt(new int[] { 19348, 213, 209, 199 }));
    Cipher cipher = Cipher.getInstance(decrypt_string.decrypt(new int[] { 21233, 176, 180, 162, 222, 178, 179, 178, 222, 161, 186, 178, 162, 196, 161, 144, 149, 149, 152, 159, 150 }));
    // 1 and 2 are the values of Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
    cipher.init(encrypt ? 1 : 2, keySpec, ivSpec);
    if (encrypt) {
      // Non-raw input is prefixed with a 16-byte length header before encryption
      return cipher.doFinal(!raw ? addLengthHeader(data) : data);
    }
    return cipher.doFinal(data);
  }
  
  /**
   * Writes the length as four little-endian bytes followed by twelve zero bytes. For example,
   * length 300 (0x12C) gives 0x2C, 0x01, 0, 0, then zeros, then the data from index 16.
   */
  private static byte[] addLengthHeader(byte[] data)
  {
    byte[] result = new byte[data.length + 16];
    int length = data.length;
    result[0] = ((byte)(length >> 0 & 0xFF));
    result[1] = ((byte)(length >> 8 & 0xFF));
    result[2] = ((byte)(length >> 16 & 0xFF));
    result[3] = ((byte)(length >> 24 & 0xFF));
    int i = 4;
    while (i < 16)
    {
      result[i] = 0;
      i += 1;
    }
    // The data starts at offset 16, so a reader can skip the fixed header after reading the length
    // from the first four bytes.
    System.arraycopy(data, 0, result, 16, data.length);
    return result;
  }
  
  public static byte[] getKeyBytes()
  {
    // Key fragment (placeholder)
    return new byte[] { 0, 0, 0, 0 };
  }
  
  /**
   * Returns the response body only on HTTP 200. Any other status, or any exception (including a
   * null url or body), gives null. Both the connect and read timeouts are 5 seconds.
   */
  public static byte[] postBytes(String url, byte[] body)
  {
    HttpURLConnection connection = null;
    OutputStream outputStream = null;
    InputStream inputStream = null;
    ByteArrayOutputStream buffer = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setUseCaches(false);
      connection.setRequestProperty(decrypt_string.decrypt(new int[] { 26627, 64, 108, 109, 119, 102, 109, 119, 46, 87, 122, 115, 102 }), decrypt_string.decrypt(new int[] { 10471, 134, 151, 151, 139, 142, 132, 134, 147, 142, 136, 137, 200, 159, 202, 144, 144, 144, 202, 129, 136, 149, 138, 202, 146, 149, 139, 130, 137, 132, 136, 131, 130, 131 }));
      // The value is the exact byte count of body, which is then written in a single call.
      connection.setRequestProperty(decrypt_string.decrypt(new int[] { 61049, 58, 22, 23, 13, 28, 23, 13, 84, 53, 28, 23, 30, 13, 17 }), String.valueOf(body.length));
      outputStream = connection.getOutputStream();
      outputStream.write(body);
      // getResponseCode completes the request. On a non-200 status the method returns before
      // reading, and the finally block still closes everything.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      inputStream = connection.getInputStream();
      byte[] chunk = new byte[1024];
      // available() only sizes the starting buffer. The loop reads 1024-byte chunks until read
      // returns -1, so the whole body is collected whatever available() reported.
      buffer = new ByteArrayOutputStream(inputStream.available());
      for (;;)
      {
        int read = inputStream.read(chunk);
        if (read == -1) {
          break;
        }
        buffer.write(chunk, 0, read);
      }
      return buffer.toByteArray();
    }
    catch (Throwable e)
    {
      return null;
    }
    finally
    {
      // Each stream may still be null if the failure came before it was opened.
      FileUtil2.closeQuietly(outputStream);
      FileUtil2.closeQuietly(inputStream);
      FileUtil2.closeQuietly(buffer);
      if (connection != null) {
        try
        {
          connection.disconnect();
        }
        catch (Throwable ignored) {}
      }
    }
  }
  
  /**
   * Copies exactly four bytes, source[0..3], into target[offset..offset+3]. Because
   * assertionsDisabled is true, the length check never runs, so source needs at least four bytes
   * and target needs at least offset+4, or an ArrayIndexOutOfBoundsException is thrown.
   */
  public static void writeBytesAt(byte[] target, int offset, byte[] source)
  {
    if (!assertionsDisabled && source.length != 4) {
      throw new AssertionError();
    }
    for (int i = 0; i < 4; i++) {
      target[i + offset] = source[i];
    }
  }
  
  /**
   * Returns null when the path is not a regular file. Otherwise it returns an array sized to the
   * file length at the time of the call.
   */
  private static byte[] readFileBytes(File file)
  {
    if (!file.isFile()) {
      return null;
    }
    FileInputStream fileStream = null;
    BufferedInputStream stream = null;
    byte[] data = null;
    try
    {
      int length = (int)file.length();
      fileStream = new FileInputStream(file);
      stream = new BufferedInputStream(fileStream);
      data = new byte[length];
      int read;
      // read may return fewer bytes than asked, so the offset advances by what was actually read.
      // If the stream ends early, the rest of the array stays zero and is still returned.
      for (int offset = 0; offset < length; offset += read)
      {
        read = stream.read(data, offset, length - offset);
        if (-1 == read) {
          break;
        }
      }
      return data;
    }
    catch (Exception e)
    {
      // After a failure partway through, the array returned may be partly filled. If the failure
      // came before allocation, data is still null.
      FileUtil2.logErrorAlways(e);
      // Returns whatever was read before the failure (null if nothing was allocated)
      return data;
    }
    finally
    {
      FileUtil2.closeQuietly(stream);
      FileUtil2.closeQuietly(fileStream);
    }
  }
  
  /**
   * Makes at most two attempts with no delay between them, and logs the name after each failed
   * attempt. Returns true as soon as one attempt succeeds.
   */
  public static boolean sendFileWithRetry(File file, String name, String url)
  {
    int i = 0;
    while (i < 2)
    {
      if (sendFile(file, name, url)) {
        return true;
      }
      String message = new StringBuilder().append(decrypt_string.decrypt(new int[] { 51401, 188, 185, 165, 166, 168, 173, 233, 189, 187, 176, 233, 168, 174, 168, 160, 167, 243, 233 })).append(name).toString();
      Logger2.info(decrypt_string.decrypt(new int[] { 64576, 35, 50, 33, 51, 40, 51, 36, 43 }), message);
      i += 1;
    }
    return false;
  }
  
  private static boolean sendFile(File file, String name, String url)
  {
    try
    {
      byte[] content = readFileBytes(file);
      // An unreadable or empty file counts as a failed attempt, and nothing is posted.
      if ((content == null) || (content.length == 0)) {
        return false;
      }
      return sendFileContent(content, name, url);
    }
    catch (Exception e)
    {
      FileUtil2.logError(e);
      return false;
    }
  }
  
  /**
   * Writes the header text (which contains name), then the file bytes, then the trailer. Only
   * status 200 with a body read to the end counts as success. Its timeouts are longer than those
   * in postBytes: 10 seconds to connect and 60 seconds to read.
   */
  private static boolean sendFileContent(byte[] content, String name, String url)
  {
    String tag = decrypt_string.decrypt(new int[] { 1759, 188, 173, 190, 172, 183, 172, 187, 180 });
    Logger2.debug(new StringBuilder().append(decrypt_string.decrypt(new int[] { 56059, 174, 139, 151, 148, 154, 159, 146, 149, 156, 219, 143, 148, 219 })).append(url).toString());
    OutputStream outputStream = null;
    InputStream inputStream = null;
    HttpURLConnection connection = null;
    ByteArrayOutputStream buffer = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(60000);
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setUseCaches(false);
      StringBuilder header = new StringBuilder();
      header.append(decrypt_string.decrypt(new int[] { 42052, 105, 105, 105, 105, 105, 105, 105, 105, 105, 105, 105, 105, 45, 62, 21, 118, 125, 116, 47, 12, 44, 114, 35, 119, 29, 42, 118, 13, 33, 61, 14, 7, 43, 39, 73, 78 }));
      header.append(decrypt_string.decrypt(new int[] { 47222, 53, 25, 24, 2, 19, 24, 2, 91, 50, 31, 5, 6, 25, 5, 31, 2, 31, 25, 24, 76, 86, 16, 25, 4, 27, 91, 18, 23, 2, 23, 77, 86, 24, 23, 27, 19, 75, 84, 16, 31, 26, 19, 84, 77 }));
      header.append(decrypt_string.decrypt(new int[] { 34191, 175, 233, 230, 227, 234, 225, 238, 226, 234, 178, 173 })).append(name);
      header.append(decrypt_string.decrypt(new int[] { 8447, 221, 242, 245 }));
      header.append(decrypt_string.decrypt(new int[] { 60661, 182, 154, 155, 129, 144, 155, 129, 216, 161, 140, 133, 144, 207, 213, 148, 133, 133, 153, 156, 150, 148, 129, 156, 154, 155, 218, 154, 150, 129, 144, 129, 216, 134, 129, 135, 144, 148, 152, 248, 255 }));
      header.append(decrypt_string.decrypt(new int[] { 17568, 173, 170 }));
      String trailer = decrypt_string.decrypt(new int[] { 11770, 247, 240, 215, 215, 215, 215, 215, 215, 215, 215, 215, 215, 215, 215, 147, 128, 171, 200, 195, 202, 145, 178, 146, 204, 157, 201, 163, 148, 200, 179, 159, 131, 176, 185, 149, 153, 215, 215, 247, 240 });
      // Adds the header's char count, 40 and the content size. This matches the bytes written only
      // if the header encodes to one byte per char and the trailer encodes to 40 bytes, so any
      // change to either string must keep this sum in step.
      int contentLength = header.length() + 40 + content.length;
      connection.setRequestProperty(decrypt_string.decrypt(new int[] { 14093, 78, 98, 99, 121, 104, 99, 121, 32, 89, 116, 125, 104 }), decrypt_string.decrypt(new int[] { 44594, 95, 71, 94, 70, 91, 66, 83, 64, 70, 29, 84, 93, 64, 95, 31, 86, 83, 70, 83, 9, 18, 80, 93, 71, 92, 86, 83, 64, 75, 15, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 91, 72, 99, 0, 11, 2, 89, 122, 90, 4, 85, 1, 107, 92, 0, 123, 87, 75, 120, 113, 93, 81 }));
      connection.setRequestProperty(decrypt_string.decrypt(new int[] { 22514, 177, 157, 156, 134, 151, 156, 134, 223, 182, 155, 129, 130, 157, 129, 155, 134, 155, 157, 156 }), new StringBuilder().append(decrypt_string.decrypt(new int[] { 24423, 1, 8, 21, 10, 74, 3, 6, 19, 6, 92, 71, 9, 6, 10, 2, 90, 69, 1, 14, 11, 2, 69, 92, 71, 1, 14, 11, 2, 9, 6, 10, 2, 90 })).append(name).toString());
      // The count computed above is sent ahead of the body, so the bytes written below must add up
      // to it.
      connection.setRequestProperty(decrypt_string.decrypt(new int[] { 8961, 66, 110, 111, 117, 100, 111, 117, 44, 77, 100, 111, 102, 117, 105 }), String.valueOf(contentLength));
      outputStream = connection.getOutputStream();
      // The order header, content, trailer must stay as it is, because the trailer closes the
      // framing that the header opens around the file bytes.
      outputStream.write(header.toString().getBytes());
      outputStream.write(content);
      outputStream.write(trailer.getBytes());
      // This call completes the request. The status is logged before it is checked, so failed
      // uploads also leave a log entry.
      int responseCode = connection.getResponseCode();
      Logger2.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[] { 38060, 254, 201, 223, 220, 195, 194, 223, 201, 140, 207, 195, 200, 201, 150, 140 })).append(responseCode).toString());
      if (responseCode != 200) {
        return false;
      }
      inputStream = connection.getInputStream();
      byte[] chunk = new byte[1024];
      int available = inputStream.available();
      buffer = new ByteArrayOutputStream(available);
      for (;;)
      {
        int read = inputStream.read(chunk);
        if (read == -1) {
          break;
        }
        buffer.write(chunk, 0, read);
      }
      byte[] response = buffer.toByteArray();
      if (response == null) {
        return false;
      }
      // The response is decoded with the platform default charset, for logging only.
      Logger2.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[] { 55679, 51, 16, 24, 95, 10, 15, 19, 16, 30, 27, 95, 13, 26, 12, 15, 16, 17, 12, 26, 69, 95 })).append(new String(response)).toString());
      return true;
    }
    catch (Throwable e)
    {
      // Any failure, network errors included, is logged and reported as false, which lets
      // sendFileWithRetry try again.
      FileUtil2.logErrorAlways(e);
      return false;
    }
    finally
    {
      // The cleanup runs on every path, including the early return on a non-200 status.
      FileUtil2.closeQuietly(outputStream);
      FileUtil2.closeQuietly(inputStream);
      FileUtil2.closeQuietly(buffer);
      if (connection != null) {
        try
        {
          connection.disconnect();
        }
        catch (Throwable ignored) {}
      }
    }
  }
}
