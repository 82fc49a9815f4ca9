/*
 * WebChromeClient for ad pages. Console messages whose URI scheme matches a fixed scheme are
 * passed to WebViewHelper.dispatchUri with the controller, so page JavaScript can reach native
 * code by logging such a URI. Load progress goes to an optional WebPlayableTracker and to
 * EventLog. Each JS dialog type is reported to WebUrlFilter.reportLoad with its own kind code, and
 * the dialog is confirmed without display when that returns true.
 */
package com.bytedance.sdk.openadsdk.core.widget.webclient;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.device.WebViewHelper;
import com.bytedance.sdk.openadsdk.core.monitor.log.EventLog;
import com.bytedance.sdk.openadsdk.core.event.WebPlayableTracker;
import com.common.decrypt_string;

public class AdWebChromeClient extends WebChromeClient {
    private static final String TAG = WebChromeClient.class.getSimpleName();
    private final AdWebController adInfo;
    /**
     * Null when built with the one-argument constructor, so every use is null-checked.
     */
    private WebPlayableTracker progressListener;

    public AdWebChromeClient(AdWebController controller) {
        this.adInfo = controller;
    }

    public AdWebChromeClient(AdWebController controller, WebPlayableTracker tracker) {
        this.adInfo = controller;
        this.progressListener = tracker;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A fresh 10×10 ARGB bitmap starts fully transparent, so no default poster image is drawn
        // before video plays.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (!TextUtils.isEmpty(message)) {
            handleSchemeUrl(message);
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message())) {
            boolean handled = handleSchemeUrl(consoleMessage.message());
            if (handled) {
                return true;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    // Console messages carrying the SDK's own scheme are dispatched as bridge calls.
    private boolean handleSchemeUrl(String url) {
        // A message without a scheme makes getScheme return null, and the resulting exception
        // yields false. The scheme is lower-cased before the exact comparison.
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme().toLowerCase();
            String end = decrypt_string.decrypt(new int[]{22716, 222, 197, 200, 217, 216, 221, 210, 223, 217});
            if (end.equals(scheme)) {
                WebViewHelper.dispatchUri(uri, this.adInfo);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebPlayableTracker tracker = this.progressListener;
        if (tracker != null) {
            tracker.onProgressChanged(view, newProgress);
        }
        EventLog.log(decrypt_string.decrypt(new int[]{46361, 118, 119, 73, 107, 118, 126, 107, 124, 106, 106, 90, 113, 120, 119, 126, 124, 125, 35, 57}) + newProgress);
        // Fires on every callback above 90, so progress of 95 then 100 calls onNearlyComplete
        // twice.
        if (newProgress > 90 && this.progressListener != null) {
            this.progressListener.onNearlyComplete(view);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Kind codes: 1 alert, 2 confirm, 3 prompt, 4 beforeunload. On true the dialog is
        // confirmed and suppressed. On false the WebView shows its default dialog.
        boolean handled = WebUrlFilter.reportLoad(this.adInfo, 1, message);
        if (handled) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        boolean handled = WebUrlFilter.reportLoad(this.adInfo, 2, message);
        if (handled) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // confirm() without a value, so a handled prompt passes no text back.
        boolean handled = WebUrlFilter.reportLoad(this.adInfo, 3, message);
        if (handled) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        boolean handled = WebUrlFilter.reportLoad(this.adInfo, 4, message);
        if (handled) {
            result.confirm();
            return true;
        }
        return false;
    }
}
