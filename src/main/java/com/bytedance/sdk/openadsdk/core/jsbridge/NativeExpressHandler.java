/*
 * Exposes a synchronous bridge method whose reply is computed entirely by
 * NativeExpressJson.filterJson. A single handler instance is created at registration and answers
 * every call under that name, so the params it holds are reused across calls.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.openadsdk.core.nativeexpress.json.NativeExpressJson;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Returns whatever NativeExpressJson.filterJson keeps of from the params fixed at registration
 * and the data of each call.
 */
public class NativeExpressHandler extends SyncMethod<JSONObject, JSONObject> {
    /**
     * Stored by plain assignment, so later changes the caller makes to this object are seen by
     * later calls.
     */
    private JSONObject params;

    public NativeExpressHandler(JSONObject params) {
        this.params = params;
    }

    public static void register(RequestManager manager, JSONObject params) {
        NativeExpressHandler handler =
                new NativeExpressHandler(params);
        manager.add(decrypt_string.decrypt(new int[]{46049, 134, 132, 149, 165, 128, 149, 128}), handler);
    }

    @Override
    public JSONObject invoke(final JSONObject data, CallContext callback) throws Exception {
        // No null check is made here; both arguments go to filterJson exactly as received.
        return NativeExpressJson.filterJson(params, data);
    }
}
