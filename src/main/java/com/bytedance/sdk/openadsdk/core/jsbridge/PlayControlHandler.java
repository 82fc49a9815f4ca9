/*
 * Starts or stops the ad web controller's play control in response to a bridge command. register
 * gives the request manager a factory rather than an instance, so each create() call yields a new
 * handler bound to the same controller through a weak reference. run3 logs the payload in debug
 * mode and drops the call if the controller or payload is missing. It then dispatches on an
 * integer command field.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PlayControlHandler extends Task2<JSONObject, JSONObject>
{
    /**
     * Weak so that pending handlers do not keep the controller reachable.
     */
    private WeakReference<AdWebController> controller;

    public static void register(RequestManager requestManager, AdWebController controller) {
        Task2.Factory factory = new Task2.Factory() {
            @Override
            public Task2 create() {
                return new PlayControlHandler(controller);
            }
        };
        requestManager.add(decrypt_string.decrypt(new int[] {5234, 1, 26, 29, 5, 51, 2, 2, 54, 23, 6, 19, 27, 30, 61, 0, 34, 0, 27, 4, 19, 17, 11, 54, 27, 19, 30, 29, 21}), factory);
    }

    public PlayControlHandler(AdWebController controller) {
        this.controller = new WeakReference<>(controller);
    }

    @Override
    protected void run3(JSONObject object, CallContext callContext) throws Exception {
        // The payload dump below is written only when the SDK reports debug mode; the per-command
        // logs further down are written regardless.
        boolean isDebug = SdkManager.getInstance().isDebug();
        String tag = decrypt_string.decrypt(new int[] {50317, 222, 229, 226, 250, 204, 253, 253, 201, 232, 249, 236, 228, 225, 194, 255, 221, 255, 228, 251, 236, 238, 244, 201, 228, 236, 225, 226, 234, 192, 232, 249, 229, 226, 233});
        if (isDebug) {
            Logger2.debug(tag, new StringBuilder().append(decrypt_string.decrypt(new int[] {8199, 92, 77, 84, 69, 42, 85, 66, 86, 90, 39, 113, 98, 117, 116, 110, 104, 105, 61, 39, 52, 39, 99, 102, 115, 102, 58})).append(object != null ? object.toString() : decrypt_string.decrypt(new int[] {2046})).toString());
        }
        WeakReference<AdWebController> controllerRef = this.controller;
        if (controllerRef == null) {
            return;
        }
        AdWebController adWebController = controllerRef.get();
        if (adWebController == null) {
            // the controller is gone, so this task is cancelled
            onCancel();
            return;
        }
        // A null payload returns quietly without cancelling, unlike a collected controller.
        if (object == null) {
            return;
        }
        // optInt yields 0 when the field is missing or not numeric, so such payloads match neither
        // branch and do nothing. Only 1 (start) and 2 (stop) are acted on.
        int command = object.optInt(decrypt_string.decrypt(new int[] {59618, 145, 138, 141, 149, 189, 134, 139, 131, 142, 141, 133, 189, 145, 150, 155, 142, 135}));
        if (command == 1) {
            adWebController.startPlayControl();
            Logger2.debug(tag, decrypt_string.decrypt(new int[] {59586, 145, 170, 173, 181, 131, 178, 178, 134, 167, 182, 163, 171, 174, 141, 176, 146, 176, 171, 180, 163, 161, 187, 134, 171, 163, 174, 173, 165, 143, 167, 182, 170, 173, 166, 226, 177, 170, 173, 181, 131, 178, 178, 134, 167, 182, 163, 171, 174, 134, 171, 163, 174, 173, 165, 226}));
        } else if (command == 2) {
            adWebController.stopPlayControl();
            Logger2.debug(tag, decrypt_string.decrypt(new int[] {421, 246, 205, 202, 210, 228, 213, 213, 225, 192, 209, 196, 204, 201, 234, 215, 245, 215, 204, 211, 196, 198, 220, 225, 204, 196, 201, 202, 194, 232, 192, 209, 205, 202, 193, 133, 214, 205, 202, 210, 228, 213, 213, 245, 215, 204, 211, 196, 198, 220, 225, 204, 196, 201, 202, 194, 133}));
        }
    }

    /**
     * Nothing is released on cancel; the handler owns nothing beyond the weak reference.
     */
    @Override
    protected void doCancel() {
    }
}
