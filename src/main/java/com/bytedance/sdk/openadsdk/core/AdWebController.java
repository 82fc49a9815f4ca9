package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.volume.ViewSizeProvider;
import com.bytedance.sdk.openadsdk.core.volume.WebPageStateListener;
import com.bytedance.sdk.openadsdk.core.volume.WebViewLifecycleCallback;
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

    // What the end-card presenter hands the controller: the ad and its report facts, the page's
    // size source, its tracker and lifecycle callback, the close button, and the listeners for the
    // page state and scroll. Events sent to the page wait in the outbox until its bridge takes them.
    // The ad model and the tracker are held as Object, so this controller does not depend on the
    // ad model's package; getAdModel gives the model back as the caller's type.
    private AdModelHolder model = new AdModelHolder();
    private WebPageStateListener pageStateListener;
    private SSWebView.ScrollCallback scrollCallback;
    private final java.util.List<android.util.Pair<String, org.json.JSONObject>> outbox =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile boolean interrupted;
    private volatile boolean blockOnError;
    private volatile int linkControl;

    /** Holds the report facts of the page's ad. */
    private static class AdModelHolder {
        Object adModel;
        String logExtra;
        int slotType;
        int scene;
        String title;
        int tagType;
        String eventTag;
        java.util.Map<String, Object> extraMap;
        ViewSizeProvider viewSizeProvider;
        Object trackerController;
        WebViewLifecycleCallback lifecycleCallback;
        View closeButton;
        WeakReference<SSWebView> contentWebView;
    }

    public AdWebController setWebView(SSWebView webView) {
        return setWebView(webView == null ? null : webView.getWebView());
    }

    public AdWebController setContentWebView(SSWebView webView) {
        model.contentWebView = new WeakReference<>(webView);
        return this;
    }

    public AdWebController setAdModel(Object adModel) {
        model.adModel = adModel;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getAdModel() {
        return (T) model.adModel;
    }

    public AdWebController setLogExtra(String logExtra) {
        model.logExtra = logExtra;
        return this;
    }

    public AdWebController setSlotType(int slotType) {
        model.slotType = slotType;
        return this;
    }

    public AdWebController setScene(int scene) {
        model.scene = scene;
        return this;
    }

    public AdWebController setViewSizeProvider(ViewSizeProvider provider) {
        model.viewSizeProvider = provider;
        return this;
    }

    public AdWebController setTitle(String title) {
        model.title = title;
        return this;
    }

    public AdWebController setTagType(int tagType) {
        model.tagType = tagType;
        return this;
    }

    public AdWebController setTrackerController(Object trackerController) {
        model.trackerController = trackerController;
        return this;
    }

    public AdWebController setEventTag(String eventTag) {
        model.eventTag = eventTag;
        return this;
    }

    public String getEventTag() {
        return model.eventTag;
    }

    public AdWebController setExtraMap(java.util.Map<String, Object> extraMap) {
        model.extraMap = extraMap;
        return this;
    }

    public AdWebController setLifecycleCallback(WebViewLifecycleCallback callback) {
        model.lifecycleCallback = callback;
        return this;
    }

    public AdWebController setCloseButton(View closeButton) {
        model.closeButton = closeButton;
        return this;
    }

    public void setPageStateListener(WebPageStateListener listener) {
        this.pageStateListener = listener;
    }

    public void setScrollCallback(SSWebView.ScrollCallback callback) {
        this.scrollCallback = callback;
        SSWebView content = model.contentWebView == null ? null : model.contentWebView.get();
        if (content != null) {
            content.setScrollCallback(callback);
        }
    }

    /** The page scrolled to scrollY: an event for the page's bridge. */
    public void dispatchScroll(int scrollY) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("scrollY", scrollY);
            sendEvent("scroll", json);
        } catch (org.json.JSONException ignored) {
        }
    }

    /** Queues an event for the page; the page's bridge takes it from the outbox. */
    public void sendEvent(String name, org.json.JSONObject data) {
        if (name != null) {
            outbox.add(new android.util.Pair<>(name, data));
        }
    }

    /** The page is shown with the given title; it becomes viewable. */
    public void notifyShow(String title, boolean fromResume) {
        model.title = title;
        viewable = true;
    }

    public void resume() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pause() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.onPause();
        }
    }

    public void destroy() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.destroy();
        }
        webViewRef = null;
        outbox.clear();
        pageStateListener = null;
        scrollCallback = null;
    }

    /** Touches are kept away from the page while interrupted. */
    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /** Whether a failing request stops the page load (see AdWebViewClient); off unless set. */
    public boolean shouldBlockOnError() {
        return blockOnError;
    }

    /**
     * How the page's links may jump (WebUrlFilter.matchByType): the value set for this page, 0 when
     * none was set, whether or not the page jumps by itself.
     */
    public int getLinkControl(boolean autoJump) {
        return linkControl;
    }
}
