/*
 * Opens the ad's detail for a controller. register adds a factory that builds a new handler for
 * each call. run3 follows the weak controller reference to its ad model, then passes that model
 * and the call's context to DelegateLauncher.reportAndLaunch. A missing reference, controller or
 * model ends the call silently, and the JSON argument is never read.
 */
package com.bytedance.sdk.openadsdk.dr.bridge;

import android.content.Context;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OpenDetailHandler extends Task2<JSONObject, JSONObject> {

    /**
     * Weak, so a pending bridge call does not keep the controller from being collected.
     */
    private WeakReference<AdWebController> coreRef;

    public OpenDetailHandler(AdWebController controller) {
        this.coreRef = new WeakReference<>(controller);
    }

    public static void register(RequestManager rm, final AdWebController controller) {
        rm.add(decrypt_string.decrypt(new int[]{29929, 134, 153, 140, 135, 185, 155, 128, 159, 136, 138, 144}), new Factory() {
            @Override
            public Task2 create() {
                return new OpenDetailHandler(controller);
            }
        });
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
        WeakReference<AdWebController> coreRef = this.coreRef;
        if (coreRef == null) {
            return;
        }
        AdWebController controller = coreRef.get();
        if (controller == null) {
            return;
        }
        // Without a model there is nothing to report or launch, so the call returns before the
        // context is read.
        AdModel dynamicRoot = controller.getAdModel();
        if (dynamicRoot == null) {
            return;
        }
        // The context comes from the bridge call, not from the controller.
        Context context = ctx.getContext();
        DelegateLauncher.reportAndLaunch(context, dynamicRoot);
    }


    /**
     * 任务被取消时调用的方法
     */
    @Override
    protected void doCancel() {

    }
}
