/*
 * Tracks when each config key was last updated and decides whether a new fetch is due. Timestamps
 * live in a static map of key to millisecond strings. markUpdated fills it, needsUpdate reads it
 * lazily from a properties file, and save writes it back alongside the config array. load reads
 * the saved array and hands it to ProcessRunner.applyConfig. refresh and scheduleRefresh both
 * start ReportUploader when needsUpdate finds a missing or stale entry.
 */
package com.ralnevan.insight.report;

import android.util.Log;

import com.ralnevan.insight.ApmConfig;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.device.FileUtils2;
import com.ralnevan.insight.device.StoragePaths;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.runtime.ConfigIntervals;
import com.ralnevan.insight.runtime.ProcessRunner;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public final class ExpiryCache {

    /**
     * Null until markUpdated or needsUpdate fills it. Values are System.currentTimeMillis strings
     * so they round-trip through the properties file.
     */
    private static Map<String, String> timestamps;
    private static boolean loaded;
    private static boolean loading;
    private static File cacheFile;

    public static void markUpdated(String key) {
        if (timestamps == null) {
            timestamps = new HashMap<>();
        }
        timestamps.put(key, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Writes the array file first and the timestamp properties second; a failure in the first
     * write does not stop the second.
     */
    public static void save(JSONArray array) {
        try {
            FileUtils2.writeJsonArray(new File(StoragePaths
                    .getFilesDirPath(ApmConfig.getContext()), decrypt_string.decrypt(new int[]{
                    29118, 223, 206, 211, 215, 208, 205, 215, 217, 214, 202, 145, 221, 209, 208, 216,
                    215, 217, 253, 204, 223, 205, 214, 145, 221, 209, 208, 216, 215, 217, 248, 215, 210, 219})
            ), array);
        } catch (IOException ignored) {
        }
        try {
            FileUtils2.writeProperties(getCacheFile(), timestamps);
        } catch (Throwable ignored) {
        }
    }

    static boolean isLoaded() {
        return loaded;
    }

    static boolean isLoading() {
        return loading;
    }

    /**
     * Skips the read after one successful load. A missing file returns without setting loaded, so
     * a later call tries again. An unreadable or malformed file applies a null config instead and
     * also leaves loaded false.
     */
    static void load() {
        if (loaded) {
            return;
        }
        loading = true;
        File file = new File(StoragePaths.getFilesDirPath(ApmConfig.getContext()),
                decrypt_string.decrypt(new int[]{14492, 253, 236, 241, 245, 242, 239, 245, 251, 244, 232, 179,
                        255, 243, 242, 250, 245, 251, 223, 238, 253, 239, 244, 179, 255, 243, 242, 250, 245, 251,
                        218, 245, 240, 249}));
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(FileUtils2.readFileText(file, decrypt_string.decrypt(new int[]{29209, 19})));
            ProcessRunner.applyConfig(array, false);
            loaded = true;
        } catch (Throwable e) {
            ProcessRunner.applyConfig(null, false);
        }
    }

    public static void refresh() {
        load();
        // Runs on the caller's thread after load, so the check sees any config just applied.
        if (needsUpdate()) {
            ReportUploader.start();
        }
    }

    public static void scheduleRefresh() {
        // Only the staleness check runs on the executor; load is not called here.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (needsUpdate()) {
                    ReportUploader.start();
                }
            }
        });
    }

    /**
     * The map stays non-null, so a later needsUpdate judges the empty in-memory map rather than
     * rereading the file.
     */
    public static void clear() {
        if (timestamps != null) {
            timestamps.clear();
        }
    }

    /**
     * Returns true when no timestamps exist, fewer than the required count are stored, a required
     * key is absent, or any entry is older than its interval. Every error path also returns true.
     */
    static boolean needsUpdate() {
        File props = getCacheFile();
        String msg;
        boolean needsUpdate = false;
        try {
            Map<String, String> map = timestamps;
            if (map == null) {
                map = FileUtils2.readProperties(props);
            }
            timestamps = map;
            if (timestamps == null) {
                timestamps = new HashMap<>();
                return true;
            }
            if (timestamps.size() < EntityBuilder.getRequiredCount()) {
                return true;
            }

            for (String entity : EntityBuilder.getRequiredKeys()) {
                if (!timestamps.containsKey(entity)) {
                    return true;
                }
            }

            // An entry is stale once its age exceeds the interval configured for its key.
            long now = System.currentTimeMillis();
            for (Map.Entry<String, String> entry : timestamps.entrySet()) {
                try {
                    // Example: with an interval of 3,600,000 ms, a value saved 4,000,000 ms ago is
                    // stale. A value that Long.decode cannot parse is logged and skipped.
                    if (now - Long.decode(entry.getValue()) > ConfigIntervals.getInterval(entry.getKey())) {
                        needsUpdate = true;
                    }
                } catch (Throwable e) {
                    IoUtils.logError(e);
                }
            }
            msg = needsUpdate ? decrypt_string.decrypt(new int[]{
                    9472, 99, 111, 110, 102, 105, 103, 32, 115, 104, 111, 117, 108, 100, 32, 98, 101, 32, 117, 112, 100, 97, 116, 101, 100}
            ) : decrypt_string.decrypt(new int[]{46648, 91, 87, 86, 94, 81, 95, 24, 75, 80, 87, 77, 84, 92, 24, 86, 87, 76, 24, 90, 93, 24, 77, 72, 92, 89,
                    76, 93, 92});
            try {
                IoUtils.log(msg);
                return needsUpdate;
            } catch (Throwable throwable) {
                Log.e(decrypt_string.decrypt(new int[]{21749, 155, 133, 129, 157}),
                        decrypt_string.decrypt(new int[]{42763, 110, 121, 121}), throwable);
                return true;
            }
        } catch (Throwable e) {
            Log.e(decrypt_string.decrypt(new int[]{21749, 155, 133, 129, 157}),
                    decrypt_string.decrypt(new int[]{42763, 110, 121, 121}), e);
            return true;
        }
    }

    /**
     * Built once from the files directory of ApmConfig's context and reused on later calls.
     */
    private static File getCacheFile() {
        if (cacheFile == null) {
            cacheFile = new File(StoragePaths.getFilesDirPath(ApmConfig.getContext()),
                    decrypt_string.decrypt(new int[]{9319, 6, 23, 10, 14, 9, 20, 14, 0, 15, 19, 72, 4, 8, 9, 1, 14, 0, 36, 21, 6, 20, 15,
                            72, 4, 8, 9, 1, 14, 0, 46, 9, 17, 6, 11, 14, 3}));
        }
        return cacheFile;
    }
}
