/*
 * Rate-limits operations by storing an interval in seconds and a last-run time in shared
 * preferences under prefixed keys. recordInterval writes both values under one fixed tag, and
 * isAllowed reads them for a given tag and allows the call once enough seconds have passed.
 * PrefixedStore stores longs as strings and reads or writes only in the main process. Other
 * processes therefore always see the defaults, so every check there passes.
 */
package com.syraria;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;

public class RequestThrottler {
    public static volatile RequestThrottler instance;
    public final PrefixedStore cache = new PrefixedStore(decrypt_string.decrypt(new int[]{56976, 209, 202, 200}));
    public final Context context;

    public RequestThrottler(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
    }

    public void recordInterval(long intervalSeconds) {
        String keyPrefix = decrypt_string.decrypt(new int[]{41631, 236, 242, 254, 237, 235, 192});
        cache.putLong(keyPrefix + decrypt_string.decrypt(new int[]{11005, 148, 147, 137, 152, 143, 139, 156, 145}), intervalSeconds);
        cache.putLong(keyPrefix + decrypt_string.decrypt(new int[]{50906, 174, 169}), System.currentTimeMillis());
    }

    public final boolean isAllowed(String tag) {
        long interval = cache.getLong(tag + decrypt_string.decrypt(new int[]{30143, 214, 209, 203, 218, 205, 201, 222, 211}), 0L);
        if (interval > 0) {
            long last = cache.getLong(tag + decrypt_string.decrypt(new int[]{17306, 238, 233}), 0L);
            // Example: with an interval of 60 and a last run 30,000 ms ago, 30 < 60 gives false;
            // integer division makes 59,999 ms count as 59 s, and abs counts a clock set backwards
            // as elapsed time.
            return Math.abs(System.currentTimeMillis() - last) / 1000L >= interval;
        }
        // No stored interval, or a zero, negative or unparsable one, always allows the call.
        return true;
    }

    public long getInterval() {
        // Returns 0 when nothing is stored or when called outside the main process.
        return cache.getLong(decrypt_string.decrypt(new int[]{28527, 28, 2, 14, 29, 27, 48, 3, 12}), 0L);
    }

    public class PrefixedStore {
        public final String prefix;

        public PrefixedStore(String baseKey) {
            // A null or empty base key gets no separator; otherwise a fixed decoded separator
            // follows it in every stored key.
            this.prefix = TextUtils.isEmpty(baseKey) ? baseKey : baseKey + decrypt_string.decrypt(new int[]{24061, 162});
        }

        // Writes only from the main process.
        public final void putString(String key, String value) {
            try {
                    if (DeviceUtils.isMainProcess(NetworkProbe.appContext)) {
                            PrefsManager prefsManager = PrefsManager.getInstance();
                            if (!TextUtils.isEmpty(key)) {
                                    // apply writes asynchronously; empty keys are dropped without
                                    // notice.
                                    prefsManager.prefs.edit().putString(key, value).apply();
                            }
                    }
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }

        public void putLong(String key, long value) {
            putString(this.prefix + key, String.valueOf(value));
        }

        public long getLong(String key, long defaultValue) {
            String prefixedKey = this.prefix + key;
            String value = String.valueOf(defaultValue);
            try {
                if (DeviceUtils.isMainProcess(NetworkProbe.appContext)) {
                    value = PrefsManager.getInstance().prefs.getString(prefixedKey, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A stored value that does not parse as a long falls back to the default.
                return Long.parseLong(value);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }
}
