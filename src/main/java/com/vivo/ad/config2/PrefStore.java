/*
 * Wraps one SharedPreferences instance with typed readers and writers for the cached value, its
 * timestamp, and the expire and refresh limits in seconds. Readers fall back to defaults when a
 * key is absent. Writers commit through apply, which updates memory at once and writes to disk in
 * the background.
 */
package com.vivo.ad.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

class PrefStore {
    private SharedPreferences prefs;

    private PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * A null argument selects the process-wide preferences from PrefsHolder, so callers without
     * their own instance share one store.
     */
    static PrefStore create(Context context, SharedPreferences prefs) {
        if (prefs == null) {
            prefs = PrefsHolder.getPrefs(context);
        }
        return new PrefStore(prefs);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    long getExpireSeconds() {
        // Defaults to 28800 seconds; ConfigCache fetches once this age is passed.
        return getPrefs().getLong(decrypt_string.decrypt(new int[]{10020, 119, 97, 103, 113, 118, 97, 123, 118, 97, 113, 119, 97, 123, 112, 109, 105, 97, 123, 119, 97, 103, 107, 106, 96}), 28800);
    }

    long getRefreshSeconds() {
        // Defaults to 14400 seconds; ages between this and the expire limit only renew the
        // timestamp.
        return getPrefs().getLong(decrypt_string.decrypt(new int[]{51537, 2, 20, 18, 4, 3, 20, 14, 4, 1, 21, 16, 5, 20, 14, 5, 24, 28, 20, 14, 29, 24, 28, 24, 5, 14, 2, 20, 18, 30, 31, 21}), 14400);
    }

    String getCachedValue() {
        // Returns null when absent, which ConfigCache treats like an empty value.
        return getPrefs().getString(decrypt_string.decrypt(new int[]{41213, 174, 184, 190, 168, 175, 184, 162, 177, 188, 174, 169, 162, 174, 184, 190, 168, 175, 184, 162, 171, 188, 177, 168, 184}), null);
    }

    long getTimestamp() {
        // Returns zero when absent, so the first computed age is about the time since the epoch,
        // far beyond the default limits.
        return getPrefs().getLong(decrypt_string.decrypt(new int[]{14588, 175, 185, 191, 169, 174, 185, 163, 176, 189, 175, 168, 163, 169, 175, 185, 163, 168, 181, 177, 185, 175, 168, 189, 177, 172}), 0);
    }

    void saveCounters(long expire, long refresh) {
        // Writes only positive limits. If both are zero or below, no editor is opened, and a
        // single positive limit leaves the other key as it was.
        if (expire > 0 || refresh > 0) {
            SharedPreferences.Editor editor = getPrefs().edit();
            if (expire > 0) {
                editor.putLong(decrypt_string.decrypt(new int[]{1182, 205, 219, 221, 203, 204, 219, 193, 204, 219, 203, 205, 219, 193, 202, 215, 211, 219, 193, 205, 219, 221, 209, 208, 218}), expire);
            }
            if (refresh > 0) {
                editor.putLong(decrypt_string.decrypt(new int[]{54875, 8, 30, 24, 14, 9, 30, 4, 14, 11, 31, 26, 15, 30, 4, 15, 18, 22, 30, 4, 23, 18, 22, 18, 15, 4, 8, 30, 24, 20, 21, 31}), refresh);
            }
            editor.apply();
        }
    }

    void saveTimestamp(long timeMillis) {
        getPrefs().edit().putLong(decrypt_string.decrypt(new int[]{48028, 207, 217, 223, 201, 206, 217, 195, 208, 221, 207, 200, 195, 201, 207, 217, 195, 200, 213, 209, 217, 207, 200, 221, 209, 204}), timeMillis).apply();
    }

    void saveValue(String sn, long timeMillis) {
        // Value and timestamp go through one editor, so they are applied together.
        getPrefs().edit().putString(decrypt_string.decrypt(new int[]{34931, 32, 54, 48, 38, 33, 54, 44, 63, 50, 32, 39, 44, 32, 54, 48, 38, 33, 54, 44, 37, 50, 63, 38, 54}), sn).putLong(decrypt_string.decrypt(new int[]{11183, 252, 234, 236, 250, 253, 234, 240, 227, 238, 252, 251, 240, 250, 252, 234, 240, 251, 230, 226, 234, 252, 251, 238, 226, 255}), timeMillis).apply();
    }
}
