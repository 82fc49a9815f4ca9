package com.bytedance.sdk.component.config;

import android.content.Context;
import android.location.Address;

import java.util.Map;

/**
 * What the host app tells the network component: its ids, the config hosts to fetch from, the
 * device parameters sent with each fetch, and a store for the values the component keeps.
 */
public interface HostRule {

    Context getContext();

    int getAppId();

    int getVersionCode();

    String getInstanceKey();

    String getString(Context context, String key, String defaultValue);

    void putAll(Context context, Map<String, ?> values);

    String[] getHostList();

    Address getLocation(Context context);

    String getChannel();

    String getProduct();

    default int getClientId() {
        return getAppId();
    }

    default String[] getConfigHosts() {
        return getHostList();
    }

    default int getClientParam() {
        return getAppId();
    }

    default String getBuildParam() {
        return String.valueOf(getVersionCode());
    }

    default String getReleaseParam() {
        return getChannel();
    }

    default String getInstanceParam() {
        return getInstanceKey();
    }

    default String getSystemParam() {
        return getProduct();
    }

    default String getValue(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    default void report(Context context, Map<String, ?> values) {
        putAll(context, values);
    }
}
