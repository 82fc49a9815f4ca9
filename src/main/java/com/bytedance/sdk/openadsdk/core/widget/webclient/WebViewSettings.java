/*
 * Builds a WebView configuration for one caller and writes it onto a WebView. create keeps the
 * context weakly, and the chained setters change the zoom and hardware-acceleration flags. apply
 * can be called directly, through the SSWebView overload, or posted to the main thread by
 * applyAsync. It strips three named JavaScript interfaces and then sets JavaScript, zoom,
 * viewport, DOM storage, file access, image loading, media playback and the layer type. apply does
 * nothing when the WebView or the weakly held context is gone, and two static helpers build script
 * text from a template or a JSON config.
 */
package com.bytedance.sdk.openadsdk.core.widget.webclient;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.webview.WebViewHost;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class WebViewSettings {

    /**
     * All flags default to true. Only supportZoom and hardwareAccelerated have setters in this
     * class, so the others cannot be changed from outside.
     */
    private boolean javaScriptEnabled = true;
    private boolean supportZoom = true;

    private boolean useWideViewPort = true;

    private boolean domStorageEnabled = true;

    private boolean mediaPlayback = true;

    private boolean loadNetworkImage = true;

    private boolean hardwareAccelerated = true;

    public static WebViewSettings create(Context context) {
        return new WebViewSettings(context);
    }

    /**
     * Held weakly so this object does not keep the context from being garbage-collected; apply
     * returns early once the reference has been cleared.
     */
    private WeakReference<Context> contextRef;

    private WebViewSettings(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * 是否启用硬件加速
     */
    public WebViewSettings setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
        return this;
    }

    /**
     * 是否支持网页放缩
     */
    public WebViewSettings setSupportZoom(boolean supportZoom) {
        this.supportZoom = supportZoom;
        return this;
    }

    /**
     * Posts apply to the main thread, where WebView methods must run. The WebView is fetched from
     * host only when the Runnable runs, so host must be non-null at that point.
     */
    public void applyAsync(WebViewHost host) {
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                apply(host.getWebView());
            }
        });
    }

    public void apply(com.bytedance.sdk.component.widget.SSWebView webView) {
        // A null SSWebView maps to a null WebView, which apply then ignores.
        apply(webView == null ? null : webView.getWebView());
    }

    public void apply(WebView webView) {
        if (null == webView) {
            return;
        }
        if (null == contextRef.get()) {
            return;
        }
        removeJavascriptInterfaces(webView);
        WebSettings webSettings = webView.getSettings();
        allowMediaWithoutGesture(webSettings);
        if (webSettings == null) {
            return;
        }
        try {
            // JavaScript is enabled regardless of any field. A failure is printed and the
            // remaining settings still run.
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Built-in zoom controls are enabled only with zoom. setDisplayZoomControls(false)
            // below hides their on-screen buttons, leaving pinch zoom.
            if (this.supportZoom) {
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
            } else {
                webSettings.setSupportZoom(false);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(this.useWideViewPort);

        /*
         * 设置是否可以访问 DOM 元素属性
         * */
        webSettings.setDomStorageEnabled(this.domStorageEnabled);

        /*
         * 设置是否允许进行文件访问
         * */
        webSettings.setAllowFileAccess(false);

        /*
         * 设置是否屏蔽网络图像
         * */
        webSettings.setBlockNetworkImage(!this.loadNetworkImage);

        /*
         * 设置是否不显示控件提供放大缩小功能
         * */
        webSettings.setDisplayZoomControls(false);

        // Below Android P acceleration is forced off by overwriting the field, so on those devices
        // the branch below always picks LAYER_TYPE_NONE. For example, API 26 gets no acceleration
        // even after setHardwareAccelerated(true).
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            this.hardwareAccelerated = false;
        }
        try {
            //直接启用或不启用硬件加速
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB
                    && !this.hardwareAccelerated) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.hardwareAccelerated) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    private void removeJavascriptInterfaces(WebView webView) {
        // Interface names produced at runtime by decrypt_string.decrypt; they are removed in array
        // order.
        String[] setInterfaces = {
                decrypt_string.decrypt(new int[]{43301, 86, 64, 68, 87, 70, 77, 103, 74, 93, 111, 68, 83, 68, 103, 87, 76, 65, 66, 64, 122}),
                decrypt_string.decrypt(new int[]{19439, 142, 140, 140, 138, 156, 156, 134, 141, 134, 131, 134, 155, 150}),
                decrypt_string.decrypt(new int[]{43593, 40, 42, 42, 44, 58, 58, 32, 43, 32, 37, 32, 61, 48, 29, 59, 40, 63, 44, 59, 58, 40, 37})
        };
        for (String setInterface : setInterfaces) {
            try {
                webView.removeJavascriptInterface(setInterface);
            } catch (Throwable throwable) {
                Logger2.error(throwable.toString());
                // 一旦失败就不再移除后续接口
                return;
            }
        }
    }

    private void allowMediaWithoutGesture(WebSettings webSettings) {
        try {
            //允许无需用户手势即可播放媒体
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // With the gesture requirement off, a page can start audio or video without a user
                // tap.
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Throwable throwable) {
            Logger2.error(throwable.toString());
        }
    }

    public static String replacePlaceholder(String target, String data) {
        // Returns null on a null or empty target or data, on one reserved data value, or when the
        // template has no placeholder.
        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(data)) {
            if (decrypt_string.decrypt(new int[]{27647, 207}).equals(data)) {
                return null;
            }

            String placeholder = decrypt_string.decrypt(new int[]{16044, 215, 215, 205, 200, 243, 197, 200, 209, 209});
            if (target.contains(placeholder)) {
                // Every occurrence of the placeholder is replaced, since String.replace is not
                // limited to the first match.
                target = target.replace(placeholder, data);
            } else return null;

            // The result is a fixed prefix, the filled template, then a fixed suffix, concatenated
            // with no separator.
            String script = decrypt_string.decrypt(new int[]{59391, 149, 158, 137, 158, 140, 156, 141, 150, 143, 139, 197, 215, 153, 138, 145, 156, 139, 150, 144, 145, 223, 215, 214, 223, 132, 223, 223, 223, 223, 137, 158, 141, 223, 181, 172, 160, 190, 188, 171, 179, 176, 184, 160, 170, 173, 179, 223, 194, 223, 216});
            script += target;
            script += decrypt_string.decrypt(new int[]{8714, 45, 49, 42, 42, 42, 42, 124, 107, 120, 42, 98, 111, 107, 110, 42, 55, 42, 110, 101, 105, 127, 103, 111, 100, 126, 36, 109, 111, 126, 79, 102, 111, 103, 111, 100, 126, 121, 72, 115, 94, 107, 109, 68, 107, 103, 111, 34, 45, 98, 111, 107, 110, 45, 35, 81, 58, 87, 49, 42, 42, 42, 42, 124, 107, 120, 42, 121, 105, 120, 99, 122, 126, 42, 55, 42, 110, 101, 105, 127, 103, 111, 100, 126, 36, 105, 120, 111, 107, 126, 111, 79, 102, 111, 103, 111, 100, 126, 34, 45, 121, 105, 120, 99, 122, 126, 45, 35, 49, 42, 42, 42, 42, 121, 105, 120, 99, 122, 126, 36, 126, 115, 122, 111, 42, 55, 42, 45, 126, 111, 114, 126, 37, 96, 107, 124, 107, 121, 105, 120, 99, 122, 126, 45, 49, 42, 42, 42, 42, 121, 105, 120, 99, 122, 126, 36, 121, 120, 105, 42, 55, 42, 64, 89, 85, 75, 73, 94, 70, 69, 77, 85, 95, 88, 70, 49, 42, 42, 42, 42, 98, 111, 107, 110, 36, 107, 122, 122, 111, 100, 110, 73, 98, 99, 102, 110, 34, 121, 105, 120, 99, 122, 126, 35, 49, 119, 35, 34, 35, 49});
            return script;

        } else {
            return null;
        }
    }

    /**
     * The script a page gets injected after it finishes: the entry under key in the settings'
     * script config (a JSON object). Null without a config, a key or an entry.
     */
    public static String buildInjectScript(String scriptConfig, String key) {
        if (scriptConfig == null || key == null) {
            return null;
        }
        try {
            // A non-string entry comes back as its text form. Malformed JSON is caught below and
            // also gives null.
            return new org.json.JSONObject(scriptConfig).optString(key, null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
