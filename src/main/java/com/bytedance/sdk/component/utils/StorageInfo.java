package com.bytedance.sdk.component.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Storage figures of the device.
 */
public class StorageInfo {

    /**
     * The bytes a cache can still take: the free space of the external storage when it is
     * mounted, else of the data partition; 0 when neither can be read.
     */
    public static long getMaxCacheSize() {
        try {
            File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
            StatFs statFs = new StatFs(dir.getPath());
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (Throwable e) {
            return 0;
        }
    }
}
