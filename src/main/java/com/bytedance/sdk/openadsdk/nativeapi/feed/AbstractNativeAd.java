package com.bytedance.sdk.openadsdk.nativeapi.feed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.ExpressRenderCallback;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.InteractiveEventListener;
import com.bytedance.sdk.openadsdk.dislike.api.feed.callback.DislikeCallback;
import com.bytedance.sdk.openadsdk.mediation.bridge.api.ad.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.custom.api.ad.view.MediationViewBinder;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.AdChoiceListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdImage;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdLifecycleListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdRequestData;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.DislikeController;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.DislikeInfo;

import java.util.List;
import java.util.Map;

/**
 * A native (feed) ad as a renderer gives it: its texts and images, view registration for clicks,
 * the dislike dialog, template rendering and the listeners the host sets. The renderer is what the
 * interaction listener is told about, so it is the host's ad object.
 */
public abstract class AbstractNativeAd implements RewardAdPolicy {

    public abstract View getAdView();

    public abstract void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                                    AdInteractionListener listener);

    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                                    View dislikeView, AdInteractionListener listener);

    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                                    List<View> extraViews, View dislikeView, AdInteractionListener listener);

    public abstract void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                                    List<View> extraViews, List<View> clickButtonViews, View dislikeView,
                                                    AdInteractionListener listener);

    public abstract void setVideoAdListener(VideoAdListener listener);

    public abstract AdImage getVideoCoverImage();

    public abstract Bitmap getAdLogo();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getButtonText();

    public abstract int getAppScore();

    public abstract int getAppCommentNum();

    public abstract int getAppSize();

    public abstract String getSource();

    public abstract AdImage getIcon();

    public abstract List<AdImage> getImageList();

    public abstract int getImageMode();

    public abstract int getInteractionType();

    public abstract DislikeInfo getDislikeInfo();

    public abstract DislikeController getDislikeDialog(Activity activity);

    public abstract DislikeController getDislikeDialog(Dialog dialog, int[] dialogSize);

    public abstract AdLifecycleListener getLifecycleListener();

    public abstract void setActivity(Activity activity);

    public abstract Map<String, Object> getMediaExtraInfo();

    public abstract void render();

    public abstract void destroy();

    public abstract MediationNativeManager getMediationManager();

    public abstract void setExpressRenderCallback(ExpressRenderCallback callback);

    public abstract void setInteractiveEventListener(InteractiveEventListener listener);

    public abstract void setDislikeCallback(Activity activity, DislikeCallback callback);

    public abstract AdRequestData getRequestData();

    public abstract void reportUrl(String url);

    public abstract void setDislikeDialog(Dialog dialog, int[] dialogSize);

    public abstract void bindActivity(Activity activity);

    public abstract void sendClickUrl(Double videoProgress);

    public abstract void sendUrlWithParams(Double videoProgress, String creativeId, String component);

    public abstract void setMaxReadTime(Double maxReadTime);

    public abstract void setAdChoiceListener(AdChoiceListener listener);

    public abstract void registerMediationView(Activity activity, ViewGroup container, List<View> clickViews,
                                               List<View> creativeViews, List<View> clickButtonViews,
                                               AdInteractionListener listener, MediationViewBinder binder);
}
