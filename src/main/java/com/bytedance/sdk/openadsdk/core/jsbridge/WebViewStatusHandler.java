/*
 * Reports to the page whether the SDK and its web view are ready, and signals the view when they
 * are. register adds one handler under a fixed name. invoke writes a debug log and returns
 * buildResult, which checks SDK availability and the view and then fills in a status code and a
 * status string.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class WebViewStatusHandler extends SyncTask<JSONObject, JSONObject>
{
    private SSWebView webView;
    /**
     * Stored by the constructor; the registration key in register is a fixed string, not this
     * value.
     */
    private String eventName;

    public static void register(RequestManager requestManager, SSWebView webView, String eventName) {
        WebViewStatusHandler handler = new WebViewStatusHandler(webView, eventName);
        requestManager.add(decrypt_string.decrypt(new int[] {41881, 250, 245, 246, 234, 252, 198, 237, 238, 240, 234, 237, 198, 246, 251, 234, 252, 235, 239, 252, 235}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject object, CallContext callContext) throws Exception {
        Logger2.debug(decrypt_string.decrypt(new int[] {40895, 237, 218, 210, 208, 201, 218, 235, 200, 214, 204, 203, 242, 218, 203, 215, 208, 219}), decrypt_string.decrypt(new int[] {64332, 30, 41, 33, 35, 58, 41, 24, 59, 37, 63, 56, 1, 41, 56, 36, 35, 40, 108, 37, 34, 58, 35, 39, 41}));
        return buildResult();
    }

    public WebViewStatusHandler(SSWebView webView, String eventName) {
        this.webView = webView;
        this.eventName = eventName;
    }

    public JSONObject buildResult() {
        JSONObject object = new JSONObject();
        boolean available;
        Throwable e;
        try {
            // If the availability check throws, the caller receives an empty object.
            available = SdkManager.getInstance().isAvailable(AppContextHolder.getContext());
        } catch (Throwable e1) {
            e = e1;
            return object;
        }
        String key = decrypt_string.decrypt(new int[] {40043, 8, 4, 15, 14, 38, 24, 12});
        String statusKey = decrypt_string.decrypt(new int[] {34944, 227, 239, 228, 229});
        l1: {
            try {
                // An unavailable SDK or a missing view gives status -1 and falls through to the
                // block after the label, which writes the second status string. Otherwise status 0
                // is written, followed by the first status string.
                if (!available || webView == null) {
                    object.put(statusKey, -1);
                    break l1;
                }
                object.put(statusKey, 0);
            } catch (Throwable e1) {
                e = e1;
                return object;
            }
            String value = decrypt_string.decrypt(new int[] {8025, 42, 44, 58, 58, 60, 42, 42});
            try {
                object.put(key, value);
                // Readiness is signalled only on the success path, after both fields have been
                // written.
                webView.notifyStatusReady();
                return object;
            } catch (Throwable e1) {
                e = e1;
                return object;
            }
        }
        String value = decrypt_string.decrypt(new int[] {3197, 8, 19, 28, 11, 28, 20, 17, 28, 31, 17, 24});
        try {
            object.put(key, value);
        } catch (Throwable e1) {
            e = e1;
        }
        return object;
    }
}
