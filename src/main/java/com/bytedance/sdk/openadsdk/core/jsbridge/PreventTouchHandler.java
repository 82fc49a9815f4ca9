/*
 * Lets a bridge call switch the SSWebView's touch-prevention flag. The reply is a single boolean:
 * true only when a live view received the new value. The view is held weakly, and any failure,
 * including null args, is answered with false instead of an exception.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 设置是否阻止拦截点击事件
 */
public class PreventTouchHandler extends SyncTask<JSONObject, JSONObject> {

    /**
     * Weak, so the registered handler does not keep the web view alive after it is gone.
     */
    private WeakReference<SSWebView> webViewRef;

    public static void register(RequestManager requestManager, SSWebView webView) {
        PreventTouchHandler task = new PreventTouchHandler(webView);
        requestManager.add(decrypt_string.decrypt(new int[]{52227, 115, 113, 102, 117, 102, 109, 119, 87, 108, 118, 96, 107, 70, 117, 102, 109, 119}), task);
    }

    public PreventTouchHandler(SSWebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    @Override
    public JSONObject invoke(JSONObject args, CallContext callback) throws Exception {
        // The same key is used on all three reply paths, so callers always find the boolean under
        // it.
        String stateKey = decrypt_string.decrypt(new int[]{28450, 81, 87, 65, 65, 71, 81, 81});
        JSONObject result = new JSONObject();
        try {
            // Null args throw here; the catch below turns that into a false reply.
            boolean preventTouchState = args.optBoolean(decrypt_string.decrypt(new int[]{15391, 118, 108, 79, 109, 122, 105, 122, 113, 107}), false);
            SSWebView webView = webViewRef.get();
            // A collected view is reported as false and its flag is left unchanged.
            if (webView != null) {
                webView.setIsPreventTouchEvent(preventTouchState);
                result.put(stateKey, true);
            } else {
                result.put(stateKey, false);
            }
        } catch (Throwable e) {
            result.put(stateKey, false);
        }
        return result;
    }
}
