package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;

import java.util.Map;

/**
 * The SDK's key-value store (SharedPreferences): the last result, the request history, counters
 * and stats. The keys are the ones Ginkgo reads the same values back under.
 */
public class Gooseberry {
    static final String PREFS = "turingfd_store";
    static final String STAT_PREFS = "turingfd_stat";
    static final String UID_STATE = "uid_state";

    static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String readValue(Context context, String key) {
        if (context == null) {
            return null;
        }
        return prefs(context, PREFS).getString(key, null);
    }

    public static void writeValues(Context context, Map<String, String> values) {
        new Gooseberry().writeAll(context, values, false);
    }

    Map<String, ?> readAll(Context context) {
        return prefs(context, PREFS).getAll();
    }

    /** commit writes synchronously; otherwise the write is applied in the background. */
    public void writeValue(Context context, String key, String value, boolean commit) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context, PREFS).edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void writeAll(Context context, Map<String, String> values, boolean commit) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context, PREFS).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** A missing or unparsable value reads as 0. */
    public long readLong(Context context, String key) {
        try {
            return Long.parseLong(readValue(context, key));
        } catch (Throwable t) {
            return 0L;
        }
    }

    /** The stored token and its fields, as Ginkgo.parseResponse wrote them. */
    public Dew loadDew(Context context) {
        Dew.Builder builder = new Dew.Builder(0);
        builder.token = orEmpty(readValue(context, decrypt_string.decrypt(new int[]{60734, 15, 14, 15})));
        builder.expireTime = readLong(context, decrypt_string.decrypt(new int[]{43147, 186, 187, 185}));
        builder.jps = orEmpty(readValue(context, decrypt_string.decrypt(new int[]{16824, 137, 136, 140})));
        builder.jpsi = orEmpty(readValue(context, decrypt_string.decrypt(new int[]{57381, 20, 21, 16})));
        builder.grst = orEmpty(readValue(context, decrypt_string.decrypt(new int[]{33181, 172, 173, 171})));
        builder.gid = orEmpty(readValue(context, decrypt_string.decrypt(new int[]{34444, 189, 189, 188})));
        return new Dew(builder);
    }

    /** The request history Ginkgo.doRequest saved, cut to capacity. */
    public Gemini loadHistory(Context context, int capacity) {
        Gemini gemini = new Gemini(capacity);
        String saved = readValue(context, decrypt_string.decrypt(new int[]{25626, 46, 42, 40}));
        if (saved == null || saved.length() == 0) {
            return gemini;
        }
        for (String item : saved.split(java.util.regex.Pattern.quote(decrypt_string.decrypt(new int[]{59103, 128})))) {
            try {
                gemini.add(Long.parseLong(item));
            } catch (NumberFormatException e) {
            }
        }
        return gemini;
    }

    public void saveFailureCount(Context context, long count) {
        writeValue(context, decrypt_string.decrypt(new int[]{36643, 23, 19, 18}), String.valueOf(count), true);
    }

    /** 0: no UID stored yet, -1: another UID stored, 1: this process's UID stored. */
    public void saveUidState(Context context, long state) {
        writeValue(context, UID_STATE, String.valueOf(state), true);
    }

    public void saveCheckTime(Context context, long time) {
        writeValue(context, decrypt_string.decrypt(new int[]{24030, 231, 238, 236}), String.valueOf(time), true);
    }

    public void writeStat(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        prefs(context, STAT_PREFS).edit().putString(key, value).apply();
    }

    private static String orEmpty(String value) {
        return value == null ? Dew.NO_TOKEN : value;
    }
}
