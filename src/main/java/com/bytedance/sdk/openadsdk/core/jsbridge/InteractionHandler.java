/*
 * Forwards a single bridge call to the controller's onInteraction and replies with an empty JSON
 * object. The controller is weakly held, so once it has been collected the call does nothing but
 * still returns the empty object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class InteractionHandler extends SyncTask<JSONObject, JSONObject>{

    /**
     * Weak, so a registered handler does not keep the controller alive.
     */
    private WeakReference<AdWebController> webCoreRef;

    public static void register(RequestManager requestManager, AdWebController webCore) {
        InteractionHandler handler = new InteractionHandler(webCore);
        requestManager.add(decrypt_string.decrypt(new int[]{2097, 66, 84, 95, 85, 97, 93, 80, 72, 80, 83, 93, 84, 99, 84, 70, 80, 67, 85}), handler);
    }

    public InteractionHandler(AdWebController webCore) {
        this.webCoreRef = new WeakReference<>(webCore);
    }

    @Override
    public JSONObject invoke(JSONObject args, CallContext callback) throws Exception {
        JSONObject result = new JSONObject();
        // The referent is read again below because it can be cleared between reads; the inner null
        // check covers that gap.
        if (webCoreRef != null && webCoreRef.get() != null) {
            AdWebController webCore = webCoreRef.get();
            if (webCore != null) {
                webCore.onInteraction();
            }
        }

        // The reply is always empty and does not say whether the controller was reached.
        return result;
    }
}
