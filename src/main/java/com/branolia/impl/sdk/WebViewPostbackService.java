package com.branolia.impl.sdk;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branolia.impl.sdk.network.PostbackRequest;
import com.branolia.sdk.AppLovinPostbackListener;
import com.branolia.sdk.AppLovinSdkUtils;

/**
 * Fires a postback by loading its URL in a web view that is never shown, so the page's own
 * scripts and cookies run. The listener hears once: success when the page finishes, failure
 * (with the web view's error code) when the main page fails or no web view can be made.
 */
public class WebViewPostbackService {

    public void a(final PostbackRequest request, final AppLovinPostbackListener listener) {
        final String url = request.getPostbackUrl();
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final WebView webView;
                try {
                    webView = new WebView(SdkCore.getAppContext());
                } catch (Throwable e) {
                    listener.onPostbackFailure(url, -1);
                    return;
                }
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    private boolean reported;

                    @Override
                    public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                    }

                    @Override
                    public void onPageFinished(WebView view, String pageUrl) {
                        if (reported) return;
                        reported = true;
                        listener.onPostbackSuccess(url);
                        view.destroy();
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error) {
                        if (reported || req == null || !req.isForMainFrame()) return;
                        reported = true;
                        listener.onPostbackFailure(url, error != null ? error.getErrorCode() : -1);
                        view.destroy();
                    }
                });
                webView.loadUrl(url);
            }
        });
    }
}
