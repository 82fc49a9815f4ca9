package com.qq.e.comm.plugin.device.identity;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device description sent with config requests: model, brand, system version and screen.
 */
public class DeviceInfoCollector {
    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    public JSONObject collect(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("os", Build.VERSION.SDK_INT);
            if (context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                json.put("width", metrics.widthPixels);
                json.put("height", metrics.heightPixels);
            }
        } catch (JSONException e) {
            // Plain values: put does not fail.
        }
        return json;
    }
}
