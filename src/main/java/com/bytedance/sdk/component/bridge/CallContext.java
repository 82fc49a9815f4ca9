package com.bytedance.sdk.component.bridge;

import android.content.Context;

/**
 * What a handler knows of one JS call: the page URL, the bridge's context, the dispatcher that
 * routed it and the action the URL resolved to.
 */
public class CallContext {

    String url;
    Context context;
    RequestDispatcher handler;
    Action action;

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }
}
