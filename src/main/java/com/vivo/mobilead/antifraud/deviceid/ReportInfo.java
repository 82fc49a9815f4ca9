package com.vivo.mobilead.antifraud.deviceid;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One anti-fraud report: the device, the SDK and the media, plus the stack of an error report.
 */
public class ReportInfo {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setOs(String os) {
        values.put("os", os);
    }

    public void setSdkVersion(String sdkVersion) {
        values.put("sdkVersion", sdkVersion);
    }

    public void setType(String type) {
        values.put("type", type);
    }

    public void setOsVersion(String osVersion) {
        values.put("osVersion", osVersion);
    }

    public void setModel(String model) {
        values.put("model", model);
    }

    public void setAppId(String appId) {
        values.put("appId", appId);
    }

    public void setAppKey(String appKey) {
        values.put("appKey", appKey);
    }

    public void setImei(String imei) {
        values.put("imei", imei);
    }

    public void setOaid(String oaid) {
        values.put("oaid", oaid);
    }

    public void setVaid(String vaid) {
        values.put("vaid", vaid);
    }

    public void setStack(String stack) {
        values.put("stack", stack);
    }

    /** The set fields by name, in the order they were first set. */
    public Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }
}
