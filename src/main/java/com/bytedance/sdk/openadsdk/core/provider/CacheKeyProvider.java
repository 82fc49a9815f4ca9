package com.bytedance.sdk.openadsdk.core.provider;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The launch and link switches AppLaunchUtils reads (AppContextHolder.getProvider): the server
 * host and referer, the host whitelist, the packages to probe, per-type permission modes and the
 * tracking / download / legacy switches. Until settings fill them: no host, nothing to probe,
 * tracking and downloads off, the override mode -1 (none), permission mode 0 (allow).
 */
public class CacheKeyProvider {
    private static final CacheKeyProvider INSTANCE = new CacheKeyProvider();

    private volatile String host;
    private volatile String rawDomain;
    private volatile String rawReferer;
    private volatile String rawWhitelist;
    private volatile int overrideMode = -1;
    private volatile boolean trackingEnabled;
    private volatile boolean downloadEnabled;
    private volatile boolean legacyMode;
    private volatile boolean disabled;
    private volatile int maxItems;
    private final List<String> packageList = new ArrayList<>();
    private final List<String> customSchemes = new ArrayList<>();
    private final SparseIntArray permissionModes = new SparseIntArray();

    public static CacheKeyProvider getInstance() {
        return INSTANCE;
    }

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getRawDomain() { return rawDomain; }
    public void setRawDomain(String rawDomain) { this.rawDomain = rawDomain; }
    public String getRawReferer() { return rawReferer; }
    public void setRawReferer(String rawReferer) { this.rawReferer = rawReferer; }
    public String getRawWhitelist() { return rawWhitelist; }
    public void setRawWhitelist(String rawWhitelist) { this.rawWhitelist = rawWhitelist; }
    public int getOverrideMode() { return overrideMode; }
    public void setOverrideMode(int overrideMode) { this.overrideMode = overrideMode; }
    public boolean isTrackingEnabled() { return trackingEnabled; }
    public void setTrackingEnabled(boolean enabled) { this.trackingEnabled = enabled; }
    public boolean isDownloadEnabled() { return downloadEnabled; }
    public void setDownloadEnabled(boolean enabled) { this.downloadEnabled = enabled; }
    public boolean isLegacyMode() { return legacyMode; }
    public void setLegacyMode(boolean legacyMode) { this.legacyMode = legacyMode; }
    public boolean isDisabled() { return disabled; }
    public void setDisabled(boolean disabled) { this.disabled = disabled; }
    public int getMaxItems() { return maxItems; }
    public void setMaxItems(int maxItems) { this.maxItems = maxItems; }

    public synchronized List<String> getPackageList() {
        return new ArrayList<>(packageList);
    }

    public synchronized void setPackageList(List<String> list) {
        packageList.clear();
        if (list != null) {
            packageList.addAll(list);
        }
    }

    public synchronized boolean isCustomScheme(String scheme) {
        return scheme != null && customSchemes.contains(scheme);
    }

    public synchronized void addCustomScheme(String scheme) {
        if (scheme != null) {
            customSchemes.add(scheme);
        }
    }

    public synchronized int getPermissionMode(int subType) {
        return permissionModes.get(subType, 0);
    }

    public synchronized void setPermissionMode(int subType, int mode) {
        permissionModes.put(subType, mode);
    }

    /** The remote header config may be fetched while the SDK is not switched off. */
    public boolean isAvailable() {
        return !disabled;
    }

    /** Where the fetched header config is kept (preference key) and fetched from; null until set. */
    private volatile String cacheKey;
    private volatile String cacheUrl;

    public String getCacheKey() {
        return cacheKey;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }
}
