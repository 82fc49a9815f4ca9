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
        runDelayedTasks();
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
        if (interrupted || webView == null || Float.isNaN(x) || Float.isNaN(y)) {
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
        videoPaused = false;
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

    private com.bytedance.sdk.openadsdk.core.nativeexpress.TemplateBinder templateBinder;
    private com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedCallback feedCallback;

    /** The video the template page drives (ugeno feed / banner templates). */
    public void setTemplateBinder(com.bytedance.sdk.openadsdk.core.nativeexpress.TemplateBinder binder) {
        this.templateBinder = binder;
    }

    public com.bytedance.sdk.openadsdk.core.nativeexpress.TemplateBinder getTemplateBinder() {
        return templateBinder;
    }

    /** The feed ad view the template page calls back / asks to close (ViewCallbackHandler, ViewCloseHandler). */
    public void setCallback(com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedCallback callback) {
        this.feedCallback = callback;
    }

    public com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedCallback getCallback() {
        return feedCallback;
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

    // ---- what the page's JS bridge handlers ask of the controller ----

    /** One call from the page: its type, method name and arguments. */
    public static class JsRequest {
        public String type;
        public String methodName;
        public org.json.JSONObject params;
    }

    /** Whether the page's content has finished loading. */
    public static class PageState {
        private final boolean ready;

        PageState(boolean ready) {
            this.ready = ready;
        }

        public boolean isReady() {
            return ready;
        }
    }

    private volatile boolean enabled = true;
    private volatile org.json.JSONObject pageData;
    private volatile boolean videoPaused;
    private volatile int videoSkipSeconds = -1;
    private volatile boolean playControl;
    private volatile int playProgress;
    private com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent interactComponent;
    private com.bytedance.sdk.openadsdk.core.interaction.PageController pageController;

    /**
     * Hands a page call to the ad's host through the outbox (the event is the method name, the
     * data its arguments) and answers with an empty result; nothing is handed on while disabled.
     */
    public org.json.JSONObject handleRequest(JsRequest request, int source) {
        if (request != null && enabled) {
            sendEvent(request.methodName, request.params);
        }
        return new org.json.JSONObject();
    }

    public void notifyEvent(String name, org.json.JSONObject data) {
        sendEvent(name, data);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PageState getPageState() {
        return new PageState(pageReady);
    }

    /** Keeps the ad data the page sent, for the page's later info calls. */
    public void handleData(org.json.JSONObject data) {
        this.pageData = data;
    }

    /** The page reports an ad event of the given web view type. */
    public void handleAdEvent(com.bytedance.sdk.openadsdk.core.config2.AdModel adModel, int webViewType) {
        com.bytedance.sdk.openadsdk.core.event.AdEventReporter.reportEvent(adModel, getEventTag(), "web_" + webViewType);
    }

    public org.json.JSONObject getDeviceInfo() {
        return AdInfoUtils.getDeviceParams();
    }

    /** The host app: package and version name. */
    public org.json.JSONObject getAppInfo() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("package_name", context.getPackageName());
            json.put("version_name", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** The page's own state and the data it sent. */
    public org.json.JSONObject getWebInfo() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("viewable", viewable);
            json.put("ready", pageReady);
            json.put("data", pageData);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** The video state the page asked for (paused, skip point, play control) and its progress. */
    public org.json.JSONObject getVideoInfo() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("paused", videoPaused);
            json.put("skip_seconds", videoSkipSeconds);
            json.put("play_control", playControl);
            json.put("progress", playProgress);
        } catch (Exception ignored) {
        }
        return json;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    /** Adds the device, app and page info to result. */
    public void fillInfo(org.json.JSONObject result) {
        if (result == null) {
            return;
        }
        try {
            result.put("device", getDeviceInfo());
            result.put("app", getAppInfo());
            result.put("web", getWebInfo());
        } catch (Exception ignored) {
        }
    }

    public void pauseVideo() {
        videoPaused = true;
    }

    public void skipVideo(int seconds) {
        videoSkipSeconds = seconds;
    }

    public void startPlayControl() {
        playControl = true;
    }

    public void stopPlayControl() {
        playControl = false;
    }

    public com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent getInteractComponent() {
        return interactComponent;
    }

    public com.bytedance.sdk.openadsdk.core.interaction.PageController getPageController() {
        return pageController;
    }

    /** Sets the page's size in pixels. */
    public void resize(int width, int height) {
        WebView webView = getWebView();
        if (webView == null || webView.getLayoutParams() == null) {
            return;
        }
        android.view.ViewGroup.LayoutParams lp = webView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        webView.setLayoutParams(lp);
    }

    /** Moves the page to (x, y) in its parent and sets its size. */
    public void relayout(int x, int y, int width, int height) {
        WebView webView = getWebView();
        if (webView != null && webView.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) webView.getLayoutParams();
            lp.leftMargin = x;
            lp.topMargin = y;
        }
        resize(width, height);
    }

    /** One ad as the page reads it: its JSON, with the given extra entries added (none when null). */
    public static org.json.JSONObject toJson(com.bytedance.sdk.openadsdk.core.config2.AdModel ad, org.json.JSONObject extra) {
        org.json.JSONObject json = ad == null ? new org.json.JSONObject() : ad.toJson();
        if (extra != null) {
            java.util.Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    json.put(key, extra.opt(key));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        return json;
    }

    /** Adds the device info a page gets (AdInfoUtils.getDeviceParams) to json. */
    public static void fillJson(org.json.JSONObject json) {
        org.json.JSONObject device = AdInfoUtils.getDeviceParams();
        if (json == null || device == null) {
            return;
        }
        java.util.Iterator<String> keys = device.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                json.put(key, device.opt(key));
            } catch (org.json.JSONException ignored) {
            }
        }
    }

    /** The ads as the page reads them (each ad's JSON). */
    public static org.json.JSONArray toJsonArray(java.util.List<com.bytedance.sdk.openadsdk.core.config2.AdModel> ads) {
        org.json.JSONArray array = new org.json.JSONArray();
        if (ads != null) {
            for (com.bytedance.sdk.openadsdk.core.config2.AdModel ad : ads) {
                if (ad != null) {
                    array.put(ad.toJson());
                }
            }
        }
        return array;
    }

    private final java.util.List<com.bytedance.sdk.openadsdk.core.volume.DelayedTask> delayedTasks =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Runs task once the page is ready (at once when it already is). */
    public void addDelayedTask(com.bytedance.sdk.openadsdk.core.volume.DelayedTask task) {
        if (task == null) {
            return;
        }
        if (pageReady) {
            task.execute();
        } else {
            delayedTasks.add(task);
            if (pageReady) {
                runDelayedTasks();
            }
        }
    }

    private void runDelayedTasks() {
        for (com.bytedance.sdk.openadsdk.core.volume.DelayedTask task : delayedTasks) {
            if (delayedTasks.remove(task)) {
                task.execute();
            }
        }
    }

    /**
     * The page asks for the ads of its playable: loaded for this page's ad with the page's params;
     * the callback hears whether any came back.
     */
    public void loadPlayable(org.json.JSONObject params, com.bytedance.sdk.openadsdk.core.volume.PlayableLoadCallback callback) {
        Object ad = model.adModel;
        com.bytedance.sdk.openadsdk.core.request.NetRequests.loadAdInfo(
                ad instanceof com.bytedance.sdk.openadsdk.core.config2.AdModel ? (com.bytedance.sdk.openadsdk.core.config2.AdModel) ad : null,
                params, callback);
    }
}
