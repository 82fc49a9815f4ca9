/*
 * Turns an ad's info into a link URL, an action type and report parameters, then sends each routed
 * request to a handler chosen by the request's action name. There are three handlers: an image
 * load, a report run on a thread pool, and a direct report. Each handler gets the dispatcher's
 * stored values. A name that matches none of the three does nothing. handle always returns a
 * Result2 wrapping null, so handlers send their outcomes through the context's action handler
 * instead.
 */
package com.qq.e.comm.plugin.r0.u.action;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.action.handler.BaseActionDispatcher;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.cache3.ReportParams;

public class ActionDispatcher extends BaseActionDispatcher {

    private String url;
    private int actionType;
    private ReportParams adData;

    /**
     * A null adInfo leaves url null, actionType 0 and adData null. Missing link info leaves only
     * url null.
     */
    public ActionDispatcher(AdInfo2 adInfo) {
        if (adInfo != null) {
            if (adInfo.getLinkInfo() != null) {
                this.url = adInfo.getLinkInfo().url;
            }
            this.actionType = adInfo.getActionType();
            this.adData = ReportParams.from(adInfo);
        }
    }

    @Override
    public Result2<String> handle(PluginContext2 pluginContext, RouteRequest routeRequest) {
        String action = routeRequest.getAction();
        // 65535 is a sentinel that matches no branch below, so an unrecognised action falls
        // through without running any handler.
        char index = 65535;
        // The hash switch is only a quick filter. equals then confirms the name, because two
        // different strings can share a hash.
        switch (action.hashCode()) {
            case -1748133766:
                if (action.equals(decrypt_string.decrypt(new int[]{51796, 56, 53, 33, 58, 55, 60, 25, 61, 58, 61, 4, 38, 59, 51, 38, 53, 57}))) {
                    index = 2;
                    break;
                }
                break;
            case -1086481308:
                if (action.equals(decrypt_string.decrypt(new int[]{5207, 39, 37, 50, 59, 56, 54, 51, 26, 62, 57, 62, 7, 37, 56, 48, 37, 54, 58}))) {
                    index = 1;
                    break;
                }
                break;
            case -922762465:
                if (action.equals(decrypt_string.decrypt(new int[]{26239, 10, 15, 27, 30, 11, 26, 43, 22, 18, 26, 19, 22, 17, 26, 44, 23, 30, 13, 26, 59, 30, 11, 30}))) {
                    index = 0;
                    break;
                }
                break;
        }
        // A fresh handler is built for each request and is given the state captured in the
        // constructor.
        if (index == 0) {
            new ImageLoadAction(this.url).execute(pluginContext, routeRequest);
        } else if (index == 1) {
            new ReportRetryAction(this.url, this.actionType, this.adData).execute(pluginContext, routeRequest);
        } else if (index == 2) {
            new ReportAction(this.url, this.actionType, this.adData).execute(pluginContext, routeRequest);
        }
        // The returned value carries no outcome. Callers learn results from the RESULT events the
        // handlers emit.
        return new Result2<>(null);
    }

    public String getActionName() {
        return decrypt_string.decrypt(new int[]{33884, 43, 36});
    }
}
