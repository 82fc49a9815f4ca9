package com.bytedance.sdk.openadsdk.nativeapi.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.InteractiveEventListener;
import com.bytedance.sdk.openadsdk.mediation.bridge.api.ad.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.custom.api.ad.view.MediationViewBinder;
import com.bytedance.sdk.openadsdk.model.api.ad.AdDownloadController2;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;
import com.bytedance.sdk.openadsdk.nativeapi.feed.AbstractNativeAd;

import java.util.List;
import java.util.Map;

/**
 * A loaded native ad as the host holds it: it wraps the renderer built for the ad and hands the
 * host's calls (view registration, logo, extras, destroy ...) on to it.
 */
public abstract class BaseNativeAd implements AdDownloadController2, RewardAdPolicy {
    private final AbstractNativeAd renderer;

    protected BaseNativeAd(AbstractNativeAd renderer) {
        this.renderer = renderer;
    }

    public AbstractNativeAd getAdRenderer() {
        return renderer;
    }

    public abstract View getAdView();

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             List<View> extraViews, List<View> clickButtonViews, View dislike,
                             AdInteractionListener listener) {
        // The renderer's slots are (first, clickable, creative, button): the host's extra views take the
        // first slot, its click views the clickable one.
        renderer.registerViewForInteraction(container, extraViews, clickViews, creativeViews, clickButtonViews,
                dislike, listener);
    }

    public Bitmap getAdLogo() {
        return renderer.getAdLogo();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return renderer.getMediaExtraInfo();
    }

    public MediationNativeManager getMediationManager() {
        return renderer.getMediationManager();
    }

    public void registerMediationView(Activity activity, ViewGroup container, List<View> clickViews,
                                      List<View> creativeViews, List<View> clickButtonViews,
                                      AdInteractionListener listener, MediationViewBinder binder) {
        renderer.registerMediationView(activity, container, clickViews, creativeViews, clickButtonViews, listener, binder);
    }

    public void setAdEventCallback(InteractiveEventListener callback) {
        renderer.setInteractiveEventListener(callback);
    }

    public void destroy() {
        renderer.destroy();
    }
}
