/*
 * Exposes the controller's dismiss action to the bridge under a fixed name. register adds one
 * shared instance rather than a factory. invoke calls dismiss on the weakly held controller and
 * returns an empty JSON object whether or not dismiss ran.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.ReporterManager;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DismissHandler extends ReporterManager<JSONObject, JSONObject> {

    private WeakReference<AdWebController> coreRef;

    public static void register(RequestManager rm, AdWebController controller) {
        DismissHandler handler = new DismissHandler(controller);
        rm.add(decrypt_string.decrypt(new int[]{56507, 212, 203, 222, 213, 235, 215, 218, 194, 218, 217, 215, 222}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, CallContext callContext) throws Exception {
        JSONObject data = new JSONObject();
        WeakReference<AdWebController> coreRef = this.coreRef;
        // If the controller has already been collected, the empty result is returned and dismiss
        // is skipped instead of failing.
        if (coreRef == null || coreRef.get() == null) {
            return data;
        }
        // The reference is read a second time, so this null check covers the controller being
        // collected between the two get calls.
        AdWebController core = this.coreRef.get();
        if (core == null) {
            return data;
        }
        core.dismiss();
        return data;
    }

    public DismissHandler(AdWebController core) {
        this.coreRef = new WeakReference<>(core);
    }

}
