/*
 * Reports a status for the held web view to a synchronous bridge call and, on success, pushes the
 * current web state into the view. register builds one handler for a given web view and URL.
 * getStatus answers with code -1 and one message when the SDK check fails or no view is held, and
 * with code 0 and another message after updating the view's state.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class WebViewStatusHandler2 extends SyncTask<JSONObject, JSONObject> {
    private String url;
    private SSWebView webView;

    public static void register(RequestManager requestManager, SSWebView webView, String url) {
        WebViewStatusHandler2 webViewStatusHandler2 = new WebViewStatusHandler2(webView, url);
        requestManager.add(decrypt_string.decrypt(new int[]{40314, 9, 14, 27, 8, 14, 37, 13, 21, 24, 24, 22, 31, 37, 21, 24, 9, 31, 8, 12, 31, 8}), webViewStatusHandler2);
    }

    public WebViewStatusHandler2(SSWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public JSONObject invoke(JSONObject params, CallContext callContext) throws Exception {
        Logger.log(decrypt_string.decrypt(new int[]{29379, 130, 167, 167, 148, 172, 161, 161, 175, 166, 142, 166, 183, 171, 172, 167}), decrypt_string.decrypt(new int[]{40541, 28, 57, 57, 10, 50, 63, 63, 49, 56, 16, 56, 41, 53, 50, 57, 125, 52, 51, 43, 50, 54, 56}));
        return getStatus();
    }

    public JSONObject getStatus() {
        JSONObject result = new JSONObject();
        try {
            // Evaluated on every call, so a change in the SDK's enabled state shows up in the next
            // answer.
            boolean checkEnabled = SdkManager.getInstance().checkEnabled(AppContextHolder.getContext());
            String messageKey = decrypt_string.decrypt(new int[]{29181, 158, 146, 153, 152, 176, 142, 154});
            // Either condition selects the failure answer, and the view is not touched on that
            // path.
            if (!checkEnabled || this.webView == null) {
                result.put(decrypt_string.decrypt(new int[]{18812, 31, 19, 24, 25}), -1);
                result.put(messageKey, decrypt_string.decrypt(new int[]{32451, 182, 173, 162, 181, 162, 170, 175, 162, 161, 175, 166}));
            } else {
                result.put(decrypt_string.decrypt(new int[]{18812, 31, 19, 24, 25}), 0);
                result.put(messageKey, decrypt_string.decrypt(new int[]{4354, 113, 119, 97, 97, 103, 113, 113}));
                // Runs after both fields are written, so if it throws, the caller still gets a
                // complete code 0 answer.
                this.webView.updateState(1, SdkManager.getInstance().getWebState());
            }
        } catch (Throwable ignored) {
        }
        // Any throwable is swallowed, and the answer holds whatever fields were written before it,
        // possibly none.
        return result;
    }
}
