package com.qq.e.comm.plugin.action.handler;

import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;

/** Handles the requests of one module; the router picks it by the request's module name. */
public abstract class BaseActionDispatcher {

    public abstract Result2<String> handle(PluginContext2 pluginContext, RouteRequest routeRequest);

    public final Result2<String> process(PluginContext2 pluginContext, RouteRequest routeRequest) {
        return handle(pluginContext, routeRequest);
    }
}
