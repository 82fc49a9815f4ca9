package com.qq.e.comm.managers;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AppInitializer;
import com.qq.e.comm.managers.status.SDKStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's front: the host app calls init once with its app id. This build runs the plugin it
 * ships with, so init hands the start-up data (app id, built-in plugin version) straight to
 * AppInitializer: preInit, then init, which preInit leaves to its caller from SDK version 560 on.
 */
public class GDTAdSdk {

    public static void init(Context context, String appId) {
        JSONObject data = new JSONObject();
        try {
            data.put(decrypt_string.decrypt(new int[]{34939, 11, 21}), appId);
            data.put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        } catch (JSONException ignored) {
            // Plain values: put does not fail.
        }
        AppInitializer.preInit(context.getApplicationContext(), data);
        AppInitializer.init(data);
    }
}
