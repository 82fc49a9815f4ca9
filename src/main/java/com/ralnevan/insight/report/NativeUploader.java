package com.ralnevan.insight.report;

import org.json.JSONObject;

import java.io.File;

/** Uploads a native crash part with the files of its folder and of its process folder. */
public final class NativeUploader {
    private static final NativeUploader instance = new NativeUploader();

    public static NativeUploader getInstance() {
        return instance;
    }

    public static boolean upload(JSONObject part, File crashDir, File processDir) {
        return CrashUploadClient.uploadWithFiles(CrashUploadClient.getDefaultUrl(), part.toString(), crashDir, processDir)
                .isSuccess();
    }
}
