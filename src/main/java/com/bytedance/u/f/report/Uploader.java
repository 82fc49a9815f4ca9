/*
 * Turns a JSON payload into a stored request file and, for reports, sends it over HTTP. Both paths
 * build the URL from the collector's URL config. Both save the payload under the app's storage
 * directory in separate request and report folders.
 */
package com.bytedance.u.f.report;

import android.content.Context;

import com.bytedance.init.AppContext;
import com.bytedance.crash.util.CommonUtils;
import com.bytedance.crash.util.FileUtil2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class Uploader {
    private volatile Context context;
    private static volatile Uploader instance;

    /**
     * Created on the first call using the app context from AppContext; later calls return that
     * instance.
     */
    public static Uploader getInstance() {
        if (instance == null) {
            instance = new Uploader(AppContext.getContext());
        }
        return instance;
    }

    private Uploader(Context context) {
        this.context = context;
    }

    /**
     * Returns the path produced by saveToFile, or null for a null or empty payload or on any
     * throwable.
     */
    public String buildRequest(JSONObject json) {
        if (json == null || json.length() <= 0) {
            return null;
        }
        try {
            String url = HttpClient.buildUrl(AppContext.getCollector().getUrlConfig());
            return FileUtil2.saveToFile(CommonUtils.getStorageDir(this.context), CommonUtils.getRequestDirName(), url, json, HttpClient.getRequestExtra());
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Saves the payload to a file first and deletes that file once the upload succeeds.
     */
    public void report(JSONObject json) {
        // A null or empty payload is ignored.
        if (json != null) {
            if (json.length() > 0) {
                try {
                    String url = HttpClient.buildUrl(AppContext.getCollector().getUrlConfig());
                    String filePath = FileUtil2.saveToFile(CommonUtils.getStorageDir(this.context), CommonUtils.getReportDirName(), url, json, HttpClient.getReportExtra());
                    // The extra field is added to the caller's object after the file was saved.
                    // This mutates the JSONObject passed in.
                    json.put(decrypt_string.decrypt(new int[]{14252, 217, 220, 192, 195, 205, 200, 243, 223, 207, 201, 194, 201}), decrypt_string.decrypt(new int[]{3730, 246, 251, 224, 247, 241, 230}));
                    // The saved file is deleted only on success; on failure or an exception it
                    // stays on disk.
                    if (HttpClient.post(url, json.toString()).isSuccess()) {
                        FileUtil2.deleteFile(filePath);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
