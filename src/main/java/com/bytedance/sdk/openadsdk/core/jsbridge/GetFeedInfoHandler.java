/*
 * Returns the controller's web info to a synchronous bridge call and logs what it sends. The
 * controller is held through a weak reference, so a registered handler does not keep it alive. If
 * the controller has been collected, or getWebInfo throws, the caller gets an empty object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GetFeedInfoHandler extends SyncTask<JSONObject, JSONObject> {
    /**
     * Weak so that the registered handler does not stop the web controller from being collected.
     */
    private WeakReference<AdWebController> adController;

    public static void register(RequestManager requestManager, AdWebController adController) {
        GetFeedInfoHandler getFeedInfoHandler = new GetFeedInfoHandler(adController);
        requestManager.add(decrypt_string.decrypt(new int[]{46285, 170, 168, 185, 140, 189, 189, 128, 172, 163, 172, 170, 168}), getFeedInfoHandler);
    }

    public GetFeedInfoHandler(AdWebController adController) {
        this.adController = new WeakReference<>(adController);
    }

    @Override
    public JSONObject invoke(JSONObject args, CallContext callContext) throws Exception {
        return getFeedInfo();
    }

    public JSONObject getFeedInfo() {
        JSONObject result = new JSONObject();
        try {
            if (adController == null) {
                return result;
            }
            // get() returns null once the controller has been collected, and the caller is then
            // answered with an empty object.
            AdWebController adController = this.adController.get();
            if (adController == null) {
                return result;
            }
            // The controller's own object replaces the empty one, so the caller sees exactly what
            // getWebInfo returns.
            result = adController.getWebInfo();
            Logger.log(decrypt_string.decrypt(new int[]{9486, 73, 107, 122, 79, 126, 126, 67, 111, 96, 111, 105, 107, 67, 97, 106, 107, 98, 67, 107, 122, 102, 97, 106}), decrypt_string.decrypt(new int[]{20017, 118, 84, 69, 112, 65, 65, 124, 80, 95, 80, 86, 84, 124, 94, 85, 84, 93, 124, 84, 69, 89, 94, 85, 17, 80, 95, 80, 93, 72, 66, 88, 66, 123, 66, 94, 95, 17, 67, 84, 66, 68, 93, 69, 123, 66, 94, 95, 126, 83, 91, 84, 82, 69, 17}) + result.toString());
        } catch (Throwable t) {
        }
        // Any throwable is swallowed. If getWebInfo threw, the empty object is returned; if only
        // the logging threw, the web info is still returned.
        return result;
    }
}
