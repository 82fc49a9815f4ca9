package com.qq.e.comm.plugin.cache5;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.comm.plugin.action.target.ActionInfo;
import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.ActionRouter;
import com.qq.e.comm.plugin.rewardvideo.handler.RewardVideoRequestHandler;

/**
 * A web page in a pooled BridgeWebView: it loads URLs, runs scripts, answers its JS requests
 * (BridgeChromeClient's prompts) through its own ActionRouter and tells its AdViewListener what
 * the page does.
 */
class WebPage implements PluginContext2 {
    /** The pool the page's bridge web views are taken from and put back into. */
    private static final String POOL_KEY = "page";
    private final BridgeWebView webView;
    private final BridgeChromeClient chromeClient;
    private AdViewListener listener;
    private ActionHandler router;
    private boolean interactive = true;

    WebPage(Context context) {
        webView = WebViewPool.getInstance().obtain(context, POOL_KEY);
        webView.setRecycled(false);
        webView.setJsHandler(getRouter());
        chromeClient = new BridgeChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                if (listener != null) {
                    listener.onWindowClose();
                }
            }
        };
        chromeClient.setJsHandler(getRouter());
        webView.setChromeClient(chromeClient);
        webView.setClient(new WebViewClient() {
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
        webView.evaluate(script);
    }

    @Override
    public synchronized ActionHandler getRouter() {
        if (router == null) {
            router = new ActionRouter(this);
            RewardVideoRequestHandler rewardVideo = new RewardVideoRequestHandler();
            router.register(rewardVideo.getActionType(), rewardVideo);
        }
        return router;
    }

    /** Tells the web view's listeners that the page asked to go to the target. */
    @Override
    public void loadPage(ActionInfo target) {
        webView.dispatchEvent(target);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void destroy() {
        webView.stopLoading();
        WebViewPool.getInstance().recycle(webView, POOL_KEY);
    }

    @Override
    public void setListener(AdViewListener listener) {
        this.listener = listener;
        chromeClient.setListener(listener);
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
        webView.evaluate(script, callback);
    }

    @Override
    public void setCompatMode(boolean compat) {
        webView.getSettings().setUseWideViewPort(compat);
        webView.getSettings().setLoadWithOverviewMode(compat);
    }
}
