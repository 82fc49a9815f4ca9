package com.qq.e.comm.plugin.encoding;

/**
 * Default values of settings read by name (SettingsStore / ConfigCache). None of these values is
 * given anywhere in the tree: each is a named stand-in, 0 (off / none) except where the reader's
 * own comment shows the shape of the value.
 */
public final class SettingIds {
    /** Default of the color switch (ColorResolver: enabled only when exactly 1); value not in the tree. */
    public static final int DEFAULT_COLOR_SWITCH = 0;
    /** Default config id of NetworkSelector's packed score (tens digit); value not in the tree. */
    public static final int DEFAULT_CONFIG_ID = 0;
    /** Default flag of NetworkSelector (ones digit / probe request flag); value not in the tree. */
    public static final int DEFAULT_FLAG_VALUE = 0;
    /** Default of NetworkSelector's feature switch (on only when 1); value not in the tree. */
    public static final int DEFAULT_FEATURE_SWITCH = 0;
    /** Default probe interval of NetworkSelector; value not in the tree. */
    public static final int DEFAULT_PROBE_INTERVAL = 0;
    /** Default of NetworkSelector's monitor switch (on only when 1); value not in the tree. */
    public static final int DEFAULT_MONITOR_SWITCH = 0;
    /** Default of CacheInitializer's app-scope setting; value not in the tree. */
    public static final int APP_DEFAULT = 0;
    /** Defaults of CacheInitializer's two group settings; values not in the tree. */
    public static final int GROUP_PRIMARY_DEFAULT = 0;
    public static final int GROUP_SECONDARY_DEFAULT = 0;

    private SettingIds() {
    }
}
