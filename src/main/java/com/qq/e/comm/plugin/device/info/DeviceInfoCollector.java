package com.qq.e.comm.plugin.device.info;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * Device facts for error reports (model, OS, app), as JSON text.
 */
public class DeviceInfoCollector {

    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    public String collect(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("os", Build.VERSION.RELEASE);
            json.put("api", Build.VERSION.SDK_INT);
            if (context != null) {
                json.put("app", context.getPackageName());
            }
        } catch (Exception ignored) {
            // A failed field is left out.
        }
        return json.toString();
    }
}
