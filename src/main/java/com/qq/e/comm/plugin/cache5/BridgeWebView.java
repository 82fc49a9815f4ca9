/*
 * Provides a WebView for ad pages that a pool can hand out, reset and reuse. The constructor
 * appends to the user agent, enables JavaScript and removes some JavaScript interfaces. It also
 * configures caching and opens downloads in an external activity. A JavaScript bridge
 * (ActionHandler) is attached with setJsHandler; on the first layout it is sent a fixed startup
 * command. destroy and resetClients swap it for a no-op placeholder. An ApkTask is registered with
 * ApkManager while the view is attached to a window, and an optional NavigationBar overlay is
 * shown or hidden as the page scrolls.
 */
package com.qq.e.comm.plugin.cache5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.DeepLinkUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.LogUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.e.comm.plugin.action.handler.ActionHandler2;
import com.qq.e.comm.plugin.action.handler.BaseActionDispatcher;
import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.JsCommand;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.action.target.ActionInfo;
import com.qq.e.comm.plugin.action.target.WebEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs JavaScript for callers through evaluate, and keeps its own lifecycle flags so the pool can
 * tell destroyed views from reusable ones.
 */
class BridgeWebView extends WebView implements ScriptEvaluator, Browser {

    /**
     * Command sent to the current handler once, on the first layout that has a handler.
     */
    private static final JsCommand defaultInfo = new JsCommand(decrypt_string.decrypt(new int[]{63159, 192, 210, 213, 193, 222, 210, 192, 251, 214, 206, 216, 194, 195}), null);
    /**
     * Placeholder handler installed by destroy and resetClients: registration returns itself,
     * commands are ignored, and parseResponse returns code 1000 with a fixed message, so late
     * prompts still get a reply.
     */
    private static final ActionHandler emptyHandler = new ActionHandler() {
        @Override
        public Result2<String> parseResponse(String data) {
            return handle(data);
        }

        public Result2<String> handle(String data) {
            return new Result2<String>(1000, decrypt_string.decrypt(new int[]{21433}));
        }

        @Override
        public ActionHandler register(ActionHandler2 handler) {
            return this;
        }

        @Override
        public ActionHandler register(String module, BaseActionDispatcher dispatcher) {
            return this;
        }

        @Override
        public void evaluateCommand(JsCommand command) {
            dispatch(command);
        }

        public void dispatch(JsCommand command) {
        }

        @Override
        public void evaluateResult(ActionEvent event) {
        }

        @Override
        public void handleUrl(String path) {
        }
    };
    private WebContainer.LayoutCallback layoutCallback;
    /**
     * Only registered with ApkManager while attached and non-null.
     */
    private ApkTask downloadTask;
    /**
     * Guards against adding the same task to ApkManager twice across repeated attaches.
     */
    private boolean registered;
    private ActionHandler currentHandler;
    /**
     * Built anew by setJsHandler; receives every visibility change.
     */
    private PageNavigator visibilityWatcher;
    private List<WebEventListener> listeners = new ArrayList<>();
    private NavigationBar overlay;
    private boolean overlayEnabled;
    /**
     * Becomes true at the first layout with a handler and is never reset, so a reused view does
     * not resend the startup command.
     */
    private boolean initialized = false;
    /**
     * Set only after super.destroy returns; makes destroy a no-op afterwards.
     */
    private boolean destroyed = false;
    /**
     * Backs both setRecycled and hasPendingLoad.
     */
    private boolean pending;

    public BridgeWebView(Context context) {
        super(createSafeContext(context));
        // Settings are applied in this order before the download listener is set. resumeTimers
        // then resumes JavaScript timers for every WebView in the process, not only this one.
        appendUserAgent();
        getSettings().setJavaScriptEnabled(true);
        applySecuritySettings();
        configureCache();

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Opens the download URL with a view Intent; resolveActivity with flags 0 checks
                // that some app can handle it, and if none can, the download is silently dropped.
                Intent viewIntent = new Intent(decrypt_string.decrypt(new int[]{39139, 130, 141, 135, 145, 140, 138, 135, 205, 138, 141, 151, 134, 141, 151, 205, 130, 128, 151, 138, 140, 141, 205, 181, 170, 166, 180}));
                viewIntent.setData(Uri.parse(url));
                ResolveInfo resolveInfo = PluginManager.getInstance().getAppContext().getPackageManager().resolveActivity(viewIntent, 0);
                if (resolveInfo != null) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(viewIntent);
                }
            }
        });

        resumeTimers();

    }

    private static Context createSafeContext(Context context) {
        // Only on API 21 and 22 is the context wrapped in one created from an empty Configuration;
        // other versions use the given context unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }


    /**
     * Callers check downloadTask for null before calling.
     */
    private void registerDownloadTask() {
        if (!registered) {
            registered = true;
            ApkManager.getInstance().addListener(downloadTask);
        }
    }

    private void configureCache() {
        // Any failure here is logged and the view keeps its default cache settings. The app cache
        // limit is 1024*1024*8 = 8,388,608 bytes, and file access is turned off.
        try {
            File appCache = FileUtils2.getAppCacheDir(this.getContext());

            String cachePath = appCache.getAbsolutePath();
            WebSettings settings = getSettings();

            settings.setAllowFileAccess(false);
            settings.setAppCachePath(cachePath);
            settings.setAppCacheMaxSize(1024 * 1024 * 8);
            settings.setAppCacheEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDomStorageEnabled(true);
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(decrypt_string.decrypt(new int[]{54991, 136, 139, 155, 152, 170, 173, 153, 166, 170, 184}), decrypt_string.decrypt(new int[]{6053, 198, 196, 198, 205, 192}), e);
        }
    }

    private void applySecuritySettings() {
        removeJsInterfaces();
        getSettings().setSavePassword(false);
    }

    private void removeJsInterfaces() {
        // 移除系统内置的JS接口
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{55803, 136, 158, 154, 137, 152, 147, 185, 148, 131, 177, 154, 141, 154, 185, 137, 146, 159, 156, 158, 164}));
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{17405, 156, 158, 158, 152, 142, 142, 148, 159, 148, 145, 148, 137, 132}));
        removeJavascriptInterface(decrypt_string.decrypt(new int[]{36383, 126, 124, 124, 122, 108, 108, 118, 125, 118, 115, 118, 107, 102, 75, 109, 126, 105, 122, 109, 108, 126, 115}));
    }

    /**
     * Resulting agent is the original string, a separator, a fixed token, a prefix and the SDK
     * version from DeviceUtil.
     */
    private void appendUserAgent() {
        WebSettings settings = getSettings();
        String userAgentString = settings.getUserAgentString();
        String token = decrypt_string.decrypt(new int[]{4254, 217, 218, 202, 211, 241, 252, 205, 218, 213});
        String versionName = decrypt_string.decrypt(new int[]{31860, 91}) + DeviceUtil.getVersion();
        settings.setUserAgentString(userAgentString + decrypt_string.decrypt(new int[]{33308, 60}) + token + versionName);
    }

    private void unregisterDownloadTask() {
        // Clears the flag first so the next attach registers the task again.
        registered = false;
        ApkManager.getInstance().removeListener(downloadTask);
    }

    public void setClient(WebViewClient webViewClient) {
        // Null is ignored, keeping the current client.
        if (webViewClient != null) {
            this.setWebViewClient(webViewClient);
        }
    }

    public void setTask(ApkTask task) {
        this.downloadTask = task;
    }

    public void setChromeClient(BridgeChromeClient bridgeChromeClient) {
        // Null is ignored here, unlike the setWebChromeClient override, which accepts null.
        if (bridgeChromeClient != null) {
            this.setWebChromeClient(bridgeChromeClient);
        }
    }

    public void setLayoutCallback(WebContainer.LayoutCallback callback) {
        this.layoutCallback = callback;
    }

    public void setJsHandler(ActionHandler jsHandler) {
        this.currentHandler = jsHandler;
        // Each call replaces the visibility watcher, so only the newest handler gets visibility
        // updates.
        this.visibilityWatcher = new PageNavigator(jsHandler);
    }

    public void dispatchEvent(ActionInfo actionInfo) {
        if (this.listeners != null) {
            // Listeners run in the order they were added; the list is created with the field, so
            // the null check never fails.
            for (WebEventListener it : this.listeners) {
                it.onEvent(actionInfo);
            }
        }
    }

    public void addListener(WebEventListener listener) {
        // No duplicate check: a listener added twice gets each event twice.
        this.listeners.add(listener);
    }

    @Override
    public void evaluate(String javascript) {
        this.evaluate(javascript, null);
    }

    @Override
    public void evaluate(String javascript, ValueCallback<String> callback) {
        try {
            // On API 19+ the script runs with evaluateJavascript and its real result. Below that
            // it is loaded as a URL with a fixed scheme prefix, and the callback at once gets a
            // fixed value, since no result comes back. If anything throws, it is logged and the
            // callback is not called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(javascript, callback);
            } else {
                loadUrl(decrypt_string.decrypt(new int[]{24366, 68, 79, 88, 79, 93, 77, 92, 71, 94, 90, 20}) + javascript);
                if (callback != null) {
                    callback.onReceiveValue(decrypt_string.decrypt(new int[]{24600}));
                }
            }
        } catch (Throwable th) {
            LogUtil.error(decrypt_string.decrypt(new int[]{37964, 27, 41, 46, 26, 37, 41, 59, 108, 41, 58, 45, 32, 57, 45, 56, 41, 6, 45, 58, 45, 31, 47, 62, 37, 60, 56, 108, 9, 52, 47, 41, 60, 56, 37, 35, 34}), th);
        }
    }

    public NavigationBar getNavigationBar() {
        return this.overlay;
    }

    public ActionHandler getJsHandler() {
        return currentHandler;
    }

    public void applyDisplaySettings(boolean useWiderLayout) {
        // true applies the wide-viewport page settings; false only picks the layer type.
        if (useWiderLayout) {
            WebSettings webSettings1 = getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings1.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // Initial scale of 100 percent.
            this.setInitialScale(100);
            webSettings1.setLoadWithOverviewMode(true);
            webSettings1.setUseWideViewPort(true);
            webSettings1.setSupportMultipleWindows(false);
            webSettings1.setSaveFormData(false);

            File webCacheDir = FileUtils2.getWebCacheDir(this.getContext());
            // Creates the directory if it is missing; the database and the geolocation database
            // share the same path.
            if (!webCacheDir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                webCacheDir.mkdirs();
            }
            String path = webCacheDir.getAbsolutePath();
            webSettings1.setDatabaseEnabled(true);
            webSettings1.setDatabasePath(path);
            webSettings1.setGeolocationEnabled(true);
            webSettings1.setGeolocationDatabasePath(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings1.setMediaPlaybackRequiresUserGesture(false);
            }
        } else {
            // Hardware layer on API 19+, software layer below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    public void disableTouchScroll() {
        setOnTouchListener(new View.OnTouchListener() {
            /**
             * 重写onTouch监听,只拦截掉移动事件,从而阻止滑动
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed, so taps still reach the page while drags no longer
                // scroll it.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming long clicks stops the WebView's own long-press handling.
                return true;
            }
        });
    }

    public void setTouchIgnored(boolean value) {
    }

    //当设置为true时，用户必须通过接触在启动影音之前; 当设置为false时，影音自动播放。默认：true
    public void setMediaGestureRequired(boolean isRequired) {
        WebSettings setting = this.getSettings();
        // Below API 17 the setting is left unchanged.
        if (setting != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setting.setMediaPlaybackRequiresUserGesture(isRequired);
        }
    }

    @Override
    public void destroy() {
        try {
            // A second call returns at once.
            if (destroyed) {
                return;
            }
            // The blank-page load is skipped only when DeepLinkUtil reports deep links enabled on
            // API 23 or lower.
            if (!(DeepLinkUtil.isDeepLinkEnabled() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)) {
                this.loadUrl(decrypt_string.decrypt(new int[]{49386, 139, 136, 133, 159, 158, 208, 136, 134, 139, 132, 129}));
            }
            // Removes the view from its parent before tearing it down.
            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) parent;
                p.removeView(BridgeWebView.this);
            }
            if (visibilityWatcher != null) {
                visibilityWatcher = null;
            }
            // Callers of getJsHandler after this get the no-op placeholder instead of the old
            // bridge.
            currentHandler = emptyHandler;
            this.removeAllViews();
            super.destroy();
            // If anything above throws, the error is logged and destroyed stays false, so a later
            // call runs the teardown again.
            destroyed = true;
        } catch (Throwable e) {
            LogUtil.error(decrypt_string.decrypt(new int[]{43101, 10, 56, 63, 11, 52, 56, 42, 125, 57, 56, 46, 41, 47, 50, 36, 125, 24, 37, 62, 56, 45, 41, 52, 50, 51}), e);
        }
    }

    public void setOverlayEnabled(boolean overlayEnabled) {
        // Passing false stops overlay attach and scroll handling, which both check this flag, but
        // keeps any existing overlay object. Each true creates a new bar.
        this.overlayEnabled = overlayEnabled;
        if (overlayEnabled) {
            this.overlay = new NavigationBar(getContext(), BridgeWebView.this);
            // The navigation callbacks only write debug log lines.
            this.overlay.setListener(new NavigationBar.NavigationListener() {
                @Override
                public void onForward() {
                    LogUtil.debugMessage(decrypt_string.decrypt(new int[]{44589, 106, 105, 121, 122, 72, 79, 123, 68, 72, 90}), decrypt_string.decrypt(new int[]{44054, 121, 120, 88, 115, 110, 98, 85, 122, 127, 117, 125}));
                }

                @Override
                public void onBack() {
                    LogUtil.debugMessage(decrypt_string.decrypt(new int[]{38065, 246, 245, 229, 230, 212, 211, 231, 216, 212, 198}), decrypt_string.decrypt(new int[]{1978, 213, 212, 234, 200, 223, 249, 214, 211, 217, 209}));
                }

                @Override
                public void onShow() {
                    LogUtil.debugMessage(decrypt_string.decrypt(new int[]{38532, 195, 192, 208, 211, 225, 230, 210, 237, 225, 243}), decrypt_string.decrypt(new int[]{34384, 63, 62, 3, 56, 63, 39}));
                }

                @Override
                public void onDismiss() {
                    LogUtil.debugMessage(decrypt_string.decrypt(new int[]{37807, 232, 235, 251, 248, 202, 205, 249, 198, 202, 216}), decrypt_string.decrypt(new int[]{40025, 54, 55, 29, 48, 42, 52, 48, 42, 42}));
                }
            });
        }
    }

    /** Marks a view put back into the pool (it waits to be obtained and loaded again). */
    public void setRecycled(boolean recycled) {
        // hasPendingLoad returns this same flag.
        this.pending = recycled;
    }

    /** A view can go back into the pool unless it was destroyed. */
    public boolean isReusable() {
        return !destroyed;
    }

    public boolean hasPendingLoad() {
        return pending;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void resetClients() {
        // Replaces both clients for reuse. The new WebViewClient only handles renderer crashes,
        // and null passes the setWebChromeClient override.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // On API 26+, a real renderer crash removes this view from WebViewPool, reports
                // stat 9130001 and returns true, so the app process is not killed. Other cases use
                // the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (detail != null && detail.didCrash()) {
                        // 渲染进程崩溃：移除该webview并上报
                        WebViewPool.getInstance().destroyPooled(view);
                        AdStats.report(9130001, null, 1);
                        return true;
                    }
                }
                return super.onRenderProcessGone(view, detail);
            }
        });
        setWebChromeClient(null);
        currentHandler = emptyHandler;
        visibilityWatcher = null;
    }

    /**
     * While false, onScrollChanged pins the vertical offset to 0 instead of handling the scroll.
     */
    private boolean scrollEnabled = true;

    @Override
    public void loadUrl(String url) {
        try {
            // Every loadUrl call, including those from evaluate and destroy, goes through this
            // guard, which logs failures instead of throwing.
            super.loadUrl(url);
        } catch (Throwable th) {
            LogUtil.error(decrypt_string.decrypt(new int[]{37706, 29, 47, 40, 28, 35, 47, 61, 106, 38, 37, 43, 46, 31, 56, 38, 106, 15, 50, 41, 47, 58, 62, 35, 37, 36}), th);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtil.debugArgs(decrypt_string.decrypt(new int[]{2971, 212, 245, 204, 254, 249, 205, 242, 254, 236, 218, 239, 239, 250, 248, 243, 254, 255, 207, 244, 204, 242, 245, 255, 244, 236}));
        super.onAttachedToWindow();
        // The task is registered only when one was set; registerDownloadTask's flag prevents a
        // double add.
        if (downloadTask != null) {
            this.registerDownloadTask();
        }
        // The overlay is added only if it has no parent yet and the view's parent is a
        // FrameLayout; any other parent leaves it unattached.
        if (this.overlayEnabled && this.overlay != null && this.overlay.getParent() == null) {
            ViewGroup group = (ViewGroup) BridgeWebView.this.getParent();
            if (group instanceof FrameLayout) {
                group.addView(this.overlay);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtil.debugArgs(decrypt_string.decrypt(new int[]{48816, 255, 222, 231, 213, 210, 230, 217, 213, 199, 244, 213, 196, 209, 211, 216, 213, 212, 246, 194, 223, 221, 231, 217, 222, 212, 223, 199}));
        super.onDetachedFromWindow();
        if (downloadTask != null) {
            // Paired with the registration in onAttachedToWindow.
            this.unregisterDownloadTask();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Sends the startup command once, and only after a handler exists; layouts before
        // setJsHandler are skipped.
        if (!initialized && this.currentHandler != null) {
            this.initialized = true;
            this.currentHandler.evaluateCommand(defaultInfo);
        }
        if (this.layoutCallback != null) {
            // Called on every layout pass, not only the first.
            this.layoutCallback.onLayoutChanged();
        }
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        if (!scrollEnabled) {
            // Keeps the horizontal position and forces the vertical offset to 0.
            scrollTo(newX, 0);
        } else {
            super.onScrollChanged(newX, newY, oldX, oldY);
            if (this.overlayEnabled && overlay != null) {
                // Moving further down the page (newY 120 > oldY 80) dismisses the bar; an equal or
                // smaller offset shows it.
                if (newY > oldY) {
                    this.overlay.dismiss();
                } else {
                    this.overlay.show();
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.visibilityWatcher != null) {
            // Passes the raw View visibility value (VISIBLE, INVISIBLE or GONE) on to the watcher.
            this.visibilityWatcher.updatePageIndex(visibility);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // 外部设置的chrome client会被上报，仅在存储配置返回0时生效
        boolean allowed;
        // Null and BridgeChromeClient are always accepted. Any other client is reported under stat
        // 9130004 with its toString. It is installed only when the stored setting for a fixed key
        // is 0; the default of 1 rejects it, and the previous client stays.
        if (client == null || client instanceof BridgeChromeClient) {
            allowed = true;
        } else {
            ReportParams2 params = new ReportParams2();
            String originCaller = client.toString();
            params.put(decrypt_string.decrypt(new int[]{17298, 255, 225, 245}), originCaller);
            AdStats.reportWithParams(9130004, null, 0, params);
            allowed = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{45711, 230, 252, 248, 236, 236}), 1) == 0;
        }
        if (allowed) {
            super.setWebChromeClient(client);
        }
    }
}
