package com.bytedance.sdk.component.adexpress.dynamic.model2;

/**
 * One entry of the express metadata store: kept in the group groupKey under key, with a value.
 */
public class ExpressCacheEntry {
    private final String groupKey;
    private final String key;
    private final String value;

    public ExpressCacheEntry(String groupKey, String key, String value) {
        this.groupKey = groupKey;
        this.key = key;
        this.value = value;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getKey() {
        return key;
    }

    /**
     * The entry's key, under the name the ad cache uses.
     */
    public String getId() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
