/*
 * Exposes the controller's refresh action in the same way dismiss is exposed: one shared instance
 * is registered under a fixed name. invoke asks the weakly held controller to refresh and always
 * answers with an empty JSON object. The incoming argument is ignored.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.ReporterManager;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RefreshHandler extends ReporterManager<JSONObject, JSONObject> {

    private WeakReference<AdWebController> coreRef;

    public static void register(RequestManager rm, AdWebController controller) {
        RefreshHandler handler = new RefreshHandler(controller);
        rm.add(decrypt_string.decrypt(new int[]{25003, 217, 206, 220, 202, 217, 207, 251, 199, 202, 210, 234, 204, 202, 194, 197}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, CallContext callContext) throws Exception {
        JSONObject data = new JSONObject();

        WeakReference<AdWebController> coreRef = this.coreRef;
        // If the controller has been collected, the empty result is returned and refresh is
        // skipped.
        if (coreRef == null || coreRef.get() == null) {
            return data;
        }
        // Read again, so this check covers the controller being collected after the first get.
        AdWebController core = this.coreRef.get();
        if (core == null) {
            return data;
        }
        core.refresh();
        return data;
    }

    public RefreshHandler(AdWebController core) {
        this.coreRef = new WeakReference<>(core);
    }

}
