// Stand-in for SafeDK's network bridge (com.safedk.android.internal.partials.AppLovinNetworkBridge),
// outside code that wraps the com.branolia SDK's network calls. Each method makes the plain call.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class AppLovinNetworkBridge {
    private AppLovinNetworkBridge() {
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public static void webviewLoadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
