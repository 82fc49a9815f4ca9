package com.bytedance.sdk.openadsdk.core.ns;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;
import com.common.decrypt_string;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Per-key daily counter kept in preferences as a one-entry JSON object {today: count}.
 */
public class ci {

    /**
     * True only when today's count has reached the daily limit. An empty key, no record, a limit of 0 or
     * less, or any parse error all return false.
     */
    public static boolean u(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            PreferenceStore prefs = StoreProvider.getStore(decrypt_string.decrypt(new int[]{32909, 235, 254, 254, 250, 228, 253, 232, 255, 210, 235, 255, 232, 252}));
            String content = prefs.get(key, decrypt_string.decrypt(new int[]{50984}));
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            int maxAllowed = RemoteSettings.getInstance().getDailyLimit();
            if (maxAllowed <= 0) {
                return false;
            }
            JSONObject json = new JSONObject(content);
            // A record from an earlier day has no entry for today, so its count reads as 0.
            int count = json.optInt(todayKey(), 0);
            return count >= maxAllowed;
        } catch (Exception e) {
            return false;
        }
    }

    public static void f(String key) {
        incrementTodayCount(key);
    }

    // keeps only today's counter for the key, stored as {date: count}
    private static void incrementTodayCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PreferenceStore prefs = StoreProvider.getStore(decrypt_string.decrypt(new int[]{65289, 111, 122, 122, 126, 96, 121, 108, 123, 86, 111, 123, 108, 120}));
        try {
            String content = prefs.get(key, decrypt_string.decrypt(new int[]{5281}));
            JSONObject json;
            if (TextUtils.isEmpty(content)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(content);
            }
            String dateKey = todayKey();
            int count = json.optInt(dateKey, 0);
            // A fresh object, not json, so older days are dropped: {yesterday: 4} becomes {today:
            // 1}.
            JSONObject newJson = new JSONObject();
            count++;
            newJson.put(dateKey, count);
            prefs.put(key, newJson.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Formats with the default locale and time zone, so the day changes at local midnight. If it
     * returns null, incrementTodayCount() stores nothing.
     */
    private static String todayKey() {
        String format = decrypt_string.decrypt(new int[]{23093, 76, 76, 76, 76, 120, 120, 81, 81});
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long now = System.currentTimeMillis();
            return sdf.format(new Date(now));
        } catch (Exception e) {
            return null;
        }
    }
}
