/*
 * Answers a synchronous bridge call with the device's connectivity as a small JSONObject, and when
 * online also applies the SDK web configuration to the held SSWebView. invoke logs a debug line
 * and delegates to collectNetworkInfo. That method reads availability from SdkManager and writes
 * two keys: a numeric status of 0 or -1 and a matching string value.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class NetworkInfoHandler extends SyncMethod<JSONObject, JSONObject> {
    /**
     * May be null; a null view makes collectNetworkInfo report -1 even when the network is
     * available.
     */
    private SSWebView webView;
    private String url;

    public static void register(RequestManager manager, SSWebView webview, String url) {
        NetworkInfoHandler handler = new NetworkInfoHandler(webview, url);
        manager.add(decrypt_string.decrypt(new int[]{14505, 218, 221, 200, 219, 221, 246, 221, 222, 192, 218, 221, 246, 198, 203, 218, 204, 219, 223, 204, 219}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject data, CallContext callback) throws Exception {
        Logger2.debug(decrypt_string.decrypt(new int[]{14474, 203, 238, 238, 222, 253, 227, 249, 254, 199, 239, 254, 226, 229, 238}),
                decrypt_string.decrypt(new int[]{16109, 172, 137, 137, 185, 154, 132, 158, 153, 160, 136, 153, 133, 130, 137, 205, 132, 131, 155, 130, 134, 136}));
        return collectNetworkInfo();
    }

    public NetworkInfoHandler(SSWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public JSONObject collectNetworkInfo() {
        JSONObject data = new JSONObject();
        try {
            boolean isConnected = SdkManager.getInstance().isNetworkAvailable(AppContextHolder.getContext());
            String keyStatus = decrypt_string.decrypt(new int[]{6476, 47, 35, 40, 41});
            String keyIsConnected = decrypt_string.decrypt(new int[]{34441, 234, 230, 237, 236, 196, 250, 238});
            // Both conditions are needed for the 0 result, so connectivity without a view is
            // reported the same way as no connectivity.
            if (isConnected && webView != null) {
                data.put(keyStatus, 0);
                data.put(keyIsConnected, decrypt_string.decrypt(new int[]{23263, 172, 170, 188, 188, 186, 172, 172}));
                // The view is configured, with 2 and the current web config, only on the connected
                // path and only after both keys are written.
                webView.applyConfig(2, SdkManager.getInstance().getWebConfig());
            } else {
                data.put(keyStatus, -1);
                data.put(keyIsConnected, decrypt_string.decrypt(new int[]{64887, 2, 25, 22, 1, 22, 30, 27, 22, 21, 27, 18}));
            }
        } catch (Throwable ignore) {
        }
        // A Throwable anywhere above leaves data with whatever keys were already put, possibly
        // none, so callers may receive an empty object.
        return data;
    }
}
