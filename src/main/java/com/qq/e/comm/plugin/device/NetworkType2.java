package com.qq.e.comm.plugin.device;

/**
 * The kind of connection the device is on: its code (sent in reports), a flag bit (for network
 * masks in settings) and a short label.
 */
public enum NetworkType2 {
    NONE(0, 0, "none"),
    WIFI(1, 1, "wifi"),
    MOBILE_2G(2, 1 << 1, "2g"),
    MOBILE_3G(3, 1 << 2, "3g"),
    MOBILE_4G(4, 1 << 3, "4g"),
    NET_5G(5, 1 << 4, "5g"),
    HIGH_SPEED(6, 1 << 5, "high"),
    PREFERRED(7, 1 << 6, "preferred");

    private final int code;

    private final int flags;

    private final String label;

    NetworkType2(int code, int flags, String label) {
        this.code = code;
        this.flags = flags;
        this.label = label;
    }

    public int getType() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }

    public int getFlags() {
        return flags;
    }

    public String getName() {
        return label;
    }

    public String getLabel() {
        return label;
    }
}
