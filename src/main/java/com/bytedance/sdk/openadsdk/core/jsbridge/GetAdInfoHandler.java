/*
 * Answers a synchronous bridge call with a JSON object holding two entries: one taken from the
 * controller's device info and one from its app info. register builds a single handler and adds it
 * to the request manager under a fixed name, so every call to that name reuses the same instance
 * and the controller it holds.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;

public class GetAdInfoHandler extends SyncTask<JSONObject, JSONObject> {
    private AdModel adInfo;
    private AdWebController adController;

    public static void register(RequestManager requestManager, AdModel adInfo, AdWebController adController) {
        GetAdInfoHandler getAdInfoHandler = new GetAdInfoHandler(adInfo, adController);
        requestManager.add(decrypt_string.decrypt(new int[]{18243, 34, 39, 21, 42, 38, 52, 10, 45, 37, 44}), getAdInfoHandler);
    }

    public GetAdInfoHandler(AdModel adInfo, AdWebController adController) {
        this.adInfo = adInfo;
        this.adController = adController;
    }

    @Override
    public JSONObject invoke(JSONObject params, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();
        // The controller is held strongly and used here without a check, so register must be given
        // a non-null controller or each call fails with an exception.
        result.put(decrypt_string.decrypt(new int[]{26137, 122, 118, 119, 109, 120, 112, 119, 124, 107}), adController.getDeviceInfo());
        result.put(decrypt_string.decrypt(new int[]{41181, 190, 175, 184, 188, 169, 180, 171, 184}), adController.getAppInfo());
        return result;
    }
}
