/*
 * Forwards an ad event from the page to the event reporter and answers with an empty object. The
 * controller is weakly held and only checked for presence; once it has been collected, the event
 * is dropped without reporting it.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SendAdEventHandler extends SyncTask<JSONObject, JSONObject> {
    private WeakReference<AdWebController> adController;
    private AdModel adInfo;

    public static void register(RequestManager requestManager, AdWebController adController, AdModel adInfo) {
        SendAdEventHandler sendAdEventHandler = new SendAdEventHandler(adController, adInfo);
        requestManager.add(decrypt_string.decrypt(new int[]{56821, 128, 133, 153, 154, 148, 145, 165, 153, 148, 140, 148, 151, 153, 144, 166, 156, 146, 155, 148, 153}), sendAdEventHandler);
    }

    public SendAdEventHandler(AdWebController adController, AdModel adInfo) {
        this.adController = new WeakReference<>(adController);
        this.adInfo = adInfo;
    }

    @Override
    public JSONObject invoke(JSONObject args, CallContext callContext) throws Exception {
        JSONObject result = new JSONObject();
        // The reference field is set in the constructor, so in practice this check comes down to
        // whether get() still returns the controller.
        if (adController == null || adController.get() == null) {
            return result;
        }
        // The arguments go out with the event as received; the event tag and label are read from
        // them.
        AdEventReporter.reportEvent(adInfo, args == null ? null : args.optString("tag"), args == null ? null : args.optString("label"), args);
        // The answer is the same empty object whether or not an event was reported.
        return result;
    }
}
