package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.splash.proxy.MediationAdapterError;
import com.bytedance.sdk.openadsdk.mediation.splash.proxy.MediationSplashAd;

/**
 * The host's ad loading handle. Its listener types are what the SDK's bridges call back
 * (splash.SplashAdBridge routes the mediation splash callbacks to a CSJSplashAdListener).
 */
public interface TTAdNative {

    /** Told when a splash ad loaded or failed, and when it rendered or failed to render. */
    interface CSJSplashAdListener {
        void onSplashLoadSuccess(MediationSplashAd ad);

        void onSplashLoadFail(MediationAdapterError error);

        void onSplashRenderSuccess(MediationSplashAd ad);

        void onSplashRenderFail(MediationSplashAd ad, MediationAdapterError error);
    }
}
