/*
 * Bridges a WebView's chrome callbacks to the ad SDK. JavaScript prompt() calls are handed to an
 * ActionHandler, and its result becomes the value prompt() returns in the page. Progress and title
 * changes are passed on to an optional AdViewListener. File-chooser requests become Intents that
 * the listener handles, and geolocation requests are granted. Both collaborators are set through
 * setters and may be null, so every callback that uses them checks for null first.
 */
package com.qq.e.comm.plugin.cache5;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.AdStats;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.ads.comm.plugin.util.LogUtil;
import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.Result2;

/**
 * Installed on BridgeWebView through setChromeClient; that view's setWebChromeClient override
 * always accepts instances of this class.
 */
class BridgeChromeClient extends WebChromeClient {

    /**
     * Turns prompt messages into replies; while null, onJsPrompt only reports the message.
     */
    private ActionHandler jsHandler;
    /**
     * Optional receiver of progress, title and file-chooser events; while null, progress and title
     * are dropped and file requests are not handed on.
     */
    private AdViewListener listener;

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void setJsHandler(ActionHandler jsHandler) {
        this.jsHandler = jsHandler;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback c) {
        super.onGeolocationPermissionsShowPrompt(origin, c);
        // Grants the origin (allow=true) without retaining the decision (retain=false), so the
        // same origin is asked again on its next request.
        c.invoke(origin, true, false);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (this.jsHandler == null) {
            // With no handler the message is reported under stat id 100292, and true is returned
            // without resolving the prompt result.
            AdStats.reportWithParams(100292, null, 1, new ReportParams2().put(decrypt_string.decrypt(new int[]{54427, 246, 232, 252}), message));
            return true;
        }

        // On success the handler's data is confirmed as the prompt value, so the page's
        // synchronous prompt() call receives it directly.
        Result2<String> rst = jsHandler.parseResponse(message);
        if (rst.isSuccess()) {
            result.confirm(rst.getData());
        } else {
            // Code 1000, which BridgeWebView's placeholder handler returns, and any other code
            // produce the same reply and the same log line.
            int code = rst.getCode();
            // Format string filled in order with the raw message, the code and the handler's
            // message.
            String h5Str = decrypt_string.decrypt(new int[]{49608, 174, 169, 161, 164, 173, 172, 232, 165, 173, 187, 187, 169, 175, 173, 242, 232, 237, 187, 232, 229, 229, 246, 232, 224, 237, 172, 228, 237, 187, 225});
            String param = decrypt_string.decrypt(new int[]{864, 76, 3, 15, 4, 5, 90});
            String msgtip = decrypt_string.decrypt(new int[]{11889, 28, 20, 2, 2, 16, 22, 20, 75});
            if (code == 1000) {
                // Reply text is a fixed prefix, then the handler's message, a fixed separator and
                // the numeric code.
                String sb = msgtip +
                        rst.getMessage() + param
                        + rst.getCode();
                result.confirm(sb);
                LogUtil.debugArgs(String.format(h5Str, message, rst.getCode(), rst.getMessage()));
            } else {
                String sb = msgtip +
                        rst.getMessage() + param +
                        rst.getCode();
                result.confirm(sb);
                LogUtil.debugArgs(String.format(h5Str, message, rst.getCode(), rst.getMessage()));
            }
        }

        // Always true, so the WebView never shows its own prompt dialog.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (this.listener != null) {
            this.listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (this.listener != null) {
            this.listener.onReceivedTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        LogUtil.debugFormat(decrypt_string.decrypt(new int[]{45043, 148, 151, 135, 172, 135, 146, 148, 172, 154, 157, 157, 150, 129, 172, 132, 150, 145, 133, 154, 150, 132}), decrypt_string.decrypt(new int[]{13017, 182, 183, 138, 177, 182, 174, 159, 176, 181, 188, 154, 177, 182, 182, 170, 188, 171, 241, 252, 170, 245, 252, 170, 240}), valueCallback, fileChooserParams);
        //5.0+
        if (this.listener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams != null) {
                Intent intent = fileChooserParams.createIntent();
                return this.listener.onShowFileChooser(valueCallback, intent);
            }
        }
        return false;
    }

    /**
     * Two-argument form with no capture hint; it forwards to the three-argument form with capture
     * null so both share one body.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        LogUtil.debugFormat(decrypt_string.decrypt(new int[]{6665, 110, 109, 125, 86, 125, 104, 110, 86, 96, 103, 103, 108, 123, 86, 126, 108, 107, 127, 96, 108, 126}), decrypt_string.decrypt(new int[]{45949, 18, 13, 24, 19, 59, 20, 17, 24, 62, 21, 18, 18, 14, 24, 15, 85, 88, 14, 81, 88, 14, 84}), valueCallback, acceptType);
        openFileChooser(valueCallback, acceptType, null);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        LogUtil.debugFormat(decrypt_string.decrypt(new int[]{55476, 211, 208, 192, 235, 192, 213, 211, 235, 221, 218, 218, 209, 198, 235, 195, 209, 214, 194, 221, 209, 195}), decrypt_string.decrypt(new int[]{50080, 207, 208, 197, 206, 230, 201, 204, 197, 227, 200, 207, 207, 211, 197, 210, 136, 133, 211, 140, 133, 211, 140, 133, 211, 137}), valueCallback, acceptType, capture);
        //1.分配创建指定类别的Intent实例对象

        if (this.listener != null) {
            // Builds an Intent with a fixed action and category for the listener to launch; the
            // result is delivered later through valueCallback.
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{21301, 84, 91, 81, 71, 90, 92, 81, 27, 92, 91, 65, 80, 91, 65, 27, 84, 86, 65, 92, 90, 91, 27, 114, 112, 97, 106, 118, 122, 123, 97, 112, 123, 97}));
            //2.给Intent添加指定信息
            intent.addCategory(decrypt_string.decrypt(new int[]{48122, 155, 148, 158, 136, 149, 147, 158, 212, 147, 148, 142, 159, 148, 142, 212, 153, 155, 142, 159, 157, 149, 136, 131, 212, 181, 170, 191, 180, 187, 184, 182, 191}));
            // Null or empty acceptType falls back to a fixed MIME type.
            intent.setType(TextUtils.isEmpty(acceptType) ? decrypt_string.decrypt(new int[]{62125, 135, 130, 135}) : acceptType);
            this.listener.openFileChooser(valueCallback, intent);
        } else {
            // Without a listener, the callback is completed with null so the page's pending file
            // request ends with no file chosen.
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
        }
    }
}
