package com.qq.e.comm.plugin.core.device;

/**
 * The mobile operator group the device's operator code falls in (A to C); D for any other.
 */
public enum NetworkType {
    TYPE_A, TYPE_B, TYPE_C, TYPE_D
}
