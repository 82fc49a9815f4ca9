/*
 * Runs the bridge on a WebViewHost. It registers itself as a JavaScript interface under bridgeName
 * so that page code can call invokeMethod, and it returns replies by running script in the host.
 * configure copies the host and name from the builder and attaches on API 17 and above unless
 * headless. destroy stops base processing and then removes the interface. Replies flow from
 * sendResponse into dispatchResult, which either wraps them with base64-encoded extra data or
 * falls back to evaluate. Both paths end in runScript, which runs on the main thread and uses
 * evaluateJavascript on API 19+ and loadUrl below that.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.webview.WebViewHost;
import com.common.decrypt_string;

/**
 * Implementation of BaseJsBridge using WebViewHost.
 */
public class WebJsBridge extends BaseJsBridge {
    protected WebViewHost host;
    protected String bridgeName;

    // CHECKSTYLE:OFF
    @Override
    protected Context getContext(BridgeBuilder builder) {
        // Tries the builder's explicit context first, then the host view's context, then the web
        // view's. If none is found it throws, which makes init fail.
        if (builder.context != null) {
            return builder.context;
        }

        if (builder.host != null) {
            View view = builder.host.getView();
            if (view != null) {
                return view.getContext();
            }
            view = builder.host.getWebView();
            if (view != null) {
                return view.getContext();
            }
        }

        throw new IllegalStateException(decrypt_string.decrypt(new int[]{37448, 31, 45, 42, 30, 33, 45, 63, 104, 43, 41, 38, 38, 39, 60, 104, 42, 45, 104, 38, 61, 36, 36, 105}));
    }

    @Override
    protected String getUrl() {
        // Read by parseCall and dispatchCall. A null URL makes them drop the call.
        return host.getUrl();
    }

    @Override
    protected void configure(BridgeBuilder builder) {
        this.host = builder.host;
        this.bridgeName = builder.name;

        // The interface is attached only on API 17 and above and only when not headless. Otherwise
        // the page has no object to call invokeMethod on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !builder.headless) {
            attachHost();
        }
    }

    // CHECKSTYLE:ON
    private void runOnMainThread(Runnable runnable) {
        // Runs the work inline when already on the main looper and posts it otherwise, so scripts
        // always reach the host on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    protected void attachHost() {
        // Assertions are normally off on Android, so the null check below is what actually guards
        // the call.
        assert this.host != null;
        WebViewHost host = this.host;
        if (host != null) {
            host.addJavascriptInterface(this, bridgeName);
        }
    }

    /**
     * Callable from page JavaScript on a WebView background thread, which is why the base class
     * posts the work to mainHandler.
     */
    @JavascriptInterface
    @Override
    public void invokeMethod(String message) {
        super.invokeMethod(message);
    }

    @Override
    protected void destroy() {
        // Stops and clears handlers before removing the interface, so a call that arrives in
        // between is ignored.
        super.destroy();
        detach();
    }

    protected void detach() {
        WebViewHost host = this.host;
        if (host != null) {
            host.removeJavascriptInterface(bridgeName);
        }
    }

    // CHECKSTYLE:OFF
    @Override
    protected void dispatchResult(final String callbackId, ConfigInfo info) {
        // The parameter named callbackId receives the wrapped reply script from sendResponse. When
        // extra is present, extra is base64-encoded, placed into a script that is itself
        // base64-encoded, and both are formatted together with the reply into one script. getBytes
        // uses the platform default charset.
        if (info != null && !TextUtils.isEmpty(info.extra)) {
            String extra = info.extra;
            String data = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
            String script = String.format(decrypt_string.decrypt(new int[]{55722, 195, 204, 216, 203, 199, 207, 241, 217, 216, 201, 151, 136, 143, 217, 136}), extra);
            script = Base64.encodeToString(script.getBytes(), Base64.NO_WRAP);
            runScript(callbackId, String.format(decrypt_string.decrypt(new int[]{25631, 117, 126, 105, 126, 108, 124, 109, 118, 111, 107, 37, 55, 121, 106, 113, 124, 107, 118, 112, 113, 55, 54, 100, 63, 63, 63, 124, 112, 113, 108, 107, 63, 118, 121, 109, 126, 114, 122, 63, 34, 63, 123, 112, 124, 106, 114, 122, 113, 107, 49, 110, 106, 122, 109, 102, 76, 122, 115, 122, 124, 107, 112, 109, 55, 126, 107, 112, 125, 55, 56, 58, 108, 56, 54, 54, 36, 63, 63, 63, 118, 121, 63, 55, 118, 121, 109, 126, 114, 122, 63, 57, 57, 63, 118, 121, 109, 126, 114, 122, 49, 124, 112, 113, 107, 122, 113, 107, 72, 118, 113, 123, 112, 104, 54, 63, 100, 63, 63, 63, 63, 63, 63, 63, 63, 118, 121, 109, 126, 114, 122, 49, 124, 112, 113, 107, 122, 113, 107, 72, 118, 113, 123, 112, 104, 49, 111, 112, 108, 107, 82, 122, 108, 108, 126, 120, 122, 55, 58, 108, 51, 63, 126, 107, 112, 125, 55, 56, 58, 108, 56, 54, 54, 36, 63, 63, 63, 98, 98, 54, 55, 54}), script, callbackId, data));
            return;
        }
        super.dispatchResult(callbackId, info);
    }

    // CHECKSTYLE:ON
    @Override
    protected void evaluate(String code) {
        // Places code between fixed fragments that include bridgeName. code is passed as the first
        // argument and the wrapped text as the script that actually runs.
        runScript(code, decrypt_string.decrypt(new int[]{59106, 136, 131, 148, 131, 145, 129, 144, 139, 146, 150, 216})
                + this.bridgeName
                + decrypt_string.decrypt(new int[]{4129, 15, 126, 73, 64, 79, 69, 77, 68, 108, 68, 82, 82, 64, 70, 68, 103, 83, 78, 76, 117, 78, 84, 85, 72, 64, 78, 9})
                + code
                + decrypt_string.decrypt(new int[]{61334, 191}));
    }

    // CHECKSTYLE:OFF
    private void runScript(final String callbackId, final String script) {
        if (stopped) {
            return;
        }

        // Empty scripts are skipped before any thread hop. stopped is checked again inside the
        // runnable, because a post can run after destroy.
        if (TextUtils.isEmpty(script)) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }

                try {
                    // API 19+ uses evaluateJavascript with a null callback, so the result is
                    // discarded. Older versions pass the script text to loadUrl.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        final String eventString = decrypt_string.decrypt(new int[]{31162, 243, 212, 204, 213, 209, 211, 212, 221, 154, 240, 201, 216, 154, 207, 201, 211, 212, 221, 154, 223, 204, 219, 214, 207, 219, 206, 223, 240, 219, 204, 219, 201, 217, 200, 211, 202, 206, 128, 154});

                        Logger2.info(eventString + script);
                        host.evaluateJavascript(script, null);
                    } else {
                        final String eventString = decrypt_string.decrypt(new int[]{41854, 55, 16, 8, 17, 21, 23, 16, 25, 94, 52, 13, 28, 94, 11, 13, 23, 16, 25, 94, 18, 17, 31, 26, 43, 12, 18, 68, 94});

                        Logger2.info(eventString + script);
                        host.loadUrl(script);
                    }
                } catch (Throwable e) {
                    // Any Throwable is printed and swallowed, so a script failure never reaches
                    // the bridge's callers.
                    e.printStackTrace();
                }
            }
        });
    }
}
