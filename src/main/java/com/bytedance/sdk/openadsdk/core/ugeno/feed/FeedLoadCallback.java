package com.bytedance.sdk.openadsdk.core.ugeno.feed;

import android.view.View;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * Result of building a ugeno view. Callers spell the two outcomes under several names (onSuccess /
 * onLoaded, onError / onFailed / onFail); each name forwards to the next, so an override of any
 * of them receives the result whichever name the loader calls.
 */
public abstract class FeedLoadCallback {

    public void onSuccess(BaseWidget<View> view) {
        onLoaded(view);
    }

    public void onLoaded(BaseWidget<View> view) {
    }

    public void onError(int code, String message) {
        onFailed(code, message);
    }

    public void onFailed(int code, String message) {
        onFail(code, message);
    }

    public void onFail(int code, String message) {
    }
}
