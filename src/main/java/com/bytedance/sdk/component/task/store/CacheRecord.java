package com.bytedance.sdk.component.task.store;

/**
 * One stored URL task: its id, its URL, whether its URL's random tokens are filled in, and how
 * many tries it has left.
 */
public class CacheRecord {

    private final String key;
    private final String value;
    private final boolean enabled;
    private int priority;

    public CacheRecord(String key, String value, boolean enabled, int priority) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
        this.priority = priority;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRandomEnabled() {
        return enabled;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetryCount() {
        return priority;
    }

    public void setRetryCount(int retryCount) {
        this.priority = retryCount;
    }
}
