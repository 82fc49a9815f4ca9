package com.vivo.unionsdk;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one kind of request of a package from going out again within a second.
 */
public class RequestGuard {
    private static final long MIN_INTERVAL = 1000L;
    private static final RequestGuard INSTANCE = new RequestGuard();
    private final Map<String, Long> lastRequest = new HashMap<>();

    public static RequestGuard getInstance() {
        return INSTANCE;
    }

    /**
     * True when the same request of the package went out less than a second ago; otherwise the
     * request is recorded and may go.
     */
    public synchronized boolean checkBlocked(String packageName, int requestCode) {
        String key = packageName + "#" + requestCode;
        long now = SystemClock.elapsedRealtime();
        Long last = lastRequest.get(key);
        if (last != null && now - last < MIN_INTERVAL) {
            return true;
        }
        lastRequest.put(key, now);
        return false;
    }
}
