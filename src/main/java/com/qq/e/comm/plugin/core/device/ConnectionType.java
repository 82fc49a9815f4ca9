package com.qq.e.comm.plugin.core.device;

import com.qq.e.comm.plugin.device.NetworkType2;

/**
 * The connection seen as primary (Wi-Fi), secondary (mobile data) or none.
 */
public enum ConnectionType {
    PRIMARY, SECONDARY, NONE;

    /**
     * The group of a connection kind; null for null.
     */
    public static ConnectionType of(NetworkType2 type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case WIFI:
                return PRIMARY;
            case NONE:
                return NONE;
            default:
                return SECONDARY;
        }
    }
}
