package com.uc.crashsdk.file;

import com.uc.crashsdk.CrashConfig2;
import com.uc.crashsdk.CrashDispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crash-rate statistics: counts read from the session files are gathered here per session and key
 * and sent to the crash-rate address in one form body. Counts that could not be sent stay pending
 * for the next pass.
 */
public final class Collector {
    private static final Object lock = new Object();
    private static final Map<String, Integer> pending = new LinkedHashMap<String, Integer>();
    private static volatile boolean initialized;
    private static String uploadUrl;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(boolean allowAll) {
        synchronized (lock) {
            initialized = true;
        }
    }

    /** Stats work runs when the caller allows everything or the host turned stat reports on. */
    public static boolean shouldSkip(boolean allowAll, String what) {
        if (allowAll) {
            return false;
        }
        boolean skip = !CrashConfig2.isStatReportEnabled();
        if (skip) {
            Logger2.debug("skip " + what);
        }
        return skip;
    }

    /** Adds one count read from a session file. */
    public static void reportCount(String sessionId, int key, int value) {
        synchronized (lock) {
            String name = sessionId + '`' + key;
            Integer old = pending.get(name);
            pending.put(name, (old == null ? 0 : old) + value);
        }
    }

    /** Posts task 301, which sends the pending counts. */
    public static void processPending(boolean allowAll) {
        if (shouldSkip(allowAll, "stats upload")) {
            return;
        }
        TaskDispatcher.post(0, new DelayedTask(301));
    }

    /** 301 sends the pending counts. */
    public static void handleTask(int taskCode, Object[] args) {
        if (taskCode == 301) {
            sendPending();
        }
    }

    /** 351 returns whether counts are waiting. */
    public static boolean executeTask(int taskCode, Object[] args) {
        if (taskCode == 351) {
            synchronized (lock) {
                return !pending.isEmpty();
            }
        }
        return false;
    }

    private static void sendPending() {
        Map<String, Integer> batch;
        synchronized (lock) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new LinkedHashMap<String, Integer>(pending);
        }
        String url = getUploadUrl();
        if (FileUtil2.isEmpty(url)) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Integer> entry : batch.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(entry.getKey()).append('=').append(entry.getValue());
        }
        byte[] reply = CrashCryptoUtil.postBytes(url, body.toString().getBytes());
        if (reply == null) {
            return;
        }
        synchronized (lock) {
            for (Map.Entry<String, Integer> entry : batch.entrySet()) {
                Integer now = pending.get(entry.getKey());
                int left = (now == null ? 0 : now) - entry.getValue();
                if (left > 0) {
                    pending.put(entry.getKey(), left);
                } else {
                    pending.remove(entry.getKey());
                }
            }
        }
    }

    private static String getUploadUrl() {
        return uploadUrl != null ? uploadUrl : CrashConfig2.getCrashRateUploadUrl();
    }

    /** A crash-rate address handed down by the state check. */
    public static void applyConfigValue(String value) {
        uploadUrl = value;
    }

    /** The state check's failure text, kept and passed to the host as a stat. */
    public static void recordStateMessage(String message) {
        CrashDispatcher.notifyCrashStats(message, 1, 0);
    }

    /** The international switch changes the default address, so a handed-down one is dropped. */
    public static void onInternationalChanged() {
        uploadUrl = null;
    }

    /** Four bytes of the state-request key (placeholder, as CrashCryptoUtil.getKeyBytes). */
    public static byte[] getKeyPart() {
        return new byte[]{0, 0, 0, 0};
    }
}
