/*
 * Static helpers that turn upstream responses and cache entries into header text, check responses
 * before use, and create cache entries. buildHeaderFromResponse and buildHeaderFromCache each
 * build a status line, header lines and a closing empty line, taking sizes from getTotalLength or
 * from the CacheEntry. validateResponse applies a fixed chain of checks and returns a message for
 * the first one that fails. getOrCreateCacheEntry queries a PageCache and inserts a new entry on a
 * miss. Around these sit quiet closers, integer and range formatting, header list conversion, and
 * thread helpers, with debug logging gated by CacheManager2.DEBUG.
 */
package com.bykv.vk.openvk.component.video.net.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.CacheManager2;
import com.bykv.vk.openvk.component.video.cache.ProxyPlaylist;
import com.bykv.vk.openvk.component.video.cache2.CacheEntry;
import com.bykv.vk.openvk.component.video.cache2.PageCache;
import com.bykv.vk.openvk.component.video.source.http.BaseResponse;
import com.bykv.vk.openvk.component.video.source.http.RequestParams;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class VideoUtils {
   /**
    * Resolved once at class load; Charset.forName throws there if the name is not supported, which
    * would make the whole class fail to initialize.
    */
   public static final Charset CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{37057, 148, 149, 135, 236, 249}));
   /**
    * Bound to the main looper at class init, so runOnMainThread can post from any thread without a
    * looper of its own.
    */
   private static final Handler mainHandler = new Handler(Looper.getMainLooper());

   /**
    * Each closeQuietly overload ignores a null argument and swallows any Throwable from closing,
    * so callers can use it in finally blocks without masking an earlier exception.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Throwable ignored) {
         }
      }

   }

   public static void closeQuietly(ServerSocket socket) {
      if (socket != null) {
         try {
            socket.close();
         } catch (Throwable ignored) {
         }
      }

   }

   public static void closeQuietly(Socket socket) {
      if (socket != null) {
         try {
            socket.close();
         } catch (Throwable ignored) {
         }
      }

   }

   /**
    * The descriptor is synced before closing so written data is flushed to storage; the inner
    * finally makes close run even when sync throws, and the outer catch then hides either failure.
    */
   public static void closeQuietly(RandomAccessFile file) {
      if (file != null) {
         try {
            try {
               file.getFD().sync();
            } finally {
               file.close();
            }
         } catch (Throwable ignored) {
         }
      }

   }

   public static boolean isHttpUrl(String url) {
      // True only for a non-null string that starts with one of two fixed prefixes; null gives
      // false, so callers such as filterValidUrls drop null elements.
      return url != null && (url.startsWith(decrypt_string.decrypt(new int[]{885, 29, 1, 1, 5, 79, 90, 90})) || url.startsWith(decrypt_string.decrypt(new int[]{53914, 242, 238, 238, 234, 233, 160, 181, 181})));
   }

   public static int parseInt(String value) {
      return parseIntOrDefault(value, 0);
   }

   /**
    * A null or empty string, or one Integer.parseInt rejects (letters, or a value past int range
    * such as "2147483648"), gives defaultValue; parseInt above uses 0 as that default.
    */
   public static int parseIntOrDefault(String value, int defaultValue) {
      if (TextUtils.isEmpty(value)) {
         return defaultValue;
      } else {
         try {
            defaultValue = Integer.parseInt(value);
            return defaultValue;
         } catch (NumberFormatException e) {
            return defaultValue;
         }
      }
   }

   /**
    * Returns null unless the response is non-null and successful. The header block starts with a
    * status line built from the upper-cased request URL, status code and message, then copies
    * every non-null header as key, separator, value.
    */
   public static String buildHeaderFromResponse(BaseResponse response, int start) {
      if (response != null && response.isSuccessful()) {
         StringBuilder builder = new StringBuilder();
         String lineEnd = decrypt_string.decrypt(new int[]{64810, 39, 32});
         builder.append(response.getRequestUrl().toUpperCase()).append(' ').append(response.getStatusCode()).append(' ').append(response.getStatusMessage()).append(lineEnd);
         if (CacheManager2.DEBUG) {
            String separator = decrypt_string.decrypt(new int[]{30490, 58});
            String statusLine = response.getRequestUrl().toUpperCase() + separator + response.getStatusCode() + separator + response.getStatusMessage();
            Log.i(decrypt_string.decrypt(new int[]{59626, 190, 171, 173, 181, 186, 184, 165, 178, 179, 181, 130, 143, 139, 142, 143, 152, 153}), statusLine);
         }

         List<ProxyPlaylist.PlaylistEntry> headers = response.getHeaders();
         // cleared when the response headers already describe the range
         boolean addRange = true;
         if (headers != null) {
            int size = headers.size();

            for (int i = 0; i < size; ++i) {
               ProxyPlaylist.PlaylistEntry header = headers.get(i);
               if (header != null) {
                  String key = header.key;
                  String value = header.value;
                  builder.append(key).append(decrypt_string.decrypt(new int[]{46789, 255, 229})).append(value).append(lineEnd);
                  // By Java precedence this reads A || (B && C): the range line is dropped if the
                  // key matches the first name, or if the key matches the second name and the
                  // value matches the third string, all ignoring case.
                  if (decrypt_string.decrypt(new int[]{64184, 251, 215, 214, 204, 221, 214, 204, 149, 234, 217, 214, 223, 221}).equalsIgnoreCase(key)
                        || decrypt_string.decrypt(new int[]{44015, 174, 140, 140, 138, 159, 155, 194, 189, 142, 129, 136, 138, 156}).equalsIgnoreCase(key)
                        && decrypt_string.decrypt(new int[]{59290, 248, 227, 238, 255, 233}).equalsIgnoreCase(value)) {
                     addRange = false;
                  }
               }
            }
         }

         if (addRange) {
            // The range line is written only when a positive total is known. With start 100 and
            // total 1000 it carries 100, 999 and 1000; a negative start is clamped to 0 by
            // Math.max.
            int totalLength = getTotalLength(response);
            if (totalLength > 0) {
               builder.append(decrypt_string.decrypt(new int[]{10411, 232, 196, 197, 223, 206, 197, 223, 134, 249, 202, 197, 204, 206, 145, 139, 201, 210, 223, 206, 216, 139})).append(Math.max(start, 0)).append(decrypt_string.decrypt(new int[]{3907, 110})).append(totalLength - 1).append(decrypt_string.decrypt(new int[]{26794, 133})).append(totalLength).append(lineEnd);
            }
         }

         builder.append(decrypt_string.decrypt(new int[]{22999, 148, 184, 185, 185, 178, 180, 163, 190, 184, 185, 237, 247, 180, 187, 184, 164, 178})).append(lineEnd);
         // Appending the line ending a second time leaves an empty line after the last header,
         // which closes the header block.
         String result = builder.append(lineEnd).toString();
         if (CacheManager2.DEBUG) {
            Log.i(decrypt_string.decrypt(new int[]{51438, 186, 175, 169, 177, 190, 188, 161, 182, 183, 177, 185, 188, 167, 186, 171, 177, 186, 161, 177, 163, 190}), result);
         }

         return result;
      } else {
         return null;
      }
   }

   /**
    * Prefixes a fixed label to formatRangeValue's result and passes null through. For start 0 and
    * end 99 the result is the label, then "0", the separator and "99".
    */
   public static String buildRangeHeader(int start, int end) {
      String range = formatRangeValue(start, end);
      if (range == null) {
         range = null;
      } else {
         range = decrypt_string.decrypt(new int[]{24768, 162, 185, 180, 165, 179, 253}) + range;
      }

      return range;
   }

   /**
    * Example traces: start 0, end 99 gives "0" + sep + "99"; start 5, end 0 gives "5" + sep; start
    * -1, end 10 gives sep + "10". Start 0 with end 0, and start -1 with end 0, both give null,
    * since neither bound is usable.
    */
   public static String formatRangeValue(int start, int end) {
      String separator = decrypt_string.decrypt(new int[]{26552, 149});
      if (start >= 0 && end > 0) {
         return start + separator + end;
      } else if (start > 0) {
         return start + separator;
      } else {
         return start >= 0 || end <= 0 ? null : separator + end;
      }
   }

   /**
    * Keeps the http-style URLs in their given order. A null or empty array, or one where no
    * element passes isHttpUrl, returns null rather than an empty list.
    */
   public static List<String> filterValidUrls(String... urls) {
      if (urls != null && urls.length != 0) {
         ArrayList<String> result = new ArrayList<>(urls.length);
         int count = urls.length;

         for (int i = 0; i < count; ++i) {
            String url = urls[i];
            if (isHttpUrl(url)) {
               result.add(url);
            }
         }

         if (!result.isEmpty()) {
            return result;
         }
      }

      return null;
   }

   /**
    * The entry must be non-null, since its mime and length are read directly. A start of zero or
    * less gets the first status line and the full length; a positive start gets the second status
    * line and a range.
    */
   public static String buildHeaderFromCache(CacheEntry entry, int start) {
      StringBuilder builder = new StringBuilder();
      String lineEnd = decrypt_string.decrypt(new int[]{56285, 208, 215});
      if (start <= 0) {
         builder.append(decrypt_string.decrypt(new int[]{38863, 135, 155, 155, 159, 224, 254, 225, 254, 239, 253, 255, 255, 239, 128, 132})).append(lineEnd);
      } else {
         builder.append(decrypt_string.decrypt(new int[]{3292, 148, 136, 136, 140, 243, 237, 242, 237, 252, 238, 236, 234, 252, 140, 189, 174, 168, 181, 189, 176, 252, 159, 179, 178, 168, 185, 178, 168})).append(lineEnd);
      }

      builder.append(decrypt_string.decrypt(new int[]{55902, 31, 61, 61, 59, 46, 42, 115, 12, 63, 48, 57, 59, 45, 100, 126, 60, 39, 42, 59, 45})).append(lineEnd);
      builder.append(decrypt_string.decrypt(new int[]{30334, 61, 17, 16, 10, 27, 16, 10, 83, 42, 7, 14, 27, 68, 94})).append(entry.mime).append(lineEnd);
      String lengthLabel = decrypt_string.decrypt(new int[]{2984, 235, 199, 198, 220, 205, 198, 220, 133, 228, 205, 198, 207, 220, 192, 146, 136});
      if (start <= 0) {
         builder.append(lengthLabel).append(entry.length).append(lineEnd);
      } else {
         // With entry.length 1000 and start 200, the range line carries 200, 999 and 1000, and the
         // length line below it gives 800, the bytes left from start to the end.
         builder.append(decrypt_string.decrypt(new int[]{26759, 196, 232, 233, 243, 226, 233, 243, 170, 213, 230, 233, 224, 226, 189, 167, 229, 254, 243, 226, 244, 167})).append(start).append(decrypt_string.decrypt(new int[]{49444, 9})).append(entry.length - 1).append(decrypt_string.decrypt(new int[]{52125, 178})).append(entry.length).append(lineEnd);
         builder.append(lengthLabel).append(entry.length - start).append(lineEnd);
      }

      builder.append(decrypt_string.decrypt(new int[]{23479, 244, 216, 217, 217, 210, 212, 195, 222, 216, 217, 141, 151, 212, 219, 216, 196, 210})).append(lineEnd);
      String result = builder.append(lineEnd).toString();
      if (CacheManager2.DEBUG) {
         Log.i(decrypt_string.decrypt(new int[]{20098, 214, 195, 197, 221, 210, 208, 205, 218, 219, 221, 213, 208, 203, 214, 199, 221, 214, 205, 221, 207, 210}), result);
      }

      return result;
   }

   /**
    * Always returns at least 1. From API 17 it uses Runtime.availableProcessors.
    */
   public static int getCpuCoreCount() {
      int count;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
         count = Math.max(Runtime.getRuntime().availableProcessors(), 1);
      } else {
         count = 1;

         // Any failure while listing (a security error, an unreadable directory) falls back to 1
         // in the catch below.
         try {
            // older systems: count the matching entries of a system directory
            File dir = new File(decrypt_string.decrypt(new int[]{47695, 96, 60, 54, 60, 96, 43, 42, 57, 38, 44, 42, 60, 96, 60, 54, 60, 59, 42, 34, 96, 44, 63, 58, 96}));
            if (dir.exists()) {
               // Counts directory entries whose names fully match the pattern; matches() needs the
               // whole name to fit, not just a part of it.
               File[] files = dir.listFiles(new FilenameFilter() {
                  private Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{57306, 132, 185, 170, 175, 129, 234, 247, 227, 135, 241, 254}));

                  @Override
                  public boolean accept(File file, String name) {
                     return this.pattern.matcher(name).matches();
                  }
               });
               if (files != null) {
                  count = Math.max(files.length, 1);
               }
            }
         } catch (Throwable e) {
            count = 1;
         }
      }

      return count;
   }

   // 200: length read from a header; 206: the number after the last separator of a header value
   public static int getTotalLength(BaseResponse response) {
      // Returns -1 for a null response, for any status other than 200 or 206, and when the needed
      // header is missing or does not parse.
      int length = -1;
      if (response == null) {
         return -1;
      } else if (response.getStatusCode() == 200) {
         return parseIntOrDefault(response.getHeader(decrypt_string.decrypt(new int[]{62901, 246, 218, 219, 193, 208, 219, 193, 152, 249, 208, 219, 210, 193, 221}), (String)null), -1);
      } else {
         if (response.getStatusCode() == 206) {
            String range = response.getHeader(decrypt_string.decrypt(new int[]{14356, 87, 123, 122, 96, 113, 122, 96, 57, 70, 117, 122, 115, 113}), (String)null);
            if (TextUtils.isEmpty(range)) {
               return -1;
            }

            int index = range.lastIndexOf(decrypt_string.decrypt(new int[]{64530, 61}));
            // The separator must exist and must not be the last character, or there is no number
            // after it; for a value ending in the separator followed by "1000", the result is
            // 1000.
            if (index >= 0 && index < range.length() - 1) {
               length = parseIntOrDefault(range.substring(index + 1), -1);
            }
         }

         return length;
      }
   }

   // returns null when the response is usable, else a description of the problem
   public static String validateResponse(BaseResponse response, boolean checkHeader, boolean requireBody) {
      // The checks run in a fixed order and the first failure wins: null response, unsuccessful
      // status, a header value rejected by isLocalUrl, a total length of zero or less, then the
      // two optional checks. Each message is a fixed prefix with the offending value appended,
      // where a null value is appended as "null".
      String tag = decrypt_string.decrypt(new int[]{52108, 216, 205, 203, 211, 220, 222, 195, 212, 213, 211, 222, 233, 255, 252, 227, 226, 255, 233});
      if (response == null) {
         String message = decrypt_string.decrypt(new int[]{14642, 64, 87, 65, 66, 93, 92, 65, 87, 18, 92, 71, 94, 94});
         if (CacheManager2.DEBUG) {
            Log.e(tag, message);
         }

         return message;
      } else if (!response.isSuccessful()) {
         String message = decrypt_string.decrypt(new int[]{57460, 6, 17, 7, 4, 27, 26, 7, 17, 84, 23, 27, 16, 17, 78, 84});
         if (CacheManager2.DEBUG) {
            Log.e(tag, message + response.getStatusCode());
         }

         return message + response.getStatusCode();
      } else {
         String header = response.getHeader(decrypt_string.decrypt(new int[]{12274, 177, 157, 156, 134, 151, 156, 134, 223, 166, 139, 130, 151}), (String)null);
         if (!isLocalUrl(header)) {
            String message = decrypt_string.decrypt(new int[]{33336, 123, 87, 86, 76, 93, 86, 76, 21, 108, 65, 72, 93, 2, 24});
            if (CacheManager2.DEBUG) {
               Log.e(tag, message + header);
            }

            return message + header;
         } else {
            int totalLength = getTotalLength(response);
            if (totalLength <= 0) {
               String message = decrypt_string.decrypt(new int[]{26950, 5, 41, 40, 50, 35, 40, 50, 107, 10, 35, 40, 33, 50, 46, 124, 102});
               if (CacheManager2.DEBUG) {
                  Log.e(tag, message + totalLength);
               }

               return message + totalLength;
            } else {
               if (checkHeader) {
                  header = response.getHeader(decrypt_string.decrypt(new int[]{7832, 217, 251, 251, 253, 232, 236, 181, 202, 249, 246, 255, 253, 235}), (String)null);
                  // Runs only when checkHeader is true; a missing header fails as well as a value
                  // without the fixed substring.
                  if (header == null || !header.contains(decrypt_string.decrypt(new int[]{17237, 55, 44, 33, 48, 38}))) {
                     String message = decrypt_string.decrypt(new int[]{8822, 55, 21, 21, 19, 6, 2, 91, 36, 23, 24, 17, 19, 5, 76, 86});
                     if (CacheManager2.DEBUG) {
                        Log.e(tag, message + header);
                     }

                     return message + header;
                  }
               }

               if (requireBody && response.getBody() == null) {
                  String message = decrypt_string.decrypt(new int[]{11687, 213, 194, 212, 215, 200, 201, 212, 194, 135, 197, 200, 195, 222, 135, 201, 210, 203, 203});
                  if (CacheManager2.DEBUG) {
                     Log.e(tag, message);
                  }

                  return message;
               } else {
                  // null means every enabled check passed; callers treat a non-null result as a
                  // reason to reject the response.
                  return null;
               }
            }
         }
      }
   }

   public static boolean isLocalUrl(String value) {
      // Null gives false; otherwise the value must start with a fixed prefix or equal one of two
      // fixed strings exactly, with case counted.
      return value != null && (value.startsWith(decrypt_string.decrypt(new int[]{21615, 25, 6, 11, 10, 0, 64})) || decrypt_string.decrypt(new int[]{37149, 124, 109, 109, 113, 116, 126, 124, 105, 116, 114, 115, 50, 114, 126, 105, 120, 105, 48, 110, 105, 111, 120, 124, 112}).equals(value) || decrypt_string.decrypt(new int[]{41562, 56, 51, 52, 59, 40, 35, 117, 53, 57, 46, 63, 46, 119, 41, 46, 40, 63, 59, 55}).equals(value));
   }

   public static boolean isMainThread() {
      // Compares the calling thread with the main looper's thread, which is how both thread
      // helpers below choose their path.
      return Thread.currentThread() == Looper.getMainLooper().getThread();
   }

   /**
    * On the main thread the task is handed to TaskExecutor and this returns at once. On any other
    * thread it runs synchronously on the caller's thread, so the caller blocks until run returns.
    * A null task does nothing.
    */
   public static void runInBackground(AsyncTask2 task) {
      if (task != null) {
         String tag = decrypt_string.decrypt(new int[]{3529, 157, 136, 142, 150, 153, 155, 134, 145, 144, 150, 156, 157, 128, 133});
         if (isMainThread()) {
            TaskExecutor.execute(task);
            if (CacheManager2.DEBUG) {
               Log.e(tag, decrypt_string.decrypt(new int[]{31937, 168, 175, 183, 174, 170, 164, 225, 168, 175, 225, 177, 174, 174, 173, 225, 181, 169, 179, 164, 160, 165}));
            }
         } else {
            task.run();
            if (CacheManager2.DEBUG) {
               Log.e(tag, decrypt_string.decrypt(new int[]{48048, 217, 222, 198, 223, 219, 213, 144, 211, 209, 220, 220, 217, 222, 215, 144, 196, 216, 194, 213, 209, 212}));
            }
         }
      }

   }

   /**
    * Runs inline when already on the main thread; otherwise it is posted and runs later, so code
    * after this call on a worker thread cannot assume the runnable has finished.
    */
   public static void runOnMainThread(Runnable runnable) {
      if (runnable != null) {
         if (isMainThread()) {
            runnable.run();
         } else {
            mainHandler.post(runnable);
         }
      }

   }

   /**
    * This mutates and returns the caller's list rather than a copy. A null or empty list gives
    * null, not an empty list. Names match case-sensitively here, unlike the case-insensitive check
    * in buildHeaderFromResponse.
    */
   public static List<ProxyPlaylist.PlaylistEntry> removeIgnoredHeaders(List<ProxyPlaylist.PlaylistEntry> headers) {
      if (headers != null && headers.size() != 0) {
         String separator = decrypt_string.decrypt(new int[]{6329, 131, 153});
         if (CacheManager2.DEBUG) {
            int size = headers.size();

            for (int i = 0; i < size; ++i) {
               ProxyPlaylist.PlaylistEntry header = headers.get(i);
               if (header != null) {
                  String line = header.key + separator + header.value;
                  Log.i(decrypt_string.decrypt(new int[]{7740, 104, 125, 123, 99, 108, 110, 115, 100, 101, 99, 108, 110, 121, 99, 122, 117, 112, 104, 121, 110}), line);
               }
            }
         }

         // Matches are gathered first and removed after the loop, so the for-each iterator never
         // sees the list change while it walks it.
         List<ProxyPlaylist.PlaylistEntry> ignored = new ArrayList<>();
         for (ProxyPlaylist.PlaylistEntry header : headers) {
            String key = header.key;
            if (decrypt_string.decrypt(new int[]{473, 145, 182, 170, 173}).equals(key)
                  || decrypt_string.decrypt(new int[]{47037, 246, 216, 216, 205, 144, 252, 209, 212, 203, 216}).equals(key)
                  || decrypt_string.decrypt(new int[]{17919, 188, 144, 145, 145, 154, 156, 139, 150, 144, 145}).equals(key)
                  || decrypt_string.decrypt(new int[]{43548, 76, 110, 115, 100, 101, 49, 95, 115, 114, 114, 121, 127, 104, 117, 115, 114}).equals(key)) {
               ignored.add(header);
            }
         }

         headers.removeAll(ignored);
         if (CacheManager2.DEBUG) {
            int size = headers.size();

            for (int i = 0; i < size; ++i) {
               ProxyPlaylist.PlaylistEntry header = headers.get(i);
               if (header != null) {
                  String line = header.key + separator + header.value;
                  Log.i(decrypt_string.decrypt(new int[]{8998, 114, 103, 97, 121, 118, 116, 105, 126, 127, 121, 118, 105, 117, 114, 121, 96, 111, 106, 114, 99, 116}), line);
               }
            }
         }

         return headers;
      } else {
         return null;
      }
   }

   /**
    * Produces one entry per map entry, in the map's iteration order. A null or empty map, or any
    * Throwable while building (which is printed), gives null.
    */
   public static List<ProxyPlaylist.PlaylistEntry> toHeaderList(Map<String, String> map) {
      if (map != null && !map.isEmpty()) {
         try {
            Set<Map.Entry<String, String>> entries = map.entrySet();
            List<ProxyPlaylist.PlaylistEntry> headers = new ArrayList<>();

            for (Map.Entry<String, String> entry : entries) {
               headers.add(new ProxyPlaylist.PlaylistEntry(entry.getKey(), entry.getValue()));
            }

            return headers;
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      return null;
   }

   /**
    * The cache must be non-null. On a hit the cached entry is returned unchanged. On a miss the
    * response must be non-null, because getHeader is called on it directly.
    */
   public static CacheEntry getOrCreateCacheEntry(BaseResponse response, PageCache cache, String key, int flag) {
      CacheEntry entry = cache.query(key, flag);
      if (entry == null) {
         int totalLength = getTotalLength(response);
         String mime = response.getHeader(decrypt_string.decrypt(new int[]{25767, 228, 200, 201, 211, 194, 201, 211, 138, 243, 222, 215, 194}), (String)null);
         // Without a positive total length and a non-empty type header, nothing is inserted and
         // null is returned.
         if (totalLength > 0 && !TextUtils.isEmpty(mime)) {
            RequestParams request = response.getRequest();
            // This one-character fallback stands in for the URL and request headers when there is
            // no request, and stays as the stored extra value if building the JSON fails.
            String extra = decrypt_string.decrypt(new int[]{23591});
            String requestUrl;
            String requestHeaders;
            if (request != null) {
               requestUrl = request.url;
               requestHeaders = formatMap(request.headers);
            } else {
               requestHeaders = extra;
               requestUrl = extra;
            }

            String responseHeaders = formatHeaders(response.getHeaders());

            try {
               // Three fields go into the stored extra data: request URL, request headers and
               // response headers, the last two flattened by formatMap and formatHeaders.
               JSONObject object = new JSONObject();
               object.put(decrypt_string.decrypt(new int[]{45204, 230, 241, 229, 225, 241, 231, 224, 193, 230, 248}), requestUrl);
               object.put(decrypt_string.decrypt(new int[]{10098, 0, 23, 3, 7, 23, 1, 6, 58, 23, 19, 22, 23, 0, 1}), requestHeaders);
               object.put(decrypt_string.decrypt(new int[]{17797, 247, 224, 246, 245, 234, 235, 246, 224, 205, 224, 228, 225, 224, 247, 246}), responseHeaders);
               extra = object.toString();
            } catch (Throwable ignored) {
            }

            entry = new CacheEntry(key, mime, totalLength, flag, extra);
            // The new entry is inserted before it is returned, so a later query with the same key
            // and flag should find it instead of building it again.
            cache.insert(entry);
         }
      }

      return entry;
   }

   /**
    * Writes key, separator, value and a terminator for each non-null entry in list order; a null
    * or empty list gives a fixed one-character string instead of an empty one.
    */
   public static String formatHeaders(List<ProxyPlaylist.PlaylistEntry> headers) {
      if (headers != null && headers.size() != 0) {
         StringBuilder builder = new StringBuilder();
         int size = headers.size();

         for (int i = 0; i < size; ++i) {
            ProxyPlaylist.PlaylistEntry header = headers.get(i);
            if (header != null) {
               String key = header.key;
               String value = header.value;
               builder.append(key).append(decrypt_string.decrypt(new int[]{10015, 37, 63})).append(value).append(decrypt_string.decrypt(new int[]{60727, 58, 61}));
            }
         }

         return builder.toString();
      } else {
         return decrypt_string.decrypt(new int[]{29250});
      }
   }

   /**
    * Same layout as formatHeaders but over a map, so the order follows the map's iteration order;
    * a null or empty map gives the fixed one-character string.
    */
   public static String formatMap(Map<String, String> map) {
      if (map != null && map.size() != 0) {
         StringBuilder builder = new StringBuilder();

         for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey()).append(decrypt_string.decrypt(new int[]{11075, 121, 99})).append(entry.getValue()).append(decrypt_string.decrypt(new int[]{60307, 158, 153}));
         }

         return builder.toString();
      } else {
         return decrypt_string.decrypt(new int[]{62455});
      }
   }
}
