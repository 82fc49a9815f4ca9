package com.bytedance.sdk.openadsdk.core.click2;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.handler.ExposureChecker;

/**
 * The live-room step of a click: a live ad's click opens its live room (the live dispatcher) under
 * the log tag; the action type is the exposure level of that one click.
 */
public class DeepLinkHandler extends ExposureChecker {
    public DeepLinkHandler(AdModel adModel, Context context) {
        super(adModel, context, null, null);
    }

    public void setLogTag(String logTag) {
        setAdId(logTag);
    }

    public void setX(int actionType) {
        setLevel(actionType);
    }
}
