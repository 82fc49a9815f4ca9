package com.branolia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page (a privacy policy or terms page) inside the app.
 */
public class AppLovinWebViewActivity extends Activity {

    public static final String EXTRA_URL = "com.branolia.sdk.extra.URL";

    private WebView webView;
    /** A page handed in before the web view exists (from onActivityCreated); onCreate loads it. */
    private String pendingUrl;
    private java.util.Map<String, String> pendingHeaders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        } else if (pendingUrl != null) {
            loadUrl(pendingUrl, pendingHeaders);
        } else {
            finish();
        }
    }

    /** Shows another page in this screen. */
    public void loadUrl(String url, java.util.Map<String, String> headers) {
        if (url == null) return;
        if (webView == null) {
            pendingUrl = url;
            pendingHeaders = headers;
            return;
        }
        if (headers != null) {
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
