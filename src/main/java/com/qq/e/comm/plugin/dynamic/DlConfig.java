package com.qq.e.comm.plugin.dynamic;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.settings.UrlConfig;

public class DlConfig {
    public static boolean enabled = true;
    public static int counter;
    /** Template config code: the cached value and the remote one, as CacheInitializer joins them. */
    public static int configCode;
    public static boolean useDefault;
    /** Native video templates tick their timer even when the ad has no playable video; off by default. */
    public static boolean forceTicker;
    /**
     * True only when the cached value is 0, which is also the default when unset; read once at
     * class load.
     */
    final static boolean supported = ConfigCache.getInt(decrypt_string.decrypt(new int[]{116, 17, 2, 26, 24, 24}), decrypt_string.decrypt(new int[]{12733}), 0, UrlConfig.getInstance().getResponse()) == 0;
}
