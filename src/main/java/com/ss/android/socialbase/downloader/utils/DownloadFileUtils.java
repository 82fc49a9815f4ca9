package com.ss.android.socialbase.downloader.utils;

import android.text.TextUtils;

import java.io.File;

/** File checks of downloaded records. */
public class DownloadFileUtils {

    /** Whether the file named in the folder exists. */
    public static boolean fileExists(String dir, String name) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return false;
        }
        return new File(dir, name).exists();
    }
}
