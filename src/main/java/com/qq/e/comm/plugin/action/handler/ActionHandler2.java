package com.qq.e.comm.plugin.action.handler;

import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.RouteRequest;

/**
 * Handles one action of the page. Handlers name it getName / handle or getActionName / execute:
 * each pair maps onto the other, so a handler overrides one name of each.
 */
public abstract class ActionHandler2 {

    public String getName() {
        return getActionName();
    }

    public String getActionName() {
        return getName();
    }

    /** The action this handler is registered under. */
    public final String getAction() {
        return getName();
    }

    public void handle(PluginContext2 pluginContext, RouteRequest routeRequest) {
        execute(pluginContext, routeRequest);
    }

    public void execute(PluginContext2 pluginContext, RouteRequest routeRequest) {
        handle(pluginContext, routeRequest);
    }
}
