package com.bytedance.sdk.openadsdk.core.apps;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed-app entries waiting to be reported; flush drops what is pending.
 */
public class InstalledAppsProvider {
    private static final InstalledAppsProvider INSTANCE = new InstalledAppsProvider();
    private final List<String> pending = new ArrayList<>();

    public static InstalledAppsProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String packageName) {
        pending.add(packageName);
    }

    public synchronized void flush() {
        pending.clear();
    }
}
