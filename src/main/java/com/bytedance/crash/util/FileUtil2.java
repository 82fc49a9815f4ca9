package com.bytedance.crash.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Files of pending reports: each is a JSON with the URL, the headers and the body, saved before
 * upload and deleted after a successful one.
 */
public class FileUtil2 {

    /** Returns the saved file's path. */
    public static String saveToFile(File storageDir, String dirName, String url, JSONObject body,
            Map<String, Object> extra) throws Exception {
        File dir = new File(storageDir, dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        JSONObject out = new JSONObject();
        out.put("url", url);
        out.put("body", body);
        if (extra != null) {
            out.put("headers", new JSONObject(extra));
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(body.toString().hashCode()) + ".json");
        OutputStream os = new FileOutputStream(file);
        try {
            os.write(out.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            IoUtils.closeQuietly(os);
        }
        return file.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        return f.exists() && f.delete();
    }

    /**
     * Drops the saved report files of one crash kind (file name containing the kind) except the
     * one to keep.
     */
    public static void handleCrashFiles(Context context, String type, String keepPath) {
        if (context == null || TextUtils.isEmpty(type)) {
            return;
        }
        File dir = new File(CommonUtils.getStorageDir(context), CommonUtils.getReportDirName());
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().contains(type) && !f.getAbsolutePath().equals(keepPath)) {
                f.delete();
            }
        }
    }
}
