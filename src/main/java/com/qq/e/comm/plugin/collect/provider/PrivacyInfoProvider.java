package com.qq.e.comm.plugin.collect.provider;

import com.qq.e.comm.plugin.info.provider.InfoProviders;

/**
 * The privacy info provider of the plugin (a PrivacyInfoCache) and the request key of its info.
 */
public class PrivacyInfoProvider {

    public static Object getInstance() {
        return InfoProviders.getProvider();
    }

    public static String getKey() {
        return "privacy";
    }
}
