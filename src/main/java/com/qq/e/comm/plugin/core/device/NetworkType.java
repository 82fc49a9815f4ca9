package com.qq.e.comm.plugin.core.device;

/**
 * The mobile operator group the device's operator code falls in (A to C); D for any other.
 */
public enum NetworkType {
    TYPE_A, TYPE_B, TYPE_C, TYPE_D;

    /** The group as requests send it: 1 (A) to 4 (D). */
    public int getCode() {
        return ordinal() + 1;
    }
}
