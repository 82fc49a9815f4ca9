package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A small named store of cached ads and strings (RewardCacheManager keeps two): entries under an
 * id, each with its data, request id, lifetime, extra key and time bucket, plus plain strings.
 * A persistent store keeps everything in the app's preferences under its name; otherwise it lives
 * in memory only. An entry whose lifetime has passed reads as missing. At most maxSize entries
 * are kept; a new one over the limit replaces the oldest.
 */
public class DiskCache {
    private static final String ENTRY_PREFIX = "entry:";
    private static final String STRING_PREFIX = "string:";

    private final Config config;
    private final Map<String, String> memory = new java.util.LinkedHashMap<>();

    public DiskCache(Config config) {
        this.config = config;
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        if (!config.persistent || context == null) {
            return null;
        }
        return context.getSharedPreferences(DiskCache.class.getName() + "." + config.name, Context.MODE_PRIVATE);
    }

    private synchronized void write(String key, String value, boolean commitNow) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            if (value == null) {
                memory.remove(key);
            } else {
                memory.put(key, value);
            }
            return;
        }
        SharedPreferences.Editor editor = value == null ? prefs.edit().remove(key) : prefs.edit().putString(key, value);
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    private synchronized String read(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? memory.get(key) : prefs.getString(key, null);
    }

    private synchronized int entryCount() {
        SharedPreferences prefs = prefs();
        Map<String, ?> all = prefs == null ? memory : prefs.getAll();
        int count = 0;
        for (String key : all.keySet()) {
            if (key.startsWith(ENTRY_PREFIX)) {
                count++;
            }
        }
        return count;
    }

    private synchronized void dropOldest() {
        SharedPreferences prefs = prefs();
        Map<String, ?> all = prefs == null ? new java.util.HashMap<>(memory) : prefs.getAll();
        String oldestKey = null;
        long oldest = Long.MAX_VALUE;
        for (Map.Entry<String, ?> e : all.entrySet()) {
            if (!e.getKey().startsWith(ENTRY_PREFIX)) {
                continue;
            }
            Entry entry = Entry.parse(String.valueOf(e.getValue()));
            if (entry != null && entry.savedAt < oldest) {
                oldest = entry.savedAt;
                oldestKey = e.getKey();
            }
        }
        if (oldestKey != null) {
            write(oldestKey, null, true);
        }
    }

    public synchronized void put(String id, Entry entry, boolean commitNow, long bucket) {
        if (id == null || entry == null) {
            return;
        }
        entry.bucket = bucket;
        entry.savedAt = System.currentTimeMillis();
        if (read(ENTRY_PREFIX + id) == null && entryCount() >= Math.max(1, config.maxSize)) {
            dropOldest();
        }
        write(ENTRY_PREFIX + id, entry.toJson(), commitNow);
    }

    public synchronized Entry get(String id) {
        Entry entry = id == null ? null : Entry.parse(read(ENTRY_PREFIX + id));
        if (entry != null && entry.expireMs > 0 && System.currentTimeMillis() - entry.savedAt > entry.expireMs) {
            remove(id);
            return null;
        }
        return entry;
    }

    public void remove(String id) {
        if (id != null) {
            write(ENTRY_PREFIX + id, null, false);
        }
    }

    public void removeEntry(String key) {
        if (key != null) {
            write(STRING_PREFIX + key, null, false);
        }
    }

    public void deleteFile(String key) {
        remove(key);
        removeEntry(key);
    }

    public void putString(String key, String value) {
        putString(key, value, false);
    }

    public void putString(String key, String value, boolean commitNow) {
        if (key != null) {
            write(STRING_PREFIX + key, value, commitNow);
        }
    }

    public boolean contains(String key) {
        return key != null && (read(STRING_PREFIX + key) != null || read(ENTRY_PREFIX + key) != null);
    }

    public synchronized void clear() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            memory.clear();
        } else {
            prefs.edit().clear().apply();
        }
    }

    /** One cached ad: its (encoded) data and the facts stored beside it. */
    public static class Entry {
        public final String data;
        public final String requestId;
        public final long expireMs;
        public final String extraKey;
        long bucket;
        long savedAt;

        public Entry(String data, String requestId, long expireMs, String extraKey) {
            this.data = data;
            this.requestId = requestId;
            this.expireMs = expireMs;
            this.extraKey = extraKey;
        }

        String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("data", data);
                json.putOpt("request_id", requestId);
                json.put("expire_ms", expireMs);
                json.putOpt("extra_key", extraKey);
                json.put("bucket", bucket);
                json.put("saved_at", savedAt);
            } catch (JSONException ignored) {
            }
            return json.toString();
        }

        static Entry parse(String text) {
            if (text == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(text);
                Entry entry = new Entry(json.optString("data", null), json.optString("request_id", null),
                        json.optLong("expire_ms"), json.optString("extra_key", null));
                entry.bucket = json.optLong("bucket");
                entry.savedAt = json.optLong("saved_at");
                return entry;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /** Name, persistence, mode, level and size limit of a cache. */
    public static class Config {
        final String name;
        final boolean persistent;
        final Mode mode;
        final Level level;
        final int maxSize;

        Config(Builder builder) {
            name = builder.name;
            persistent = builder.persistent;
            mode = builder.mode;
            level = builder.level;
            maxSize = builder.maxSize;
        }

        /** How entries are handed out: 0 the newest first, 1 the highest ranked first. */
        public enum Mode {
            NEWEST, HIGHEST_RANK;

            public static Mode of(int value) {
                return value == 1 ? HIGHEST_RANK : NEWEST;
            }
        }

        /** From which level on the cache is used: 0 off, 1 on. */
        public enum Level {
            OFF, ON;

            public static Level of(int value) {
                return value > 0 ? ON : OFF;
            }
        }

        public static class Builder {
            private String name = "";
            private boolean persistent;
            private Mode mode = Mode.NEWEST;
            private Level level = Level.ON;
            private int maxSize = 1;

            public Builder setName(String name) {
                this.name = name == null ? "" : name;
                return this;
            }

            public Builder setPersistent(boolean persistent) {
                this.persistent = persistent;
                return this;
            }

            public Builder setMode(Mode mode) {
                this.mode = mode;
                return this;
            }

            public Builder setLevel(Level level) {
                this.level = level;
                return this;
            }

            public Builder setMaxSize(int maxSize) {
                this.maxSize = maxSize;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
