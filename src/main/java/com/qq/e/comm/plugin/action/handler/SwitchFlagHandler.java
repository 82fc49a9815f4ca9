/*
 * Sends a GET request through UrlSender to a URL given in the request params, along with a boolean
 * flag. Nothing is sent when the params are null, the URL key is missing or its value is empty,
 * and no result event is posted in any case.
 */
package com.qq.e.comm.plugin.action.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.ads.comm.plugin.util.UrlSender;

import org.json.JSONObject;

public class SwitchFlagHandler extends ActionHandler2 {
    private SwitchFlagHandler() {
    }

    public static SwitchFlagHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{29207, 103, 126, 121, 112});
    }

    @Override
    public void handle(PluginContext2 pluginContext, RouteRequest routeRequest) {
        JSONObject params = routeRequest.getParams();
        if (params != null && params.has(decrypt_string.decrypt(new int[]{6354, 167, 160, 190}))) {
            String url = params.optString(decrypt_string.decrypt(new int[]{6354, 167, 160, 190}));
            // With the default of false, a missing or non-boolean value sends false.
            boolean flag = params.optBoolean(decrypt_string.decrypt(new int[]{30448, 153, 157, 128}), false);
            if (!TextUtils.isEmpty(url)) {
                UrlSender.sendGetRequest(url, flag);
            }
        }
    }

    private static final class SingletonHolder {
        static final SwitchFlagHandler INSTANCE = new SwitchFlagHandler();
    }
}
