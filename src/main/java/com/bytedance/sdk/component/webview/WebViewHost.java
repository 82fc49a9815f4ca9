package com.bytedance.sdk.component.webview;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * A view that hosts a WebView for the JS bridge and the web view pool.
 */
public interface WebViewHost {

    View getView();

    WebView getWebView();

    String getUrl();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    default void addJsInterface(Object object, String name) {
        addJavascriptInterface(object, name);
    }

    default void removeJsInterface(String name) {
        removeJavascriptInterface(name);
    }
}
