/*
 * Opens a page described by the request params. The target name and an optional data object are
 * turned into an ActionInfo and handed to the context's loadPage. Null params end the call
 * silently and an empty target is logged. An unrecognized target is dropped, because
 * ActionInfo.create returns null for it.
 */
package com.qq.e.comm.plugin.action.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.action.target.ActionInfo;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONObject;

public class LoadPageHandler extends ActionHandler2 {
    private LoadPageHandler() {
    }

    public static final LoadPageHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{63494, 103, 98, 67, 112, 99, 104, 114});
    }

    @Override
    public void handle(PluginContext2 pluginContext, RouteRequest routeRequest) {
        JSONObject params = routeRequest.getParams();
        if (params == null) {
            return;
        }
        // When the key is absent, the target falls back to the given default string rather than
        // the empty string.
        String targetString = params.optString(decrypt_string.decrypt(new int[]{32974, 186, 183, 190, 171}), decrypt_string.decrypt(new int[]{60121}));
        // The data object may be null; it is passed on unchanged.
        JSONObject obj = params.optJSONObject(decrypt_string.decrypt(new int[]{44704, 208, 193, 210, 193, 211}));
        if (!TextUtils.isEmpty(targetString)) {
            ActionInfo target = ActionInfo.create(targetString, obj);
            // ActionInfo.create logs and returns null for an unknown name, so nothing is loaded
            // and no event is posted.
            if (target != null) {
                pluginContext.loadPage(target);
                return;
            }
            return;
        }
        Logger2.debug(decrypt_string.decrypt(new int[]{11574, 127, 88, 64, 89, 93, 83, 22, 119, 114, 115, 64, 83, 88, 66, 22, 126, 87, 88, 82, 90, 83, 68, 22, 65, 95, 66, 94, 22, 89, 67, 66, 22, 83, 64, 66, 98, 79, 70, 83, 22, 95, 88, 22, 70, 87, 68, 87, 69}));
    }

    private static final class SingletonHolder {
        static final LoadPageHandler INSTANCE = new LoadPageHandler();
    }
}
