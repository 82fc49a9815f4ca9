package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.loader.AdLoadManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashRequestManager;
import com.bytedance.sdk.openadsdk.core.component.splash.data.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashAdConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.data.model.SplashRenderResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.component.splash.task.SplashCacheLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.task.SplashLoader;
import com.bytedance.sdk.openadsdk.core.component.splash.view.SplashAdView;
import com.bytedance.sdk.openadsdk.core.mainthread.MainThreadListBridgeA;
import com.bytedance.sdk.openadsdk.core.mainthread.MainThreadListBridgeB;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.splash.SplashAdBridge;

/** The host's TTAdNative: each load goes to AdLoadManager with the host's listener wrapped to answer on the main thread. */
public class TTAdNativeImpl implements TTAdNative {
    private final Context context;

    public TTAdNativeImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadNativeAd(AdSlot slot, Bridge listener) {
        AdLoadManager.getInstance().loadNativeAds(context, slot, new MainThreadListBridgeA(listener));
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, Bridge listener) {
        AdLoadManager.getInstance().loadExpressAds(context, slot, new MainThreadListBridgeA(listener));
    }

    @Override
    public void loadFeedAd(AdSlot slot, Bridge listener) {
        AdLoadManager.getInstance().loadFeedAds(context, slot, new MainThreadListBridgeB(listener));
    }

    /**
     * The reply kept for the code id (SplashLoader), else one loaded from the ad host
     * (SplashCacheLoader); its ad becomes a SplashAdView, handed to the listener as loaded
     * (SplashAdBridge call 114102) and then rendered (114104) or not (114105); no reply: 114103.
     */
    @Override
    public void loadSplashAd(final AdSlot slot, CSJSplashAdListener listener) {
        final SplashAdBridge bridge = new SplashAdBridge(listener);
        final SplashRequest request = new SplashRequest(slot, null);
        final LoadCallback<SplashLoadResult, SplashResult> show = new LoadCallback<SplashLoadResult, SplashResult>() {
            @Override
            public void onSuccess(final SplashLoadResult result) {
                ThreadUtils2.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showSplash(context, slot, result, bridge);
                    }
                });
            }

            @Override
            public void onFail(SplashResult failure) {
                bridge.call(114103, BridgeParams.create().build(), Void.class);
            }
        };
        new SplashLoader(SplashRequestManager.getInstance()).loadSplash(request, new LoadCallback<SplashLoadResult, SplashResult>() {
            @Override
            public void onSuccess(SplashLoadResult result) {
                show.onSuccess(result);
            }

            @Override
            public void onFail(SplashResult failure) {
                new SplashCacheLoader().loadCache(request, show);
            }
        });
    }

    /** Builds the ad's view on the main thread, hands the ad on as loaded, then renders it. */
    private static void showSplash(Context context, AdSlot slot, SplashLoadResult result, final SplashAdBridge bridge) {
        SplashAdConfig config = new SplashAdConfig(context, slot, result, SplashAdResult.of(result.getAd(), slot));
        LoadCallback<SplashRenderResult, SplashResult> rendered = new LoadCallback<SplashRenderResult, SplashResult>() {
            @Override
            public void onSuccess(SplashRenderResult render) {
                bridge.call(114104, BridgeParams.create().put(0, render.getAd()).build(), Void.class);
            }

            @Override
            public void onFail(SplashResult failure) {
                bridge.call(114105, BridgeParams.create().put(0, failure.getAd()).build(), Void.class);
            }
        };
        SplashAdView ad = new SplashAdView(context, slot, slot.getCodeId(), 0, config, rendered);
        bridge.call(114102, BridgeParams.create().put(0, ad).build(), Void.class);
        ad.showAd(config, rendered);
    }
}
