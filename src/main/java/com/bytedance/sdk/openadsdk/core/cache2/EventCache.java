package com.bytedance.sdk.openadsdk.core.cache2;

/**
 * The cached-event model: one Entry per cached event and the Options a cache is read and
 * written with (its name, how many rows it keeps, which row a lookup prefers, and whether only
 * rows of this SDK version count).
 */
public final class EventCache {

    /** Which matching row a lookup returns first. */
    public enum SortMode {
        BY_TIME,
        BY_RANK,
        ANY
    }

    public static class Entry {
        public final String data;
        public final long timestamp;
        public final long expiry;
        public final String tag;
        /** The SDK version code the entry was written by. */
        public final int version;

        public Entry(String data, long timestamp, long expiry, String tag) {
            this.data = data;
            this.timestamp = timestamp;
            this.expiry = expiry;
            this.tag = tag;
            this.version = 6466;
        }
    }

    public static class Options {
        private final String name;
        private final int maxCount;
        private final SortMode sortMode;
        private final boolean versionLimited;

        public Options(String name, int maxCount, SortMode sortMode, boolean versionLimited) {
            this.name = name;
            this.maxCount = maxCount;
            this.sortMode = sortMode == null ? SortMode.ANY : sortMode;
            this.versionLimited = versionLimited;
        }

        public String getName() {
            return name;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public SortMode getSortMode() {
            return sortMode;
        }

        public boolean isVersionLimited() {
            return versionLimited;
        }
    }
}
