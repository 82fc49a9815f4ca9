package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * The cloud configuration the SDK holds (its own preferences file): plain values by key, the
 * configuration's name and version, extra package names and extra request fields.
 */
public class Grape {
    public static final Grape instance = new Grape();
    public static final long CACHE_TTL_MILLIS = TimeUnit.HOURS.toMillis(24L);
    /** Widevine's scheme UUID, the two halves in hex, as Ginkgo splits them. */
    public static final String DEFAULT_DRM_UUIDS = "edef8ba979d64ace"
            + decrypt_string.decrypt(new int[]{65073, 11}) + "a3c827dcd51d21ed";

    static final String PREFS = "turingfd_conf";
    static final String KEY_NAME = "conf_name";
    static final String KEY_VERSION = "conf_version";
    static final String KEY_PACKAGES = "conf_packages";
    static final String EXTRA_PREFIX = "extra.";

    private static Map<String, ?> values() {
        Context context;
        synchronized (ContextHolder.class) {
            context = ContextHolder.context;
        }
        if (context == null) {
            return new TreeMap<String, Object>();
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll();
    }

    public String getCachedValue(String key) {
        Object value = values().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        String value = getCachedValue(key);
        if (value == null) {
            return defaultValue;
        }
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public PackageRecord loadCache() {
        String name = getCachedValue(KEY_NAME);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return new PackageRecord(name, getCachedValue(KEY_VERSION));
    }

    public Set<String> getValueSet() {
        String value = getCachedValue(KEY_PACKAGES);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return new HashSet<String>(Sculptor.parseList(value));
    }

    /** The extra fields as key=value pairs joined by ';', or null when there are none. */
    public String collectMergedValues() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(values()).entrySet()) {
            if (!entry.getKey().startsWith(EXTRA_PREFIX)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(entry.getKey().substring(EXTRA_PREFIX.length())).append('=').append(entry.getValue());
        }
        return builder.length() == 0 ? null : builder.toString();
    }
}
