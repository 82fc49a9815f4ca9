package com.bytedance.sdk.openadsdk;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.splash.proxy.MediationAdapterError;
import com.bytedance.sdk.openadsdk.mediation.splash.proxy.MediationSplashAd;

/**
 * The host's ad loading handle. Its listener types are what the SDK's bridges call back
 * (splash.SplashAdBridge routes the mediation splash callbacks to a CSJSplashAdListener).
 */
public interface TTAdNative {

    /** Loads native ads for the slot; the host's listener Bridge gets the error or the list of ads. */
    void loadNativeAd(AdSlot slot, Bridge listener);

    /** Loads feed ads for the slot; the host's listener Bridge gets the error or the list of ads. */
    void loadFeedAd(AdSlot slot, Bridge listener);

    /** Loads template (express) ads for the slot; the host's listener Bridge gets the error or the list of ads. */
    void loadNativeExpressAd(AdSlot slot, Bridge listener);

    /**
     * Loads a splash ad for the slot: the one loaded ahead for its code id, else one from the ad
     * host; the listener hears the load and then the render of its view (SplashAdBridge).
     */
    void loadSplashAd(AdSlot slot, CSJSplashAdListener listener);

    /** Told when a splash ad loaded or failed, and when it rendered or failed to render. */
    interface CSJSplashAdListener {
        void onSplashLoadSuccess(MediationSplashAd ad);

        void onSplashLoadFail(MediationAdapterError error);

        void onSplashRenderSuccess(MediationSplashAd ad);

        void onSplashRenderFail(MediationSplashAd ad, MediationAdapterError error);
    }
}
