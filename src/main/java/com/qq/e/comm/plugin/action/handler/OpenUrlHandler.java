/*
 * Opens a URL taken from the request params, choosing how by an action-type string. One value
 * launches it through IntentLauncher.launchQuietly, the in-page value loads it into the plugin
 * context, and every other value, including an empty one, opens the browser. Requests without
 * params or without the URL key are only logged.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.apkinstall.IntentLauncher;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

public class OpenUrlHandler extends ActionHandler2 {
    private OpenUrlHandler() {
    }

    public static OpenUrlHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{63620, 232, 235, 229, 224, 209, 214, 200});
    }

    @Override
    public void handle(PluginContext2 pluginContext, RouteRequest routeRequest) {
        JSONObject params = routeRequest.getParams();
        // has() checks only that the key is present, so an empty URL value is still passed on. A
        // missing type key reads as an empty string and so leads to the browser.
        if (params != null && params.has(decrypt_string.decrypt(new int[]{6085, 176, 183, 169}))) {
            openUrl(pluginContext, params.optString(decrypt_string.decrypt(new int[]{6085, 176, 183, 169})), params.optString(decrypt_string.decrypt(new int[]{53132, 238, 254, 227, 251, 255, 233, 254, 248, 245, 252, 233})));
            return;
        }
        Logger2.debug(decrypt_string.decrypt(new int[]{51501, 100, 67, 91, 66, 70, 72, 111, 95, 66, 90, 94, 72, 95, 101, 76, 67, 73, 65, 72, 95, 13, 90, 68, 89, 69, 13, 68, 65, 65, 72, 74, 76, 65, 13, 93, 76, 95, 76, 94, 1, 95, 72, 92, 88, 72, 94, 89, 23}) + routeRequest);
    }

    public void openUrl(PluginContext2 pluginContext, String url, String action) {
        // The quiet launch is checked first, so it takes precedence over the other branches.
        if (decrypt_string.decrypt(new int[]{46126, 71, 64, 64, 75, 92, 76, 92, 65, 89, 93, 75, 92}).equals(action)) {
            IntentLauncher.launchQuietly(url, null);
        } else if (decrypt_string.decrypt(new int[]{63793, 70, 84, 83, 66, 88, 69, 84}).equals(action) || !decrypt_string.decrypt(new int[]{14977, 237, 238, 224, 229, 244, 243, 237}).equals(action)) {
            // Any type other than the in-page one falls back to the browser
            IntentLauncher.openBrowser(url);
        } else {
            // Reached only when the action equals the in-page value, because the condition above
            // sends every other value to the browser.
            pluginContext.loadUrl(url);
        }
    }

    private static final class SingletonHolder {
        static final OpenUrlHandler INSTANCE = new OpenUrlHandler();
    }
}
