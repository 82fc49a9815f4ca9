/*
 * Downloads the body of a URL with an HTTP GET and returns it as a byte array, or null on any
 * failure. The method rejects an empty URL, opens a connection with 60-second connect and read
 * timeouts, and treats any status of 300 or more as failure. It copies the response stream into
 * memory in 1024-byte chunks. The finally block releases the connection and both streams on every
 * path, including early returns.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class e
{
  public static byte[] a(String url)
  {
    String errorPrefix = decrypt_string.decrypt(new int[] { 14236, 244, 232, 232, 236, 219, 249, 232, 188, 249, 228, 166 });
    String tag = decrypt_string.decrypt(new int[] { 36500, 217, 253, 247, 230, 251, 217, 231, 243, 186, 199, 208, 223, 186, 218, 241, 224, 193, 224, 253, 248 });
    // A null or empty URL returns null before any connection is made, so callers cannot tell it
    // apart from a network or HTTP failure.
    if ((url == null) || (url.length() == 0))
    {
      Log.e(tag, decrypt_string.decrypt(new int[] { 53072, 56, 36, 36, 32, 23, 53, 36, 124, 112, 37, 34, 60, 112, 57, 35, 112, 62, 37, 60, 60 }));
      return null;
    }
    HttpURLConnection connection = null;
    InputStream inputStream = null;
    ByteArrayOutputStream outputStream = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      if (connection == null)
      {
        Log.e(tag, decrypt_string.decrypt(new int[] { 37713, 62, 33, 52, 63, 113, 50, 62, 63, 63, 52, 50, 37, 56, 62, 63, 113, 55, 48, 56, 61, 52, 53, 127 }));
        return null;
      }
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(60000);
      connection.setReadTimeout(60000);
      // Redirects count as failures too, so only codes below 300 reach the body read.
      // getResponseCode sends the request and can throw IOException, which the catch below turns
      // into null.
      if (connection.getResponseCode() >= 300)
      {
        Log.e(tag, decrypt_string.decrypt(new int[] { 24480, 200, 212, 212, 208, 245, 242, 236, 227, 207, 206, 206, 197, 195, 212, 201, 207, 206, 231, 197, 212, 128, 147, 144, 144 }));
        return null;
      }
      inputStream = connection.getInputStream();
      outputStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      // read returns -1 only at end of stream; every other count is written as given, so a final
      // 300-byte chunk adds exactly 300 bytes.
      for (;;)
      {
        int read = inputStream.read(buffer);
        if (read == -1) {
          break;
        }
        outputStream.write(buffer, 0, read);
      }
      byte[] result = outputStream.toByteArray();
      Log.d(tag, decrypt_string.decrypt(new int[] { 61327, 231, 251, 251, 255, 200, 234, 251, 175, 234, 225, 235 }));
      return result;
    }
    catch (MalformedURLException exception)
    {
      Log.e(tag, new StringBuilder(errorPrefix).append(exception.getMessage()).toString());
      return null;
    }
    catch (IOException exception)
    {
      Log.e(tag, new StringBuilder(errorPrefix).append(exception.getMessage()).toString());
      return null;
    }
    catch (Exception exception)
    {
      Log.e(tag, new StringBuilder(errorPrefix).append(exception.getMessage()).toString());
      return null;
    }
    finally
    {
      // release the connection and both streams, ignoring any failure while closing
      if (connection != null) {
        try
        {
          connection.disconnect();
        }
        catch (Throwable ignored) {}
      }
      if (inputStream != null) {
        try
        {
          inputStream.close();
        }
        catch (Throwable ignored) {}
      }
      if (outputStream != null) {
        try
        {
          outputStream.close();
        }
        catch (Throwable ignored) {}
      }
    }
  }
}
