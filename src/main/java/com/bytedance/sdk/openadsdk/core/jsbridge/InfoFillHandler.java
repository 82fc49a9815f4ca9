/*
 * Answers one bridge call by handing a fresh JSON object to the ad web controller to fill, then
 * returning it. register builds one shared handler and adds it to the request manager under a
 * fixed name. The controller is held weakly, so the handler does not keep it alive.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class InfoFillHandler extends SyncTask<JSONObject, JSONObject>
{
    private WeakReference<AdWebController> controller;

    public static void register(RequestManager requestManager, AdWebController controller) {
        InfoFillHandler handler = new InfoFillHandler(controller);
        requestManager.add(decrypt_string.decrypt(new int[] {106, 3, 25, 58, 24, 15, 58, 6, 11, 19, 11, 8, 6, 15}), handler);
    }

    @Override
    public JSONObject invoke(JSONObject object, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();
        WeakReference<AdWebController> controllerRef = this.controller;
        // Once the controller has been collected, the caller gets an empty object rather than an
        // error.
        if (controllerRef != null && controllerRef.get() != null) {
            AdWebController adWebController = this.controller.get();
            if (adWebController != null) {
                adWebController.fillInfo(result);
            }
        }
        return result;
    }

    public InfoFillHandler(AdWebController controller) {
        this.controller = new WeakReference<>(controller);
    }
}
