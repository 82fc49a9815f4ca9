package com.bytedance.sdk.openadsdk.core.permission;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What one device collection gathered (AdInfoUtils.collect* record each value here) and when it
 * was committed.
 */
public class DeviceStatusInfo {
    private final Map<String, String> values = new LinkedHashMap<>();
    private long committedAt;

    public synchronized void put(String name, String value) {
        values.put(name, value);
    }

    public synchronized void clear() {
        values.clear();
    }

    public void setCommittedAt(long committedAt) {
        this.committedAt = committedAt;
    }
}
