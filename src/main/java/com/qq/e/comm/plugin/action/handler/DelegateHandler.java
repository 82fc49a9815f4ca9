/*
 * Passes requests for one specific action name to a new RemoteConfigLoader and ignores every other
 * action. In every case handle returns a Result2 holding a null string, so the caller gets no data
 * back from it.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.task.config.RemoteConfigLoader;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.router.Result2;

public class DelegateHandler extends BaseActionDispatcher {
    @Override
    public Result2<String> handle(PluginContext2 pluginContext2, RouteRequest routeRequest) {
        if (routeRequest.getAction().equals(decrypt_string.decrypt(new int[]{23734, 196, 211, 199, 195, 211, 197, 194, 244, 207, 245, 211, 218, 218, 195, 218, 215, 196, 248, 211, 194, 193, 217, 196, 221}))) {
            new RemoteConfigLoader().handle(pluginContext2, routeRequest);
        }
        return new Result2<>((String) null);
    }
}
