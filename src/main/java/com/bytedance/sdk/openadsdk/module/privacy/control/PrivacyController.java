package com.bytedance.sdk.openadsdk.module.privacy.control;

/**
 * Which device identifiers DeviceInfoCollector may read: location, the advertising id and the
 * phone state. All allowed until the host app withdraws one.
 */
public class PrivacyController {
    private volatile boolean readLocation = true;
    private volatile boolean readGaid = true;
    private volatile boolean readPhoneState = true;

    public boolean canReadLocation() { return readLocation; }
    public void setReadLocation(boolean allowed) { this.readLocation = allowed; }
    public boolean canReadGaid() { return readGaid; }
    public void setReadGaid(boolean allowed) { this.readGaid = allowed; }
    public boolean canReadPhoneState() { return readPhoneState; }
    public void setReadPhoneState(boolean allowed) { this.readPhoneState = allowed; }
}
