package com.bytedance.sdk.openadsdk.core.task;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 按任务记录下载状态和进度
 */
public class TaskStats {
    /**
     * Shared by all managers and keyed by task id. Nothing in this class ever removes an
     * entry.
     */
    private static ConcurrentHashMap<String, JSONObject> statsMap = new ConcurrentHashMap<>();

    public static synchronized JSONObject getStats(String taskId) {

        if (TextUtils.isEmpty(taskId)) {
            // An empty id or missing entry yields a new empty object, never null.
            return new JSONObject();
        }

        if (statsMap == null) {
            return new JSONObject();
        }

        JSONObject stats = statsMap.get(taskId);

        if (stats == null) {
            return new JSONObject();
        }

        // The stored object itself is returned, so changes made by the caller show up in later
        // reads.
        return stats;

    }

    public static synchronized void recordProgress(String taskId, int event, int progress) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        if (statsMap == null) {
            statsMap = new ConcurrentHashMap<>();
        }

        JSONObject stats = statsMap.get(taskId);
        if (stats == null) {
            stats = new JSONObject();
            // The entry is created on the first record for an id. Both methods are
            // synchronized, so the check and the put happen together.
            statsMap.put(taskId, stats);
        }

        try {
            String key = decrypt_string.decrypt(new int[]{4442, 62, 53, 45, 52, 54, 53, 59, 62, 9, 46, 59, 46, 47, 41});
            // Each call overwrites the same four keys, so only the latest event and progress
            // are kept.
            stats.put(key, event);
            key = decrypt_string.decrypt(new int[]{28189, 121, 114, 106, 115, 113, 114, 124, 121, 77, 111, 114, 126, 120, 110, 110,
                            79, 124, 105, 120});
            stats.put(key, progress);
            key = decrypt_string.decrypt(new int[]{18127, 172, 160, 171, 170});
            stats.put(key, 0);
            key = decrypt_string.decrypt(new int[]{5520, 243, 255, 244, 245, 221, 227, 247});
            String value = decrypt_string.decrypt(new int[]{47926, 81, 83, 66, 22, 87, 82, 105, 82, 89, 65, 88, 105, 90, 89, 87, 82
                            , 105, 95, 82, 22, 69, 67, 85, 85, 83, 69, 69});
            stats.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
