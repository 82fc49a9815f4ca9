package com.vivo.adloadsdk.file;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.manager.entity.AdDownloadInfo;

import java.io.File;

public class PluginDirs {

    /**
     * Cached once under the class lock. The Context from the first call decides the path for the
     * rest of the process.
     */
    private static String sRootDir;
    protected static String getRootDir(Context context) {
        synchronized (PluginDirs.class) {
            if (TextUtils.isEmpty(sRootDir)) {
                File internalStorageDir = context.getFilesDir();
                File rootDirectory = new File(internalStorageDir, decrypt_string.decrypt(new int[]{25995, 251, 231, 254, 236, 226, 229}));
                if (!rootDirectory.exists()) {
                    rootDirectory.mkdir();
                }
                // The path is cached even if mkdir failed. Later callers find out only when they
                // write.
                sRootDir = rootDirectory.getPath();
            }

            return sRootDir;
        }
    }

    /**
     * Like the other getters, this creates the per-plugin directory as a side effect.
     */
    public static String getPluginFilePath(Context context, AdDownloadInfo itemInfo) {

        return getPluginRootDir(context, itemInfo) + File.separator +decrypt_string.decrypt(new int[]{59553, 206, 197, 196, 217});
    }


    public static String getPluginRootDir(Context context, AdDownloadInfo info) {
        String rootDir = getRootDir(context);
        // There is one subdirectory per position, so infos with the same position share files.
        File rootDirectory = new File(rootDir, String.valueOf(info.position));
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }
        return rootDirectory.getPath();
    }

    public static String getPluginConfigPath(Context context, AdDownloadInfo itemInfo) {
        return getPluginRootDir(context, itemInfo) + File.separator + decrypt_string.decrypt(new int[]{27030, 250, 255, 244});
    }
}
