/*
 * Gathers storage figures into a JSONObject: the bytes used by the app's internal and external
 * data directories, and the free and total bytes of the system root and of external storage.
 * collectDeviceInfo calls six private getters, and each returns 0 on failure, so one unreadable
 * figure does not block the rest. External figures are read only while isExternalStorageMounted
 * holds. Directory sizes come from the recursive walk in getDirectorySize, and partition figures
 * from StatFs or File.
 */
package com.bytedance.crash.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

public class StorageUtils {
    public static JSONObject collectDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            // If a put throws, the remaining keys are skipped and the partly filled object is
            // still returned.
            deviceInfo.put(decrypt_string.decrypt(new int[]{57860, 109, 106, 106, 97, 118, 91, 101, 116, 116, 91, 113, 119, 97, 96}), getAppDataSize(context));
            deviceInfo.put(decrypt_string.decrypt(new int[]{45150, 55, 48, 48, 59, 44, 1, 56, 44, 59, 59}), getRootFreeSpace());
            deviceInfo.put(decrypt_string.decrypt(new int[]{8800, 9, 14, 14, 5, 18, 63, 20, 15, 20, 1, 12}), getRootTotalSpace());
            deviceInfo.put(decrypt_string.decrypt(new int[]{17612, 191, 168, 175, 173, 190, 168, 147, 173, 188, 188, 147, 185, 191, 169, 168}), getExternalDataSize(context));
            deviceInfo.put(decrypt_string.decrypt(new int[]{33938, 225, 246, 241, 243, 224, 246, 205, 244, 224, 247, 247}), getExternalFreeSpace());
            deviceInfo.put(decrypt_string.decrypt(new int[]{64151, 228, 243, 244, 246, 229, 243, 200, 227, 248, 227, 246, 251}), getExternalTotalSpace());
        } catch (Exception ignored) {
        }
        return deviceInfo;
    }

    private static long getAppDataSize(Context context) {
        try {
            // The parent of the files directory is the app's own data directory, so the total also
            // covers its sibling folders.
            File rootDir = context.getFilesDir().getParentFile();
            return getDirectorySize(rootDir);
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getRootFreeSpace() {
        try {
            // Environment.getRootDirectory is the system partition root, measured through
            // getFreeSpace2.
            return getFreeSpace2(Environment.getRootDirectory());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getRootTotalSpace() {
        try {
            return getTotalSpace2(Environment.getRootDirectory());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getExternalDataSize(Context context) {
        try {
            if (isExternalStorageMounted()) {
                // getExternalFilesDir(null) can return null, which yields 0; its parent is the
                // app-specific folder on external storage.
                File directory = context.getExternalFilesDir(null);
                if (directory != null) {
                    return getDirectorySize(directory.getParentFile());
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private static long getExternalFreeSpace() {
        try {
            if (isExternalStorageMounted()) {
                return Environment.getExternalStorageDirectory().getFreeSpace();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private static long getExternalTotalSpace() {
        try {
            if (isExternalStorageMounted()) {
                return Environment.getExternalStorageDirectory().getTotalSpace();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // True only on an exact match with the fixed state string; any other state makes every
        // external getter return 0.
        return decrypt_string.decrypt(new int[]{32591, 34, 32, 58, 33, 59, 42, 43}).equals(state);
    }

    public static long getTotalSpace2(File file) {
        try {
            StatFs fsInfo = new StatFs(file.getPath());
            // From API 18, StatFs reports bytes directly; older releases multiply the block size
            // by the block count.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return fsInfo.getTotalBytes();
            }
            // Because blockSize is a long, the product is computed in 64 bits. For example,
            // 4096-byte blocks times 1000000 blocks gives 4096000000, which is past the int range.
            long blockSize = fsInfo.getBlockSize();
            return blockSize * fsInfo.getBlockCount();
        } catch (Throwable tr) {
            return 0;
        }
    }

    public static long getFreeSpace2(File file) {
        try {
            StatFs fsInfo = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return fsInfo.getFreeBytes();
            }
            long blockSize = fsInfo.getBlockSize();
            return blockSize * fsInfo.getAvailableBlocks();
        } catch (Throwable tr) {
            return 0;
        }
    }

    /**
     * Sums file lengths recursively, using one stack frame per directory level. listFiles returns
     * null for a path that is not a readable directory, so a plain file or missing path gives 0
     * rather than its own length.
     */
    public static long getDirectorySize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getDirectorySize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }
}
