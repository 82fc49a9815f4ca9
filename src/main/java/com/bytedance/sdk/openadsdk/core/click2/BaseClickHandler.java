package com.bytedance.sdk.openadsdk.core.click2;

import com.bytedance.sdk.openadsdk.core.render.info.BaseRenderHandler;
import com.bytedance.sdk.openadsdk.video.payload.TrackingEntry;

import java.util.Map;

/**
 * A click step on a video ad: handle runs handleAction with the click's params. session is the
 * ad's video play session when one is open (its id goes with the click to the live dispatcher).
 */
public abstract class BaseClickHandler extends BaseRenderHandler {
    protected TrackingEntry session;

    public abstract boolean handleAction(Map<String, Object> extraInfo);

    @Override
    public boolean handle(Map<String, Object> params) {
        return handleAction(params);
    }
}
