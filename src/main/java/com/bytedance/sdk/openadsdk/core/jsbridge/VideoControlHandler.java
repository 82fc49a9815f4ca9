/*
 * Pauses, resumes or skips the ad video through the ad web controller, with one bridge handler per
 * action. register adds three handlers, and each remembers the name it was registered under.
 * invoke uses that stored name, not the payload, to choose what to do. Pause and resume return an
 * empty object. The skip action clamps the requested value against the ad model's limit, calls the
 * controller, and reports the status and the value it used.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncTask;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoControlHandler extends SyncTask<JSONObject, JSONObject>
{
    private final WeakReference<AdWebController> controller;
    /**
     * Set once at registration and compared in invoke to pick the action; a value matching none of
     * the three names checked there makes every call a no-op.
     */
    private final String eventName;

    public static void register(RequestManager requestManager, AdWebController controller) {
        String eventName1;
        requestManager.add(eventName1 = decrypt_string.decrypt(new int[] {21777, 120, 127, 101, 116, 99, 112, 114, 101, 120, 103, 116, 66, 101, 112, 99, 101}), new VideoControlHandler(controller, eventName1));
        String eventName2;
        requestManager.add(eventName2 = decrypt_string.decrypt(new int[] {55389, 52, 51, 41, 56, 47, 60, 62, 41, 52, 43, 56, 27, 52, 51, 52, 46, 53}), new VideoControlHandler(controller, eventName2));
        String eventName3;
        requestManager.add(eventName3 = decrypt_string.decrypt(new int[] {43232, 137, 142, 148, 133, 146, 129, 131, 148, 137, 150, 133, 165, 142, 132}), new VideoControlHandler(controller, eventName3));
    }

    public VideoControlHandler(AdWebController controller, String eventName) {
        this.controller = new WeakReference<>(controller);
        this.eventName = eventName;
    }

    @Override
    public JSONObject invoke(JSONObject object, CallContext callContext) throws Exception {
        String key = decrypt_string.decrypt(new int[] {65169, 227, 244, 245, 228, 242, 244, 206, 245, 228, 227, 240, 229, 248, 254, 255});
        JSONObject result = new JSONObject();
        // A collected controller yields an empty result with no action taken.
        if (controller.get() == null) {
            return result;
        }
        AdWebController adWebController = controller.get();
        AdModel adModel = adWebController.getAdModel();
        String name = this.eventName;
        name.hashCode();
        int status = -1;
        int flag = 1;
        int action;
        // The hash narrows the name to one candidate and equals confirms it, since distinct
        // strings can share a hash. An unmatched name leaves action at -1, so the second switch
        // does nothing.
        switch (name.hashCode()) {
            case -1055587680:
                if (!name.equals(decrypt_string.decrypt(new int[] {42150, 207, 200, 210, 195, 212, 199, 197, 210, 207, 208, 195, 245, 210, 199, 212, 210}))) {
                    action = -1;
                    break;
                }
                action = 0;
                break;
            case 803356313:
                if (!name.equals(decrypt_string.decrypt(new int[] {15967, 54, 49, 43, 58, 45, 62, 60, 43, 54, 41, 58, 26, 49, 59}))) {
                    action = -1;
                    break;
                }
                action = 1;
                break;
            case 1254561301:
                if (!name.equals(decrypt_string.decrypt(new int[] {38829, 196, 195, 217, 200, 223, 204, 206, 217, 196, 219, 200, 235, 196, 195, 196, 222, 197}))) {
                    action = -1;
                    break;
                }
                action = 2;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                adWebController.pauseVideo();
                break;
            case 1:
                adWebController.resumeVideo();
                break;
            case 2: {
                String flagKey = decrypt_string.decrypt(new int[] {8230, 64, 79, 72, 79, 85, 78});
                JSONException e;
                l3:
                {
                    int optInt;
                    try {
                        if (false) {throw (JSONException) null;}
                        // A flag value other than 1 suppresses the skip call, but the status and
                        // value are still written, with status left at -1. A missing flag counts
                        // as 1.
                        if (object.optInt(flagKey, 1) != 1) {
                            flag = 0;
                        }
                        // A missing value reads as -1, which the clamp below treats as "use the
                        // limit".
                        optInt = object.optInt(key, -1);
                        int limit;
                        if (adModel != null) {
                            limit = adModel.getMaxSkipTime();
                        } else {
                            // Without an ad model the limit is 0, so any request ends up as 0.
                            limit = 0;
                        }
                        // clamp the requested value to the model's limit
                        if (optInt >= 0 && limit >= 0) {
                            // For example, request 8 with limit 5 gives 5, request -1 with limit 5
                            // gives 5, and request -1 with limit -1 gives 0. A non-negative
                            // request with a negative limit passes through unchanged.
                            optInt = Math.min(optInt, limit);
                        } else if (optInt < 0) {
                            if (limit >= 0) {
                                optInt = limit;
                            } else {
                                optInt = 0;
                            }
                        }
                        // A model that disables skipping forces the value to 0 after clamping,
                        // whatever was requested.
                        if (AdConfigProvider.isSkipDisabled(adModel)) {
                            optInt = 0;
                        }
                        if (flag != 0) {
                            adWebController.skipVideo(optInt);
                            status = 0;
                        }
                    } catch (JSONException e1) {
                        e = e1;
                        break l3;
                    }
                    String statusKey = decrypt_string.decrypt(new int[] {23610, 89, 85, 94, 95});
                    try {
                        result.put(statusKey, status);
                        result.put(key, optInt);
                        // This break leaves the switch, so the printStackTrace below is reached
                        // only when a JSONException escaped one of the two try blocks.
                        break;
                    } catch (JSONException e1) {
                        e = e1;
                    }
                }
                e.printStackTrace();
                break;
            }
        }
        return result;
    }
}
