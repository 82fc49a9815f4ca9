/*
 * Answers one query action by looking up a list of keys in the plugin's SettingsStore, scoped by
 * the session key given to the constructor. The values go back through the router as an
 * ActionEvent, while handle itself always returns a Result2 with a null string. Null params yield
 * a MISSING_PARAMS event and a JSON error yields a FAILURE event, both carrying the same message.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryHandler extends BaseActionDispatcher {
    /**
     * Passed with every key to the store lookup, so the values read depend on this session key.
     */
    private String sessionKey;

    public QueryHandler(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    private void fetchValues(PluginContext2 pluginContext, RouteRequest routeRequest) {
        String message = decrypt_string.decrypt(new int[]{48060});
        try {
            JSONObject params = routeRequest.getParams();
            if (params == null) {
                pluginContext.getRouter().evaluateResult(new ActionEvent(routeRequest, ActionEvent.EventType.MISSING_PARAMS, message));
                return;
            }
            // getJSONArray throws JSONException if the key is absent or is not an array, and the
            // catch below then posts FAILURE.
            JSONArray keys = params.getJSONArray(decrypt_string.decrypt(new int[]{25957, 22, 0, 17, 17, 12, 11, 2, 22}));
            JSONObject result = new JSONObject();
            if (keys != null) {
                SettingsStore store = PluginManager.getInstance().getStore();
                JSONObject values = new JSONObject();
                for (int i = 0; i < keys.length(); i++) {
                    // getString converts each entry. For example, keys [a, b] give a values object
                    // {a: ..., b: ...}, which is stored beside a code of 0.
                    String key = keys.getString(i);
                    values.put(key, store.getValue(key, this.sessionKey));
                }
                result.put(decrypt_string.decrypt(new int[]{58663, 67, 70, 83, 70}), values);
                result.put(decrypt_string.decrypt(new int[]{30416, 179, 191, 180, 181}), 0);
            }
            pluginContext.getRouter().evaluateResult(new ActionEvent(routeRequest, ActionEvent.EventType.SUCCESS, result));
        } catch (JSONException e) {
            Logger2.warn(decrypt_string.decrypt(new int[]{55447, 212, 248, 250, 250, 248, 249, 196, 242, 229, 225, 254, 244, 242, 223, 246, 249, 243, 251, 242, 229}), decrypt_string.decrypt(new int[]{31926, 252, 197, 217, 216, 150, 211, 206, 213, 211, 198, 194, 223, 217, 216, 151}));
            pluginContext.getRouter().evaluateResult(new ActionEvent(routeRequest, ActionEvent.EventType.FAILURE, message));
        }
    }

    @Override
    public Result2<String> handle(PluginContext2 pluginContext, RouteRequest routeRequest) {
        String action = routeRequest.getAction();
        if (action.equals(decrypt_string.decrypt(new int[]{37163, 76, 78, 95, 104, 68, 69, 95, 89, 68, 71, 120, 78, 89, 93, 78, 89, 120, 78, 95, 95, 66, 69, 76, 88}))) {
            fetchValues(pluginContext, routeRequest);
        }
        return new Result2<>((String) null);
    }

    public String getKey() {
        return decrypt_string.decrypt(new int[]{4770, 197, 198, 214, 193, 205, 207, 207, 205, 204});
    }
}
