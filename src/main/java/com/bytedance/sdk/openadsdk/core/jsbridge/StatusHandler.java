/*
 * Answers a script query with one boolean from AdWebController.isStateActive, stored under a
 * single key. The controller is held weakly. Once it is collected, the reply is an empty object
 * rather than an error.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 状态检查处理器
 */
public class StatusHandler extends SyncHandler<JSONObject, JSONObject> {

    /**
     * Weak, so answering status queries does not keep the controller reachable.
     */
    private WeakReference<AdWebController> handlerRef;

    /**
     * 注册状态检查处理器
     */
    public static void register(RequestManager requestManager, AdWebController handler) {
        StatusHandler statusHandler = new StatusHandler(handler);
        requestManager.add(decrypt_string.decrypt(new int[]{64396, 235, 233, 248, 223, 233, 226, 232, 222, 233, 251, 237, 254, 232, 223, 248, 237, 248, 249, 255}), statusHandler);
    }

    @Override
    public JSONObject run3(JSONObject jsonObject, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();
        // The empty branch leaves result with no keys.
        if (this.handlerRef == null || this.handlerRef.get() == null) {
            // 返回空结果
        } else {
            // get() is called again here, so the controller can be collected between the two
            // reads; the null check below covers that.
            final AdWebController handler = this.handlerRef.get();
            if (handler != null) {
                boolean state = handler.isStateActive();
                result.put(decrypt_string.decrypt(new int[]{6027, 226, 248, 217, 238, 252, 234, 249, 239}), state);
            }
        }
        return result;
    }

    public StatusHandler(AdWebController handler) {
        this.handlerRef = new WeakReference<>(handler);
    }
}
