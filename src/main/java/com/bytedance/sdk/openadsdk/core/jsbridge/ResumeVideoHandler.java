/*
 * Resumes the controller's video when the bridge call arrives, without sending an answer. It is
 * registered through a factory, so each call gets its own task holding the same weak controller
 * reference.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.bridge.Task.Factory;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ResumeVideoHandler extends Task<JSONObject, JSONObject> {
    private WeakReference<AdWebController> adController;

    public static void register(RequestManager requestManager, final AdWebController adController) {
        Factory factory = new Factory() {
            @Override
            public Task create() {
                return new ResumeVideoHandler(adController);
            }
        };
        requestManager.add(decrypt_string.decrypt(new int[]{46666, 35, 39, 39, 47, 56, 57, 35, 60, 47, 28, 35, 46, 47, 37, 26, 43, 45, 47, 8, 43, 41, 33}), factory);
    }

    public ResumeVideoHandler(AdWebController adController) {
        this.adController = new WeakReference<>(adController);
    }

    @Override
    protected void run3(JSONObject args, CallContext callContext) throws Exception {
        // A controller collected before this point makes the task return silently without
        // cancelling. Only the second check, after another get(), calls onCancel.
        if (adController == null || adController.get() == null) {
            return;
        }
        AdWebController adWebController = adController.get();
        if (adWebController == null) {
            onCancel();
            return;
        }
        // No onResult follows, so this task never sends a result to the caller.
        adWebController.resumeVideo();
    }

    @Override
    protected void doCancel() {

    }
}
