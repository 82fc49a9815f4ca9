/*
 * Answers a bridge call with the controller's video info, or with a fixed error object when no
 * controller was supplied. The controller is held strongly, so it stays reachable for as long as
 * the registered handler does.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoInfoHandler extends SyncTask<JSONObject, JSONObject> {
    private AdWebController adController;

    public static void register(RequestManager requestManager, AdWebController adController) {
        GetVideoInfoHandler getVideoInfoHandler = new GetVideoInfoHandler(adController);
        requestManager.add(decrypt_string.decrypt(new int[]{
                51833, 42, 17, 22, 14, 44, 30, 28, 23, 61, 22, 14, 23, 21, 22, 24, 29, 61, 16, 24, 21, 22, 30
        }), getVideoInfoHandler);
    }

    public GetVideoInfoHandler(AdWebController adController) {
        this.adController = adController;
    }

    @Override
    public JSONObject invoke(JSONObject params, CallContext callContext) throws Exception {
        return getVideoInfo();
    }

    public JSONObject getVideoInfo() {
        JSONObject result = new JSONObject();
        // Null only when register was given a null controller. The reply then carries code -1 and
        // a fixed message under fixed keys.
        if (adController == null) {
            try {
                result.put(decrypt_string.decrypt(new int[]{
                        34139, 56, 52, 63, 62
                }), -1);
                result.put(decrypt_string.decrypt(new int[]{
                        58637, 110, 98, 105, 104, 64, 126, 106
                }), decrypt_string.decrypt(new int[]{
                        29497, 115, 74, 118, 91, 83, 92, 90, 77, 25, 80, 74, 25, 87, 76, 85, 85
                }));
                return result;
            } catch (JSONException e) {
                // A JSON failure is rethrown unchecked, so the bridge sees a failed call rather
                // than a partly filled object.
                throw new RuntimeException(e);
            }
        }
        // Returned as the controller builds it; no code or message fields are added on this path.
        return adController.getVideoInfo();
    }

}
