package com.bytedance.sdk.openadsdk.model.config.privacy;

/**
 * Which network facts DeviceInfo.getSignalStrength may read: Wi-Fi info, cell info and the phone
 * state; isAllowed is the host's consent to tracking (AppLaunchUtils). All allowed until the host
 * app withdraws one.
 */
public class PrivacyConfig {
    private volatile boolean wifiInfoAllowed = true;
    private volatile boolean cellInfoAllowed = true;
    private volatile boolean phoneStateAllowed = true;
    private volatile boolean allowed = true;

    public boolean isWifiInfoAllowed() { return wifiInfoAllowed; }
    public void setWifiInfoAllowed(boolean allowed) { this.wifiInfoAllowed = allowed; }
    public boolean isCellInfoAllowed() { return cellInfoAllowed; }
    public void setCellInfoAllowed(boolean allowed) { this.cellInfoAllowed = allowed; }
    public boolean isPhoneStateAllowed() { return phoneStateAllowed; }
    public void setPhoneStateAllowed(boolean allowed) { this.phoneStateAllowed = allowed; }
    public boolean isAllowed() { return allowed; }
    public void setAllowed(boolean allowed) { this.allowed = allowed; }
}
