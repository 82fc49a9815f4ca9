/*
 * Process-level helpers and installation of the built-in plugin from app assets. getProcessName
 * resolves and caches the current process name in a shared static field. appendProcessSuffix reads
 * that cache to make names unique per process, so it has no effect until getProcessName has
 * succeeded. installAssetPlugin copies the packaged plugin asset to disk, optionally XOR-decoding
 * it, and has PluginFileUtils check the signature file and the written plugin. It throws on any
 * failure.
 */
package com.qq.e.comm.managers.plugin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.constants.Sig;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.GDTLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

class PluginUtils {
  /**
   * Shared cache, read and written only under the PluginUtils class lock.
   */
  private static volatile String processName = null;

  public static String getProcessName(Context context) {
    synchronized (PluginUtils.class) {
      if (TextUtils.isEmpty(processName)) {
        // Android 9+ exposes the name directly. Older versions scan running processes for our pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          processName = Application.getProcessName();
          return processName;
        }
        int pid = android.os.Process.myPid();
        String activityName =  decrypt_string.decrypt(new int[]{59092, 181, 183, 160, 189, 162, 189, 160, 173});
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(activityName);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager
            .getRunningAppProcesses();
        // A null result is not cached, so a later call tries the lookup again.
        if (appProcessList == null) {
          return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
          try {
            if (appProcess.pid == pid) {
              processName = appProcess.processName;
              return processName;
            }
          } catch (Exception ignored) {
          }
        }
        // No process matched our pid. Nothing is cached.
        return null;
      }
      return processName;
    }
  }

  public static String appendProcessSuffix(String name) {
    synchronized (PluginUtils.class) {
      if (TextUtils.isEmpty(name)) {
        return name;
      }
      // Only the cached value is read. Names pass through unchanged until getProcessName has run
      // successfully.
      String processName = PluginUtils.processName;
      if (TextUtils.isEmpty(processName)) {
        return name;
      }
      String suffix;
      // One of two separators is chosen depending on how the process name ends.
      if (processName.endsWith( decrypt_string.decrypt(new int[]{10054, 25}))) {
        suffix = decrypt_string.decrypt(new int[]{16609});
      } else {
        suffix = decrypt_string.decrypt(new int[]{19949, 178});
      }
      String temp = null;
      try {
        // If hashing fails below, temp keeps this copy, so the suffix falls back to the raw
        // process name.
        temp = new String(processName);
      } catch (Exception ignore) {
      }

      try {
        MessageDigest md = MessageDigest.getInstance( decrypt_string.decrypt(new int[]{36018, 255, 246, 135}));
        byte[] bytes = temp.getBytes( decrypt_string.decrypt(new int[]{32548, 113, 112, 98, 9, 28}));
        // The appended part is the hex digest of the process name's bytes, with a fixed length for
        // any process name.
        temp = HexUtils.toHex(md.digest(bytes));
      } catch (Exception ignored) {
      }
      return name + suffix + temp;
    }
  }

  /**
   * Steps run in order: find the asset, check the signature file against the built-in version plus
   * the asset hash, write the plugin file, then verify it. Any throwable is logged and rethrown,
   * and both streams are closed in finally.
   */
  static void installAssetPlugin(Context ctx, File plugin, File sig) throws Throwable {
    String name =  decrypt_string.decrypt(new int[]{2168, 31, 28, 12, 25, 28, 14, 74, 86, 18, 25, 10});
    InputStream in = null;
    OutputStream out = null;
    String dir =  decrypt_string.decrypt(new int[]{50513, 54, 53, 37, 14, 33, 61, 36, 54, 56, 63});
    String md5;
    AssetManager am = ctx.getAssets();
    try {
      PluginFileUtils.prepareDir();
      String[] list = am.list(dir);
      // Arrays.binarySearch relies on the listing being sorted. A null listing throws here and
      // reaches the catch below.
      if (Arrays.binarySearch(list, name) >= 0) {
        // Sig.ASSET_PLUGIN_SIG is replaced by a decoded default when null.
        md5 = Sig.ASSET_PLUGIN_SIG;
        if (md5 == null) {
          md5 =  decrypt_string.decrypt(new int[]{25324});
        }
      } else {
        String message =  decrypt_string.decrypt(new int[]{12231, 134, 180, 180, 162, 179, 231, 130, 181, 181, 168, 181, 231})
            + (list == null || list.length <= 0 ? decrypt_string.decrypt(new int[]{11337, 39, 38, 105, 40, 58, 58, 44, 61}) : TextUtils.join( decrypt_string.decrypt(new int[]{6652, 208}), list));
        GDTLogger.e(message);
        throw new Exception(message);
      }
      PluginFileUtils.prepareDir(ctx);
      PluginFileUtils.checkSignature(SDKStatus.getBuildInPluginVersion()
          +  decrypt_string.decrypt(new int[]{8672, 195, 195, 195, 195, 195}) + md5, sig);
      boolean signatureOK = true;
      // An empty XOR key means the asset is stored plain and is copied as is. Otherwise it is
      // decoded while copying.
      boolean verifyFSuccess = TextUtils.isEmpty(CustomPkgConstants.getAssetPluginXorKey());
      if (verifyFSuccess) {
        signatureOK = PluginFileUtils.copyAsset(am.open(dir + File.separator + name), plugin);
      } else {
        in = am.open(dir + File.separator + name);
        // The target may have been made read-only by an earlier load, so it is made writable
        // before being overwritten.
        if (!plugin.canWrite()) {
          plugin.setWritable(true);
        }
        out = new FileOutputStream(plugin);
        int bytesRead;
        byte[] buffer = new byte[1024];
        String pwd = CustomPkgConstants.getAssetPluginXorKey();
        byte[] pwdBytes = pwd.getBytes(Charset.forName( decrypt_string.decrypt(new int[]{1817, 76, 77, 95, 52, 33})));
        int pwdLength = pwdBytes.length;
        int fileHeadSkipBytes = 64;
        int bytePos = 0;
        int pwdPos = 0;
        // XOR the asset with the key, leaving the file header untouched
        while ((bytesRead = in.read(buffer)) > 0) {
          for (int xorIndex = 0; xorIndex < bytesRead; ++xorIndex, ++bytePos) {
            // bytePos counts across all reads and pwdPos advances only past the header. For
            // example, with a 3-byte key, file byte 64 uses key byte 0 and byte 70 uses key byte
            // (70 - 64) % 3 = 0.
            if (bytePos >= fileHeadSkipBytes) {
              buffer[xorIndex] = (byte) (buffer[xorIndex] ^ pwdBytes[pwdPos % pwdLength]);
              ++pwdPos;
            }
          }
          out.write(buffer, 0, bytesRead);
        }
      }
      // The XOR path leaves signatureOK true, so written files are always verified.
      if (signatureOK) {
        signatureOK = PluginFileUtils.verifyPlugin(plugin, ctx);
      }
      if (!signatureOK) {
        throw new Exception( decrypt_string.decrypt(new int[]{36727, 39, 27, 2, 16, 30, 25, 87, 7, 5, 18, 7, 22, 5, 18, 87, 17, 22, 30, 27, 18, 19}));
      }
    } catch (Throwable e) {
      GDTLogger.e( decrypt_string.decrypt(new int[]{42108, 116654, 125578, 128732, 76545, 130381, 76121}), e);
      throw e;
    } finally {
      closeQuietly(in);
      closeQuietly(out);
    }
  }

  /**
   * Close failures are ignored so they cannot hide the original exception.
   */
  private static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException e) {
      }
    }
  }
}
