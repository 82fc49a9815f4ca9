package com.bytedance.sdk.openadsdk.bridge.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.api.splash.listener.callback.CardListener;
import com.bytedance.sdk.openadsdk.api.splash.listener.callback.ClickEyeListener;
import com.bytedance.sdk.openadsdk.api.splash.listener.callback.SplashAdListener;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.event.listener.DownloadStatusSink;
import com.bytedance.sdk.openadsdk.mediation.bridge.manager.splash.api.IMediationSplashManager;
import com.bytedance.sdk.openadsdk.plugin.api.ad.AdResponse;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A loaded splash ad as the host holds it (handed on through SplashAdBridge as the Bridge of its
 * load success): the host shows it in a container, sets its listeners and reports bid outcomes.
 * values() describes the ad (the subclass adds the SDK version); it serves no numbered calls.
 */
public abstract class BaseSplashAd implements Bridge {
    /** The app context, for results built before the ad has its own. */
    protected WeakReference<Context> contextRef = new WeakReference<>(AppContextHolder.getContext());

    @Override
    public ValueSet values() {
        return BridgeParams.create().build();
    }

    @Override
    public <T> T call(int methodId, ValueSet params, Class<T> returnType) {
        return null;
    }

    /** The ad's own view once it rendered; none for an ad that shows only through its card. */
    public View getAdView() {
        return null;
    }

    /** Puts the ad's view into the host's container; an ad without a view of its own shows nothing. */
    public void showInContainer(ViewGroup container) {
    }

    public abstract View getCardView();

    public abstract View getClickEyeView();

    public abstract View getMediaView();

    public abstract int getInteractionType();

    public abstract void setDownloadListener(DownloadStatusSink listener);

    public abstract void setSplashAdListener(SplashAdListener listener);

    public abstract void hideSkipButton();

    public abstract void startCardRender();

    public abstract void setCardListener(CardListener listener);

    public abstract void setClickEyeListener(ClickEyeListener listener);

    public abstract void prepareContainer(ViewGroup container);

    public abstract void showCardView(ViewGroup container);

    public abstract void showCardViewWithActivity(ViewGroup container, Activity activity);

    public abstract IMediationSplashManager getMediationManager();

    public abstract Map<String, Object> getMediaExtraInfo();

    public abstract int[] getCardSize();

    public abstract void win(Double price);

    public abstract void loss(Double price, String reason, String source);

    public abstract void setPrice(Double price);

    public abstract void setAdResponse(AdResponse response);

    /** Drops what the ad holds once the host is done with it. */
    public void release() {
        contextRef.clear();
    }
}
