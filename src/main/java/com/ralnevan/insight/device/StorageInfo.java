/*
 * Gathers free and total byte counts for the system root directory, external storage and the app's
 * files directory into one JSONObject. collectStorageInfo adds the six values in a fixed order.
 * Each getter catches its own errors and reports 0 on failure, so a 0 may mean either no space or
 * a value that could not be read. Files-directory values depend on ApmConfig.getContext(); a null
 * context also yields 0.
 */
package com.ralnevan.insight.device;

import android.os.Environment;
import android.os.StatFs;

import com.ralnevan.insight.ApmConfig;
import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

/**
 * 储存的一些信息
 * 比如外部存储、根目录、应用文件目录的空间情况
 */
public final class StorageInfo {

  /**
   * 获取当前储存情况
   */
  public static JSONObject collectStorageInfo() {
    // 使用json保存
    JSONObject json = new JSONObject();
    // Each put has its own try, and a failing put returns the object early. The result then holds
    // only the keys added before the failure, in the order shown.
    try {
      json.put(decrypt_string.decrypt(new int[]{59493, 12, 11, 11, 0, 23, 58, 3, 23, 0, 0}), getRootFreeBytes());
    } catch (Throwable ignored) {
      return json;
    }
    try {
      json.put(decrypt_string.decrypt(new int[]{61783, 62, 57, 57, 50, 37, 8, 35, 56, 35, 54, 59}), getRootTotalBytes());
    } catch (Throwable ignored) {
      return json;
    }
    try {
      json.put(decrypt_string.decrypt(new int[]{25051, 168, 191, 184, 186, 169, 191, 132, 189, 169, 190, 190}), getExternalFreeBytes());
    } catch (Throwable ignored) {
      return json;
    }
    try {
      json.put(decrypt_string.decrypt(new int[]{54503, 148, 131, 132, 134, 149, 131, 184, 147, 136, 147, 134, 139}), getExternalTotalBytes());
    } catch (Throwable ignored) {
      return json;
    }
    try {
      json.put(decrypt_string.decrypt(new int[]{21718, 191, 184, 184, 179, 164, 137, 176, 164, 179, 179, 137, 164,
          179, 183, 186}), getFilesFreeBytes());
    } catch (Throwable ignored) {
      return json;
    }
    try {
      json.put(decrypt_string.decrypt(new int[]{4626, 123, 124, 124, 119, 96, 77, 102, 125, 102, 115, 126, 77, 96,
          119, 115, 126}), getFilesTotalBytes());
    } catch (Throwable ignored) {
    }
    // Reached after all six puts; a failure on the last put is ignored rather than returned early.
    return json;
  }

  /**
   * 获取根目录剩余大小
   *
   * @return 根目录剩余大小
   */
  private static long getRootFreeBytes() {
    // getFreeBytesOf already catches its own errors; this outer catch also covers a failure in
    // getRootDirectory.
    try {
      return getFreeBytesOf(Environment.getRootDirectory());
    } catch (Throwable ignored) {
      return 0L;
    }
  }

  /**
   * 获取一个目录剩余大小
   *
   * @return 指定目录的剩余大小
   */
  private static long getFreeBytesOf(File dir) {
    try {
      StatFs stat = new StatFs(dir.getPath());
      // StatFs.getFreeBytes counts all free blocks, including blocks reserved from normal apps, so
      // it can exceed the space an app can actually use.
      return stat.getFreeBytes();
    } catch (Throwable ignored) {
    }
    return 0L;
  }

  /**
   * 获取根目录的总空间大小
   */
  private static long getRootTotalBytes() {
    try {
      return getTotalBytesOf(Environment.getRootDirectory());
    } catch (Throwable ignored) {
      return 0;
    }
  }

  /**
   * 获取应用文件目录剩余大小
   *
   * @return 应用文件目录剩余大小
   */
  private static long getFilesFreeBytes() {
    try {
      // A null context throws NullPointerException here, which is caught and turned into 0.
      return getFreeBytesOf(ApmConfig.getContext().getFilesDir());
    } catch (Throwable ignored) {
    }
    return 0L;
  }

  private static long getFilesTotalBytes() {
    try {
      return getTotalBytesOf(ApmConfig.getContext().getFilesDir());
    } catch (Throwable ignored) {
    }
    return 0L;
  }

  /**
   * 获取外部存储剩余大小
   *
   * @return 外部存储剩余大小
   */
  private static long getExternalFreeBytes() {
    try {
      // External storage is measured with File.getFreeSpace rather than StatFs; when storage is
      // not mounted the result is 0.
      if (isExternalStorageMounted()) {
        return Environment.getExternalStorageDirectory().getFreeSpace();
      }
    } catch (Throwable ignored) {
    }
    return 0L;
  }

  /**
   * 获取外部存储总大小
   *
   * @return 外部存储总大小
   */
  private static long getExternalTotalBytes() {
    try {
      if (isExternalStorageMounted()) {
        return Environment.getExternalStorageDirectory().getTotalSpace();
      }
    } catch (Throwable ignored) {
    }
    return 0L;
  }

  /**
   * 获取指定目录的总空间
   */
  private static long getTotalBytesOf(File dir) {
    try {
      // StatFs on the directory path; any failure, such as a null dir, falls through to 0.
      StatFs stat = new StatFs(dir.getPath());
      return stat.getTotalBytes();
    } catch (Throwable ignored) {
    }
    return 0L;
  }

  private static boolean isExternalStorageMounted() {
    String status = Environment.getExternalStorageState();
    // equals is called on the computed constant, so a null state gives false instead of throwing.
    return decrypt_string.decrypt(new int[]{45108, 89, 91, 65, 90, 64, 81, 80}).equals(status);
  }

}
