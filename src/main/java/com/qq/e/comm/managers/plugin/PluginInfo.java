/*
 * Holds one plugin's file pair: a primary file and a secondary text file that stores
 * "version<separator>hash". loadPluginInfo reads the text, checks the hash against the primary
 * file through the shared SignatureVerifier, and fills fileMd5, version and content only on
 * success. The getters return null or 0 until loadPluginInfo has accepted the files. filesMatch
 * lets callers check whether a candidate dex/xml pair is the same pair this object describes.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

class PluginInfo {
  private final File primaryFile;
  private final File secondaryFile;
  private String fileMd5;
  private int version;
  private String content;

  public PluginInfo(File primary, File secondary) {
    this.primaryFile = primary;
    this.secondaryFile = secondary;
  }

  String getFileMd5() {
    return fileMd5;
  }

  /**
   * Succeeds only when both files exist, the text splits into exactly two parts and the signature
   * verifies. Any exception is logged and yields false.
   */
  boolean loadPluginInfo(Context ctx, boolean fileSensitiveVerification) {
    try {
      if (secondaryFile.exists() && primaryFile.exists()) {
        content = PluginFileUtils.readText(secondaryFile);
        if (TextUtils.isEmpty(content)) {
          return false;
        }
        // Content is stored before validation, so getContent can return text even when loading
        // fails.
        String[] parts = content.split( decrypt_string.decrypt(new int[]{64207, 236, 236, 236, 236, 236}));
        if (parts.length != 2) {
          return false;
        }
        String hash = parts[1];
        int ver;
        try {
          // A non-numeric version does not reject the file. It is recorded as 0.
          ver = Integer.parseInt(parts[0]);
        } catch (Throwable ignore) {
          ver = 0;
        }
        if (SignatureVerifier.InstanceHolder.INSTANCE.verifyFileSignature(hash, primaryFile)) {
          this.fileMd5 = hash;
          this.version = ver;
          // On Android 14+ with app target 34+, and when the caller asks for strict checking,
          // success also requires the primary file to end up read-only.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ctx != null && ctx.getApplicationInfo() != null &&
              ctx.getApplicationInfo().targetSdkVersion >= 34 &&
              fileSensitiveVerification) {
            // If the file is already neither writable nor executable, it is only required to be
            // readable. Otherwise it is made read-only and the result of that call decides.
            if (!primaryFile.canWrite() && !primaryFile.canExecute()) {
              return primaryFile.canRead();
            } else {
              return primaryFile.setReadOnly();
            }
          }
          return true;
        }
      }
    } catch (Throwable e) {
      GDTLogger.d( decrypt_string.decrypt(new int[]{34626, 7, 58, 33, 39, 50, 54, 43, 45, 44, 98, 53, 42, 43, 46, 39, 98, 33, 42, 39, 33, 41, 43, 44, 37, 98, 50, 46, 55, 37, 43, 44}));
    }
    return false;
  }

  /**
   * Each file matches either by File equality or by PluginFileUtils.isSameFile. The flag passed is
   * true for the primary comparison and false for the secondary one.
   */
  boolean filesMatch(File dex, File xml, Context context) {
    return (dex.equals(primaryFile) || PluginFileUtils
        .isSameFile(primaryFile, dex, context, true)) && (
        xml.equals(secondaryFile) || PluginFileUtils.isSameFile(secondaryFile, xml, context, false));
  }

  int getVersion() {
    return version;
  }

  public String getContent() {
    return content;
  }
}
