package com.qq.e.comm.plugin.info.provider;

import com.qq.e.comm.plugin.cache2.PrivacyInfoCache;

/**
 * Holds the device info provider.
 */
public class InfoProviders {
    private static final Object PROVIDER = new PrivacyInfoCache();

    public static Object getProvider() {
        return PROVIDER;
    }
}
