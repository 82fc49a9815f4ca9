package com.bytedance.sdk.openadsdk.model.config.device;

/**
 * A location the host app hands the SDK in place of the device's own (see DeviceInfo.getLocation).
 */
public class LocationData {
    private final double latitude;
    private final double longitude;

    public LocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
