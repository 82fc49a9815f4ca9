package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * The SDK's run-time state: whether init has run, the host's debug flag and extra data, and the
 * numbered bridges the host and plugins register (type -> Bridge). getBridge() is the host's main
 * bridge and getPluginBridge() the plugin's.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private final SparseArray<Bridge> bridges = new SparseArray<>();
    private volatile Bridge bridge;
    private volatile Bridge pluginBridge;
    private volatile boolean initialized;
    private volatile boolean debug;
    private volatile String additionalData;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public static SdkManager get() {
        return INSTANCE;
    }

    public void registerBridge(int type, Bridge typeBridge) {
        synchronized (bridges) {
            bridges.put(type, typeBridge);
        }
    }

    /** The bridge registered under type, or null. */
    public Bridge getBridge(int type) {
        synchronized (bridges) {
            return bridges.get(type);
        }
    }

    public void setBridge(Bridge hostBridge) {
        bridge = hostBridge;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public void setPluginBridge(Bridge plugin) {
        pluginBridge = plugin;
    }

    public Bridge getPluginBridge() {
        return pluginBridge;
    }

    public void setInitialized(boolean done) {
        initialized = done;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setDebug(boolean debugMode) {
        debug = debugMode;
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugEnabled() {
        return debug;
    }

    public void setAdditionalData(String data) {
        additionalData = data;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public String getSdkVersion() {
        return SdkConfig.SDK_VERSION;
    }

    public Context getHostContext() {
        return AppContextHolder.getContext();
    }
}
