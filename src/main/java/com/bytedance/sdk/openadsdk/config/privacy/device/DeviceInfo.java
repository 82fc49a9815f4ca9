package com.bytedance.sdk.openadsdk.config.privacy.device;

import com.bytedance.sdk.openadsdk.model.config.device.LocationData;

/**
 * What the host app allows the SDK to collect about the device, and the values it supplies in
 * their place (SdkManager.getDeviceInfo). Every permission starts allowed and every device check
 * reads false until the host says otherwise, as a host without a privacy controller leaves them.
 */
public class DeviceInfo {
    private volatile boolean enabled = true;
    private volatile boolean canUseLocation = true;
    private volatile LocationData location;
    private volatile String userAgent;
    private volatile boolean collectDeviceInfo = true;
    private volatile boolean collectAppInfo = true;
    private volatile boolean collectNetworkInfo = true;
    private volatile boolean collectIdentifiers = true;
    private volatile boolean collectExtendedInfo = true;
    private volatile boolean rooted;
    private volatile boolean emulator;
    private volatile boolean debugBuild;
    private volatile boolean developerMode;
    private volatile boolean usbDebugging;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isCanUseLocation() { return canUseLocation; }
    public void setCanUseLocation(boolean canUseLocation) { this.canUseLocation = canUseLocation; }
    public LocationData getLocation() { return location; }
    public void setLocation(LocationData location) { this.location = location; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public boolean canCollectDeviceInfo() { return collectDeviceInfo; }
    public void setCollectDeviceInfo(boolean allowed) { this.collectDeviceInfo = allowed; }
    public boolean canCollectAppInfo() { return collectAppInfo; }
    public void setCollectAppInfo(boolean allowed) { this.collectAppInfo = allowed; }
    public boolean canCollectNetworkInfo() { return collectNetworkInfo; }
    public void setCollectNetworkInfo(boolean allowed) { this.collectNetworkInfo = allowed; }
    public boolean canCollectIdentifiers() { return collectIdentifiers; }
    public void setCollectIdentifiers(boolean allowed) { this.collectIdentifiers = allowed; }
    public boolean canCollectExtendedInfo() { return collectExtendedInfo; }
    public void setCollectExtendedInfo(boolean allowed) { this.collectExtendedInfo = allowed; }
    public boolean isRooted() { return rooted; }
    public void setRooted(boolean rooted) { this.rooted = rooted; }
    public boolean isEmulator() { return emulator; }
    public void setEmulator(boolean emulator) { this.emulator = emulator; }
    public boolean isDebugBuild() { return debugBuild; }
    public void setDebugBuild(boolean debugBuild) { this.debugBuild = debugBuild; }
    public boolean isDeveloperMode() { return developerMode; }
    public void setDeveloperMode(boolean developerMode) { this.developerMode = developerMode; }
    public boolean isUsbDebugging() { return usbDebugging; }
    public void setUsbDebugging(boolean usbDebugging) { this.usbDebugging = usbDebugging; }
}
