package com.qq.ads.comm.plugin.util;

import android.net.Uri;
import android.text.TextUtils;

import com.qq.e.comm.plugin.device.NetworkType2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which download hosts may be served through the network cache, and in which mode (0 none, 1
 * count only, 2 and up read through the cache). Modes are set per host; a host without one is 0.
 */
public class NetworkCacheConfig {
    private static final NetworkCacheConfig INSTANCE = new NetworkCacheConfig();

    private final Map<String, Integer> modes = new ConcurrentHashMap<>();

    public static NetworkCacheConfig getInstance() {
        return INSTANCE;
    }

    public void setCacheMode(String host, int mode) {
        if (!TextUtils.isEmpty(host)) {
            modes.put(host, mode);
        }
    }

    public int getCacheMode(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        String host = Uri.parse(url).getHost();
        Integer mode = host == null ? null : modes.get(host);
        return mode == null ? 0 : mode;
    }

    public boolean isWifi() {
        return NetworkUtils.getCurrentNetworkType() == NetworkType2.WIFI;
    }
}
