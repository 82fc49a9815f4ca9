/*
 * Lets page JavaScript report three events: a click with an integer type, a close, and a finished
 * load. Each @JavascriptInterface method forwards its event to the optional JsCallback and then
 * writes a debug log entry. The LightComponentWebView given to the constructor is attached to each
 * click's AdClickInfo, so the callback can tell which view fired it.
 */
package com.vivo.mobilead.unified.base.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.floating.LightComponentWebView;
import com.vivo.mobilead.util.VADLog;

public class JsBridge {

    private LightComponentWebView ad;
    private JsCallback callback;

    /**
     * The Context is accepted but not stored; only the view and the callback are kept for later
     * events.
     */
    public JsBridge(Context c, LightComponentWebView ad, JsCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    /**
     * WebView runs interface methods on its JavaScript thread, not the UI thread, so the callback
     * gets these events off the main thread.
     */
    @JavascriptInterface
    public void commonClick(int type) {
        if (callback != null) {
            AdClickInfo info = new AdClickInfo().setWebView(ad);
            callback.onCommonClick(type, info);
        }
        // The log is written even when no callback is set, so a dropped click still leaves a
        // trace.
        VADLog.d(decrypt_string.decrypt(new int[]{12846,100,125,103,64,90,75,92,72,79,77,75}), decrypt_string.decrypt(new int[]{21810,18,31,31,31,31,12,18,81,93,95,95,93,92,113,94,91,81,89,18}) + type);
    }

    @JavascriptInterface
    public void onClose() {
        if (callback != null) {
            callback.onClose();
        }
        VADLog.d(decrypt_string.decrypt(new int[]{50963,89,64,90,125,103,118,97,117,114,112,118}), decrypt_string.decrypt(new int[]{8239,15,2,2,2,2,17,15,64,65,108,67,64,92,74,15}));
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (callback != null) {
            callback.onLoadFinish();
        }
        VADLog.d(decrypt_string.decrypt(new int[]{55827,89,64,90,125,103,118,97,117,114,112,118}), decrypt_string.decrypt(new int[]{21191,231,234,234,234,234,249,231,168,169,139,168,166,163,129,174,169,174,180,175,231}));
    }

}
