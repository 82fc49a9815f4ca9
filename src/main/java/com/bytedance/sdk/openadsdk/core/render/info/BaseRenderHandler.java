package com.bytedance.sdk.openadsdk.core.render.info;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * A step of the click chain that works on one ad shown in one context (render info, extra info).
 */
public abstract class BaseRenderHandler implements AdActionHandler {
    protected AdModel adModel;
    protected Context context;
}
