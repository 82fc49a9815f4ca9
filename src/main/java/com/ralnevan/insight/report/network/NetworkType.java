package com.ralnevan.insight.report.network;

/** Kinds of network the device is on. */
public enum NetworkType {
    NONE, WIFI, MOBILE, MOBILE_3G, MOBILE_4G, MOBILE_5G
}
