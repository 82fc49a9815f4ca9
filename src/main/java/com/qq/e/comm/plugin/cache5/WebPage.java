package com.qq.e.comm.plugin.cache5;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.action.target.ActionInfo;
import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.ActionRouter;

/**
 * A web page in a plain WebView: it loads URLs, runs scripts, answers its JS requests through
 * its own ActionRouter and tells its AdViewListener what the page does.
 */
class WebPage implements PluginContext2 {
    private static final String TAG = "WebPage";
    private final WebView webView;
    private AdViewListener listener;
    private ActionHandler router;
    private boolean interactive = true;

    WebPage(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                    listener.onUrlChanged(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (listener != null) {
                    listener.onLoadResource(url);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                    android.webkit.WebResourceResponse errorResponse) {
                if (listener instanceof BaseWebView) {
                    ((BaseWebView) listener).onReceivedHttpError(view, request, errorResponse);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request != null && request.isForMainFrame()) {
                    listener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            String.valueOf(request.getUrl()));
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                if (listener != null) {
                    listener.onWindowClose();
                }
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are swallowed while the page is not interactive.
                return !interactive;
            }
        });
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void runScript(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    public synchronized ActionHandler getRouter() {
        if (router == null) {
            router = new ActionRouter(this);
        }
        return router;
    }

    /**
     * A plain page has no in-page targets to open; the request is only logged.
     */
    @Override
    public void loadPage(ActionInfo target) {
        Logger2.debug(TAG, "loadPage not supported: " + target);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void destroy() {
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public String getConfig() {
        return webView.getSettings().getUserAgentString();
    }

    @Override
    public void load() {
        webView.loadUrl("about:blank");
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public void setCompatMode(boolean compat) {
        webView.getSettings().setUseWideViewPort(compat);
        webView.getSettings().setLoadWithOverviewMode(compat);
    }
}
