package com.bytedance.sdk.openadsdk.nativeapi.feed;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.sdk.openadsdk.dislike.api.feed.callback.DislikeCallback;
import com.bytedance.sdk.openadsdk.express.api.feed.listener.ExpressRenderListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.DislikeController;

/** A template (express) rendering of a native ad, which a native renderer uses when the ad has a template. */
public interface ExpressAd {
    void setRenderListener(ExpressRenderListener listener);

    void render();

    void destroy();

    void setVideoAdListener(VideoAdListener listener);

    DislikeController getDislikeDialog(Activity activity);

    void setDislikeCallback(Activity activity, DislikeCallback callback);

    void setDislikeDialog(Dialog dialog, int[] dialogSize);

    void bindActivity(Activity activity);
}
