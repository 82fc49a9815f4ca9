package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.unionsdk.utils.LOG;

/**
 * Keeps the last client load and plugin install outcome in the app's preferences.
 */
public class StabilityRecorder {
    private static final String TAG = "StabilityRecorder";
    private static final String PREFS = "union_stability";

    /**
     * Times of one client load, in milliseconds.
     */
    public static class Record {
        public long totalMillis;
        public long connectMillis;
        public long initMillis;

        @Override
        public String toString() {
            return "Record{total=" + totalMillis + ", connect=" + connectMillis + ", init=" + initMillis + "}";
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void record(Context context, int bootFrom, Record record) {
        LOG.d(TAG, "boot " + bootFrom + " " + record);
        prefs(context).edit().putInt("boot_from", bootFrom).putString("boot_record", String.valueOf(record)).apply();
    }

    public static void record(Context context, int flag, String name, int type) {
        LOG.d(TAG, "load " + name + " flag " + flag + " type " + type);
        prefs(context).edit().putInt("load_flag", flag).putString("load_name", name).apply();
    }

    public static void recordInstallStart(Context context, String version) {
        prefs(context).edit().putString("install_version", version).putInt("install_result", -1).apply();
    }

    public static void recordInstallResult(Context context, int result, int code, String version) {
        LOG.d(TAG, "install " + version + " result " + result + " code " + code);
        prefs(context).edit().putString("install_version", version).putInt("install_result", result).putInt("install_code", code).apply();
    }
}
