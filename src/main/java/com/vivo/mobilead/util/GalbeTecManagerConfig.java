package com.vivo.mobilead.util;

import com.vivo.mobilead.identifier2.DeviceIdManager;

/**
 * The media-side settings of the ad plugin manager that requests carry. Until the manager hands
 * its settings over (isInstanced), the ids are the SDK's own and the texts are empty.
 */
public class GalbeTecManagerConfig {
    private static final GalbeTecManagerConfig INSTANCE = new GalbeTecManagerConfig();
    private volatile boolean instanced;
    private volatile boolean monitorNetworkState = true;
    private volatile String clientId = "";
    private volatile String permit = "";
    private volatile String region = "";
    private volatile String udid = "";
    private volatile int configVersion;

    public static GalbeTecManagerConfig getInstance() {
        return INSTANCE;
    }

    public boolean isInstanced() {
        return instanced;
    }

    public boolean isMonitorNetworkState() {
        return monitorNetworkState;
    }

    public String getClientId() {
        return clientId;
    }

    public String getVaid() {
        return DeviceIdManager.getInstance().getVaid();
    }

    public String getPermit() {
        return permit;
    }

    public String getUdid() {
        return udid;
    }

    public String getRegion() {
        return region;
    }

    public int getConfigVersion() {
        return configVersion;
    }
}
