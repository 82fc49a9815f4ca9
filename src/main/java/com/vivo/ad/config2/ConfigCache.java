/*
 * Returns a config string from preferences, using its age to decide whether to serve it as is,
 * serve it and renew its timestamp, or start a background fetch. PrefStore supplies the stored
 * value, the timestamp and the two limits in seconds, and ConfigFetcher is reached only on a miss.
 * The class-wide lock makes the read, decide and write steps atomic across callers of this method,
 * so two threads cannot both start a fetch for the same stale entry.
 */
package com.vivo.ad.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.decrypt_string;

public class ConfigCache {
    public static String getConfig(Context context, SharedPreferences pref) {
        synchronized (ConfigCache.class) {
            PrefStore store = PrefStore.create(context, pref);
            long timeMillis = System.currentTimeMillis();
            String cachedValue = store.getCachedValue();
            long timestamp = store.getTimestamp();
            // Age in whole seconds. abs counts a timestamp ahead of the clock as aged too, and
            // integer division truncates, so 999 ms counts as 0; a timestamp 20 000 000 ms before
            // now gives 20 000.
            long diff = Math.abs(timeMillis - timestamp) / 1000;
            long refreshSeconds = store.getRefreshSeconds();
            // The checks run from oldest to youngest. With the default limits of 28800 and 14400,
            // an age of 30 000 falls here, 20 000 takes the refresh branch and 10 000 the plain
            // cache branch. An absent or empty value fetches whatever its age.
            if (TextUtils.isEmpty(cachedValue) || diff > store.getExpireSeconds()) {
                // we need fetch from contentProvider
            } else if (diff > refreshSeconds) {
                // past the refresh interval: reset the timestamp and keep the cached value
                store.saveTimestamp(timeMillis);
                // The flag is tested here so the log strings are neither decrypted nor built when
                // logging is off.
                if (DebugLog.enabled) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(decrypt_string.decrypt(new int[]{47939, 47, 34, 49, 36, 38, 99, 55, 43, 34, 45, 99, 14, 111, 99, 54, 51, 39, 34, 55, 38, 15, 34, 48, 55, 22, 48, 38, 23, 42, 46, 38, 48, 55, 34, 46, 51, 99, 53, 34, 47, 54, 38, 126})).append(cachedValue);
                    sb.append(decrypt_string.decrypt(new int[]{36398, 2, 66, 79, 93, 90, 98, 79, 93, 90, 123, 93, 75, 122, 71, 67, 75, 19})).append(timestamp);
                    sb.append(decrypt_string.decrypt(new int[]{36295, 235, 138, 250})).append(refreshSeconds);
                    DebugLog.logInfo(decrypt_string.decrypt(new int[]{55998, 246, 215, 218, 219, 237, 219, 221, 203, 204, 219, 232, 223, 210, 203, 219, 243, 223, 208, 223, 217, 219, 204}), sb.toString());
                }
                return cachedValue;
            } else {
                // return cached value
                if (DebugLog.enabled) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(decrypt_string.decrypt(new int[]{4989, 14, 16, 28, 17, 17, 24, 15, 93, 9, 21, 28, 19, 93, 48, 81, 93, 25, 18, 93, 19, 18, 9, 21, 20, 19, 26, 93, 11, 28, 17, 8, 24, 64})).append(cachedValue);
                    sb.append(decrypt_string.decrypt(new int[]{65267, 223, 159, 146, 128, 135, 166, 128, 150, 167, 154, 158, 150, 206})).append(timestamp);
                    sb.append(decrypt_string.decrypt(new int[]{56918, 122, 27, 107})).append(refreshSeconds);
                    DebugLog.logInfo(decrypt_string.decrypt(new int[]{30527, 119, 86, 91, 90, 108, 90, 92, 74, 77, 90, 105, 94, 83, 74, 90, 114, 94, 81, 94, 88, 90, 77}), sb.toString());
                }
                return cachedValue;
            }
            // No cache or expired.
            // we need fetch from contentProvider
            String generateSn2 = ConfigFetcher.startFetch(context, store, timeMillis);
            if (DebugLog.enabled) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(decrypt_string.decrypt(new int[]{11692, 192, 205, 222, 203, 201, 140, 216, 196, 201, 194, 140, 226, 128, 140, 203, 201, 194, 201, 222, 205, 216, 201, 237, 194, 200, 248, 222, 205, 194, 223, 202, 201, 222, 248, 195, 237, 220, 220, 255, 216, 195, 222, 201, 140, 218, 205, 192, 217, 201, 145})).append(generateSn2);
                sb3.append(decrypt_string.decrypt(new int[]{47585, 205, 141, 128, 146, 149, 180, 146, 132, 181, 136, 140, 132, 220})).append(timestamp);
                sb3.append(decrypt_string.decrypt(new int[]{30335, 83, 49, 66})).append(store.getExpireSeconds());
                DebugLog.logInfo(decrypt_string.decrypt(new int[]{8699, 179, 146, 159, 158, 168, 158, 152, 142, 137, 158, 173, 154, 151, 142, 158, 182, 154, 149, 154, 156, 158, 137}), sb3.toString());
            }
            return generateSn2;
        }
    }
}
