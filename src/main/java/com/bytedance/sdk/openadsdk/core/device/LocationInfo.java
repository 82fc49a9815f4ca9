package com.bytedance.sdk.openadsdk.core.device;

/**
 * A location fix as LocationHelper caches it: latitude, longitude and the time it was taken.
 */
public class LocationInfo {
    public float latitude;
    public float longitude;
    public long timestamp;

    public LocationInfo(float latitude, float longitude, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }
}
