package com.ralnevan.insight.report;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.runtime.CallbackRegistry;

import org.json.JSONObject;

/** Tells the host's crash callbacks about a crash of an earlier run found on upload. */
public final class CrashReportNotifier {
    /** Time facts of a crash report. */
    public static final class CrashInfo {
        static final long RANGE_MS = 30L * 60L * 1000L;
        private final long crashTime;

        public CrashInfo(JSONObject report, CrashType type) {
            crashTime = report.optLong("crash_time", -1L);
        }

        public long getCrashTime() {
            return crashTime;
        }

        /** Attachments from half an hour before the crash ... */
        public long getRangeStart() {
            return crashTime == -1L ? 0L : crashTime - RANGE_MS;
        }

        /** ... up to the crash. */
        public long getRangeEnd() {
            return crashTime == -1L ? System.currentTimeMillis() : crashTime;
        }
    }

    public static void notifyCrash(CrashType type, JSONObject report) {
        String stack = report.optString("data");
        for (ICrashCallback callback : CallbackRegistry.getInstance().getCrashCallbacks()) {
            try {
                callback.onCrash(type, stack, null);
            } catch (Throwable ignored) {
            }
        }
    }
}
