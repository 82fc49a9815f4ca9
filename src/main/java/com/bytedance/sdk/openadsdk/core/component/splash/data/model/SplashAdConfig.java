package com.bytedance.sdk.openadsdk.core.component.splash.data.model;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;

import org.json.JSONObject;

/**
 * What a splash ad view is built from: the context, the slot (its code id), the loaded reply and
 * what the ad shows with; cached and the load params come from the reply.
 */
public class SplashAdConfig {
    private final Context context;
    private final AdSlot adSlot;
    private final SplashLoadResult loadResult;
    private final SplashAdResult adResult;

    public SplashAdConfig(Context context, AdSlot adSlot, SplashLoadResult loadResult, SplashAdResult adResult) {
        this.context = context;
        this.adSlot = adSlot;
        this.loadResult = loadResult;
        this.adResult = adResult;
    }

    public Context getContext() {
        return context;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public String getSlotId() {
        return adSlot == null ? null : adSlot.getCodeId();
    }

    public SplashLoadResult getLoadResult() {
        return loadResult;
    }

    public SplashAdResult getAdResult() {
        return adResult;
    }

    public boolean isCached() {
        return loadResult != null && loadResult.isCached();
    }

    public JSONObject getLoadInfo() {
        return loadResult == null ? null : loadResult.getLoadParams();
    }
}
