/*
 * Tells the controller that it is ready. register adds a factory that builds a new handler for
 * each call. run3 logs the call, then invokes onReady on the weakly held controller. If that
 * controller has been collected, it logs a second info line and calls the inherited onCancel
 * instead. Debug-mode logging includes the argument, while the info lines are written on every
 * call in any mode.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ReadyHandler extends Task2<JSONObject, JSONObject> {

    private WeakReference<AdWebController> coreRef;

    public ReadyHandler(AdWebController controller) {
        this.coreRef = new WeakReference<>(controller);
    }

    public static void register(RequestManager rm, final AdWebController controller) {
        Factory factory = new Factory() {
            @Override
            public Task2 create() {
                return new ReadyHandler(controller);
            }
        };
        rm.add(decrypt_string.decrypt(new int[]{33308, 117, 114, 104, 121, 110, 111, 104, 117, 104, 117, 125, 112, 67, 107, 121, 126, 106, 117, 121, 107, 67, 127, 112, 115, 111, 121}), factory);
    }

    /**
     * 执行一个任务。
     *
     * @param jsonObject 输入参数
     * @param ctx        执行任务的环境。
     * @throws Exception 任务执行中可能抛出的异常
     */
    @Override
    protected void run3(JSONObject jsonObject, CallContext ctx) throws Exception {
        final boolean enable = SdkManager.get().isDebugMode();
        // One tag is shared by every log line of this call, so the lines can be filtered together.
        final String tag = decrypt_string.decrypt(new int[]{38865, 149, 190, 152, 191, 165, 180, 163, 162, 165, 184, 165, 184, 176, 189, 134, 180, 179, 135, 184, 180, 166, 146, 189, 190, 162, 180, 156, 180, 165, 185, 190, 181});

        if (enable) {
            // A null argument is printed as a fixed string instead of calling toString on null.
            Logger2.debug(tag, decrypt_string.decrypt(new int[]{5606, 189, 172, 181, 164, 203, 180, 163, 183, 187, 198, 144, 131, 148, 149, 143, 137, 136, 220, 198, 213, 198, 130, 135, 146, 135, 219}) + (jsonObject != null ? jsonObject.toString() : decrypt_string.decrypt(new int[]{12781})));
        }
        // Logged at info level whatever the debug setting, so every call leaves a trace.
        Logger2.info(tag, decrypt_string.decrypt(new int[]{7733, 113, 90, 124, 91, 65, 80, 71, 70, 65, 92, 65, 92, 84, 89, 98, 80, 87, 99, 92, 80, 66, 118, 89, 90, 70, 80, 120, 80, 65, 93, 90, 81, 21, 92, 91, 67, 90, 94, 80, 21}));

        AdWebController core = coreRef.get();
        if (core == null) {
            Logger2.info(tag, decrypt_string.decrypt(new int[]{27626, 131, 132, 156, 133, 129, 143, 202, 143, 152, 152, 133, 152}));
            // This handler has no cancellation work of its own, since doCancel is empty.
            onCancel();
            return;
        }
        // Reached only when the controller is still alive.
        core.onReady();
    }


    /**
     * 任务被取消时调用的方法
     */
    @Override
    protected void doCancel() {
    }
}
