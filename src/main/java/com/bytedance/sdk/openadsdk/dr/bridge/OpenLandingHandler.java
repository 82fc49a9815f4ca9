/*
 * Handles a bridge request tied to the ad's landing info. In debug mode it first logs the raw
 * argument. It then resolves the weak controller to its ad model and passes the call's context and
 * the model's landing info to DelegateLauncher.closeActivity. register adds a factory, so each
 * call gets its own handler bound to the same controller. The argument appears only in the log and
 * does not change what is done.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import android.content.Context;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OpenLandingHandler extends Task2<JSONObject, JSONObject> {

    private WeakReference<AdWebController> coreRef;

    public static void register(RequestManager rm, final AdWebController controller) {
        rm.add(decrypt_string.decrypt(new int[]{31537, 80, 85, 120, 95, 87, 94, 117, 88, 80, 93, 94, 86}), new Factory() {
            @Override
            public Task2 create() {
                return new OpenLandingHandler(controller);
            }
        });
    }

    public OpenLandingHandler(AdWebController controller) {
        this.coreRef = new WeakReference<>(controller);
    }

    @Override
    protected void run3(JSONObject arg, CallContext ctx) throws Exception {
        // Read on every call, so a change to debug mode takes effect without registering again.
        final boolean enable = SdkManager.get().isDebugMode();

        if (enable) {
            // A null argument is replaced by a fixed string, so building the message never calls
            // toString on null.
            final String message = decrypt_string.decrypt(new int[]{32394, 209, 192, 217, 200, 167, 216, 207, 219, 215, 170, 252, 239, 248, 249, 227, 229, 228, 176, 170, 185, 170, 238, 235, 254, 235, 183})
                    + (arg != null ? arg.toString() : decrypt_string.decrypt(new int[]{28520}));
            Logger2.debug(decrypt_string.decrypt(new int[]{16255, 44, 23, 16, 8, 62, 27, 54, 17, 25, 16, 59, 22, 30, 19, 16, 24, 50, 26, 11, 23, 16, 27}), message);
        }


        // coreRef itself is not null-checked here; the constructor always sets it, so only the
        // referent can be missing.
        AdWebController core = coreRef.get();
        if (core == null) {
            return;
        }
        AdModel dynamicRoot = core.getAdModel();
        if (dynamicRoot == null) {
            return;
        }
        Context context = ctx.getContext();
        // The landing info is passed on as returned; any null handling is left to closeActivity.
        DelegateLauncher.closeActivity(context, dynamicRoot.getLandingInfo());
    }

    @Override
    protected void doCancel() {

    }
}
