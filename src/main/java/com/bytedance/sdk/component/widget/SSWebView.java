package com.bytedance.sdk.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.webview.WebViewHost;

/**
 * The ad web view: a frame around one WebView, with the page lifecycle the ad code drives (pause,
 * resume, restore, recycle for reuse, release), JavaScript interfaces by name, a switch that keeps
 * touches away from the page (telling the web client it is interrupted), and the page's scroll
 * reported to a callback.
 */
public class SSWebView extends FrameLayout implements WebViewHost {
    private WebView webView;
    private WebViewClient webViewClient;
    private ScrollCallback scrollCallback;
    private boolean preventTouchEvent;
    private boolean paused;

    public SSWebView(Context context) {
        super(context);
        webView = new WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                ScrollCallback callback = scrollCallback;
                if (callback != null) {
                    callback.onScroll(t);
                }
            }
        };
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public String getUrl() {
        return webView == null ? null : webView.getUrl();
    }

    /** The user agent the inner web view sends. */
    public String getUserAgentString() {
        return webView == null ? null : webView.getSettings().getUserAgentString();
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (webView != null && script != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Reloads the current page.
     */
    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        if (webView != null && client != null) {
            webView.setWebViewClient(client);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void setMixedContentMode(int mode) {
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(mode);
        }
    }

    public void setDisplayZoomControls(boolean display) {
        if (webView != null) {
            webView.getSettings().setDisplayZoomControls(display);
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void addJavascriptInterface(Object bridge, String name) {
        if (webView != null && bridge != null && name != null) {
            webView.addJavascriptInterface(bridge, name);
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (webView != null && name != null) {
            webView.removeJavascriptInterface(name);
        }
    }

    /**
     * While set, touches stop at this frame and the web client is told the page is interrupted.
     */
    public void setIsPreventTouchEvent(boolean prevent) {
        this.preventTouchEvent = prevent;
        if (webViewClient instanceof InterruptStateListener) {
            ((InterruptStateListener) webViewClient).setInterruptState(prevent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return preventTouchEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return preventTouchEvent || super.onTouchEvent(event);
    }

    public void setScrollCallback(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    /**
     * The page told the ad code it is ready: the web view is shown.
     */
    public void notifyStatusReady() {
        if (webView != null) {
            webView.setVisibility(VISIBLE);
        }
    }

    /**
     * Settings a page load starts from: JavaScript and DOM storage on, the web view visible.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void prepareForLoad() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setVisibility(VISIBLE);
    }

    public boolean canPause() {
        return webView != null && !paused;
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
            paused = true;
        }
    }

    public void onWebPause() {
        pause();
    }

    public void onWebResume() {
        if (webView != null) {
            webView.onResume();
            paused = false;
        }
    }

    /**
     * Back after the host was stopped: timers run again and the page resumes.
     */
    public void onWebRestore() {
        if (webView != null) {
            webView.resumeTimers();
        }
        onWebResume();
    }

    /**
     * Made ready for reuse by another ad: the page is blanked, history and callbacks dropped.
     */
    public void onRecycle() {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if ("about:blank".equals(url)) {
                    view.clearHistory();
                }
            }
        });
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.setWebChromeClient(null);
        webView.setDownloadListener(null);
        webViewClient = null;
        scrollCallback = null;
        preventTouchEvent = false;
    }

    /**
     * Destroys the web view; the frame is empty afterwards.
     */
    public void release() {
        WebView view = webView;
        webView = null;
        if (view != null) {
            removeView(view);
            view.stopLoading();
            view.destroy();
        }
        webViewClient = null;
        scrollCallback = null;
    }

    /**
     * Told the page's vertical scroll position.
     */
    public interface ScrollCallback {
        void onScroll(int scrollY);
    }

    /**
     * A web client told when touches to the page are held back.
     */
    public interface InterruptStateListener {
        void setInterruptState(boolean interrupted);
    }
}
