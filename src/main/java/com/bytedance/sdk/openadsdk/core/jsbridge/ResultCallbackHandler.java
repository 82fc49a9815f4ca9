/*
 * Relays a script's reported result to a ResultCallback. Code 200 calls onSuccess. Any other code
 * calls onFailure with that code and an error-message string. A single instance is registered, and
 * run3 replies with a new empty object for every call.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.ugeno.ResultCallback;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 结果回调处理器
 * 接收JS执行结果
 */
public class ResultCallbackHandler extends SyncHandler<JSONObject, JSONObject> {

    private ResultCallback callback;

    public static void register(RequestManager requestManager, ResultCallback callback) {
        ResultCallbackHandler handler = new ResultCallbackHandler(callback);
        requestManager.add(decrypt_string.decrypt(new int[]{38694, 116, 67, 72, 66, 115, 65, 67, 72, 98, 73, 81, 72, 74, 73, 71, 66, 98, 79, 71, 74, 73, 65, 117, 82, 71, 82, 67}), handler);
    }

    public ResultCallbackHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public JSONObject run3(JSONObject jsonObject, CallContext callContext) throws Exception {
        handleResult(jsonObject);
        return emptyResult();
    }

    /**
     * 处理结果回调
     */
    private void handleResult(JSONObject jsonObject) {
        // With no payload or no callback nothing is notified, but run3 still replies with an empty
        // object.
        if (jsonObject == null || this.callback == null) {
            return;
        }

        // optInt yields 0 when the key is missing, so a payload without a code reaches onFailure
        // with code 0. optString gives an empty message when that key is absent.
        int code = jsonObject.optInt(decrypt_string.decrypt(new int[]{52693, 182, 186, 177, 176}));
        if (code == 200) {
            this.callback.onSuccess();
        } else {
            String errorMsg = jsonObject.optString(decrypt_string.decrypt(new int[]{46298, 191, 168, 168, 181, 168, 151, 169, 189}));
            this.callback.onFailure(code, errorMsg);
        }
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }
}
