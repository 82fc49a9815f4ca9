package com.qq.e.comm.plugin.task.config;

import android.text.TextUtils;

import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONObject;

/**
 * Answers a page's request for an SDK setting: the value stored under the key the request names,
 * or a failure when there is none.
 */
public class RemoteConfigLoader {

    public void handle(PluginContext2 pluginContext, RouteRequest request) {
        JSONObject params = request.getParams();
        String key = params == null ? null : params.optString("key");
        String value = TextUtils.isEmpty(key) ? null : PluginManager.getInstance().getStore().getStringOrNull(key);
        pluginContext.getRouter().evaluateResult(new ActionEvent(request,
                value == null ? ActionEvent.EventType.FAILURE : ActionEvent.EventType.SUCCESS, value));
    }
}
