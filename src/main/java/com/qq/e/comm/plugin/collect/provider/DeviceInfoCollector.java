package com.qq.e.comm.plugin.collect.provider;

import android.content.Context;

import org.json.JSONObject;

/**
 * The device description an ad request carries (model, brand, system, screen), and its key.
 */
public class DeviceInfoCollector {

    public static String getKey() {
        return "dinfo";
    }

    public static JSONObject collect(Context context) {
        return com.qq.e.comm.plugin.device.identity.DeviceInfoCollector.getInstance().collect(context);
    }
}
