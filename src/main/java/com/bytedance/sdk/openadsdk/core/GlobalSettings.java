package com.bytedance.sdk.openadsdk.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per sub-type switches (VideoProgress asks whether preloading is on for an ad's sub type). Every
 * sub type is on until switched off.
 */
public class GlobalSettings {
    private static final GlobalSettings INSTANCE = new GlobalSettings();
    private final Set<String> disabled = ConcurrentHashMap.newKeySet();

    public static GlobalSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String subType) {
        return subType == null || !disabled.contains(subType);
    }

    public void setEnabled(String subType, boolean enabled) {
        if (subType == null) {
            return;
        }
        if (enabled) {
            disabled.remove(subType);
        } else {
            disabled.add(subType);
        }
    }
}
