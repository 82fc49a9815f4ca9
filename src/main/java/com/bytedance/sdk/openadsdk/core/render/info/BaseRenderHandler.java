package com.bytedance.sdk.openadsdk.core.render.info;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;

/**
 * A step of the click chain that works on one ad shown in one context (render info, extra info,
 * the playable-control steps).
 */
public abstract class BaseRenderHandler implements AdActionHandler {
    protected AdModel adModel;
    protected Context context;
    /** The clicked view and the click's touch facts, handed in by the chain's owner. */
    protected View view;
    protected ClickInfo handler;

    public void setView(View view) {
        this.view = view;
    }

    public void setClickInfo(ClickInfo clickInfo) {
        this.handler = clickInfo;
    }
}
