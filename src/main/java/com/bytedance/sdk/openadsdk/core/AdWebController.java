package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.listener.VideoEventListener;

import java.lang.ref.WeakReference;

/**
 * Controls the web view an ad page runs in, for the JS bridge handlers the page calls: it zooms,
 * reloads, hides and touches the view, and keeps the page's ready, viewable and interaction state.
 * The view is held weakly, so a closed page is not kept alive; every call on a gone view is a
 * no-op.
 */
public class AdWebController {
    private final Context context;
    private WeakReference<WebView> webViewRef;
    private volatile boolean viewable;
    private volatile boolean pageReady;
    private volatile long lastInteractionTime;
    private VideoEventListener videoEventListener;

    public AdWebController(Context context) {
        this.context = context;
    }

    public AdWebController setWebView(WebView webView) {
        this.webViewRef = new WeakReference<>(webView);
        return this;
    }

    private WebView getWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }

    /** Whether the page is currently shown to the user. */
    public AdWebController setViewable(boolean viewable) {
        this.viewable = viewable;
        return this;
    }

    /** The page's state as the status query reports it: active while it is shown. */
    public boolean isStateActive() {
        return viewable;
    }

    /** The page said it has loaded and is ready. */
    public void onReady() {
        pageReady = true;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    /** The user interacted with the page; the time is kept. */
    public void onInteraction() {
        lastInteractionTime = System.currentTimeMillis();
    }

    /** Zoom as a scale factor, 1 being the page's own size. */
    public void setZoom(float zoom) {
        WebView webView = getWebView();
        if (webView != null) {
            webView.setInitialScale(Math.round(zoom * 100));
        }
    }

    public void refresh() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    /** The page asked to be closed: its view is taken off the screen. */
    public void dismiss() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        viewable = false;
    }

    /**
     * A touch the page asks for, at (x, y) in the view, with action the MotionEvent action. The
     * page also sends the size of its own viewport, which the view's coordinates already match.
     * Coordinates that are not numbers drop the touch.
     */
    public void onTouchEvent(float x, float y, float width, float height, int action) {
        WebView webView = getWebView();
        if (webView == null || Float.isNaN(x) || Float.isNaN(y)) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        webView.dispatchTouchEvent(event);
        event.recycle();
        onInteraction();
    }

    /** Who acts on the page's video requests (the screen showing the ad's video). */
    public AdWebController setVideoEventListener(VideoEventListener listener) {
        this.videoEventListener = listener;
        return this;
    }

    /** The page asked the ad's video to play on; without a listener nothing happens. */
    public void resumeVideo() {
        VideoEventListener listener = videoEventListener;
        if (listener != null) {
            listener.onEvent();
        }
    }

    public Context getContext() {
        return context;
    }
}
