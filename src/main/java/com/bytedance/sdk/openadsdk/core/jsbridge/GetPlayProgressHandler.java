/*
 * Reports the play progress of the controller's video as a single integer entry. The controller is
 * weakly held. When it is gone, the answer is an empty object with no progress key at all, so
 * callers must treat a missing key differently from a progress of zero.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetPlayProgressHandler extends SyncTask<JSONObject, JSONObject> {
    private WeakReference<AdWebController> adController;

    public static void register(RequestManager requestManager, AdWebController adController) {
        GetPlayProgressHandler getPlayProgressHandler = new GetPlayProgressHandler(adController);
        requestManager.add(decrypt_string.decrypt(new int[]{25240, 255, 253, 236, 200, 244, 249, 225, 204, 241, 245, 253, 219, 237, 234, 234, 253, 246, 236}), getPlayProgressHandler);
    }

    public GetPlayProgressHandler(AdWebController adController) {
        this.adController = new WeakReference<>(adController);
    }

    @Override
    public JSONObject invoke(JSONObject args, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();
    
        int progress = 0;
        // The inner null check covers the controller being collected between the two get() calls.
        // In that case progress stays 0 but the key is still written.
        if (adController != null && adController.get() != null) {
            AdWebController adWebController = adController.get();
            if (adWebController != null) {
                progress = adWebController.getPlayProgress();
            }
            
            // Written inside the branch, so a collected controller yields {} rather than an entry
            // of 0.
            result.put(decrypt_string.decrypt(new int[]{57267, 208, 198, 193, 193, 214, 221, 199, 231, 218, 222, 214}), progress);
        }
        
        return result;
    }
}
