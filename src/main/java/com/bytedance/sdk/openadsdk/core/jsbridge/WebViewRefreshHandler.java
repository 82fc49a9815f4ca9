/*
 * Lets page script request a refresh of an SSWebView. run3 logs the request and replies with
 * buildStatusResult. That method checks the SDK refresh setting for the app context. When refresh
 * is enabled and a view was supplied, it writes code 0 and a success status, then calls refresh.
 * Otherwise it writes code -1 and a different status.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * WebView刷新处理器
 * 处理WebView的刷新请求
 */
public class WebViewRefreshHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * May be null; buildStatusResult then takes the failure branch even when refresh is enabled.
     */
    private SSWebView webView;
    private String msg;

    public static void register(RequestManager requestManager, SSWebView webView, String msg) {
        WebViewRefreshHandler handler = new WebViewRefreshHandler(webView, msg);
        requestManager.add(decrypt_string.decrypt(new int[]{30309, 6, 9, 10, 22, 0, 58, 18, 10, 7, 7, 9, 0, 58, 10, 7, 22, 0, 23, 19, 0, 23}), handler);
    }

    @Override
    public JSONObject run3(JSONObject jsonObject, CallContext callContext) throws Exception {
        // Logs a fixed message under a fixed tag. The payload is not read.
        Logger2.debug(decrypt_string.decrypt(new int[]{64159, 205, 250, 242, 240, 233, 250, 200, 240, 253, 253, 243, 250, 210, 250, 235, 247, 240, 251}), decrypt_string.decrypt(new int[]{58243, 209, 230, 238, 236, 245, 230, 212, 236, 225, 225, 239, 230, 206, 230, 247, 235, 236, 231, 163, 234, 237, 245, 236, 232, 230}));
        return buildStatusResult();
    }

    public WebViewRefreshHandler(SSWebView webView, String msg) {
        this.webView = webView;
        this.msg = msg;
    }

    /**
     * 构建状态结果
     */
    public JSONObject buildStatusResult() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Evaluated on every call rather than cached. If this throws, nothing has been written
            // yet and an empty object is returned.
            boolean successGate = SdkManager.getInstance().isRefreshEnabled(AppContextHolder.getContext());
            String status = decrypt_string.decrypt(new int[]{52913, 210, 222, 213, 212, 252, 194, 214});
            String code = decrypt_string.decrypt(new int[]{12873, 42, 38, 45, 44});
            if (successGate && webView != null) {
                // The fields are written before refresh(), so if refresh throws, the reply still
                // carries code 0 and the success status.
                jsonObject.put(code, 0);
                jsonObject.put(status, decrypt_string.decrypt(new int[]{41633, 210, 212, 194, 194, 196, 210, 210}));
                webView.refresh();
            } else {
                // -1 covers both a disabled setting and a missing view, so the reply does not tell
                // the two apart.
                jsonObject.put(code, -1);
                jsonObject.put(status, decrypt_string.decrypt(new int[]{42548, 65, 90, 85, 66, 85, 93, 88, 85, 86, 88, 81}));
            }
        } catch (Throwable e) {
            // 出错时返回已写入的结果
        }
        return jsonObject;
    }
}
