package com.bytedance.crash.util;

import android.content.Context;

import java.io.File;

/**
 * Where the crash SDK keeps its files: one folder in the app's files dir, with sub-folders for
 * saved reports and saved requests.
 */
public class CommonUtils {

    public static File getStorageDir(Context context) {
        File dir = new File(context.getFilesDir(), "npth");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getReportDirName() {
        return "crash_report";
    }

    public static String getRequestDirName() {
        return "crash_request";
    }
}
