package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.splash.data.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.task.SplashCacheLoader;

/**
 * Loads a splash reply for the next start (SplashCacheLoader) and keeps it in the request manager;
 * reports how a material preload ended.
 */
public class SplashPreloader {

    public static void preload(Context context, AdSlot slot) {
        if (slot == null) {
            return;
        }
        final String codeId = slot.getCodeId();
        new SplashCacheLoader().loadCache(new SplashRequest(slot, null), new LoadCallback<SplashLoadResult, SplashResult>() {
            @Override
            public void onSuccess(SplashLoadResult result) {
                SplashRequestManager.getInstance().put(codeId, result);
            }

            @Override
            public void onFail(SplashResult failure) {
                Logger2.log("SplashPreloader", codeId, failure.getType(), failure.getUrl());
            }
        });
    }

    public static void reportPreload(AdSlot slot, boolean ok, long endTime, long duration) {
        Logger2.log("SplashPreloader", slot != null ? slot.getCodeId() : null, ok, endTime, duration);
    }
}
