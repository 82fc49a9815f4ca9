/*
 * Forwards a JSON payload from page script to an AdWebController. register adds a factory to the
 * RequestManager, and every task it creates holds the same controller only through a weak
 * reference. run3 passes the payload to handleData, or calls onCancel when the controller has
 * already been collected.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 广告数据处理器
 * 将JS传递的数据转交给控制器
 */
public class AdDataHandler extends Task2<JSONObject, JSONObject> {

    /**
     * Weak, so a bridge task does not keep the controller reachable; get() returns null once it is
     * collected.
     */
    private WeakReference<AdWebController> handlerRef;

    /**
     * 注册广告数据处理器
     */
    public static void register(RequestManager requestManager, AdWebController handler) {
        requestManager.add(decrypt_string.decrypt(new int[]{34102, 88, 83, 65, 117, 90, 95, 85, 93, 115, 64, 83, 88, 66}), new Factory() {
            @Override
            public Task2 create() {
                return new AdDataHandler(handler);
            }
        });
    }

    public AdDataHandler(AdWebController handler) {
        this.handlerRef = new WeakReference<>(handler);

    }

    @Override
    protected void run3(JSONObject jsonObject, CallContext callContext) throws Exception {
        AdWebController handler = this.handlerRef.get();
        if (handler == null) {
            // The controller is gone, so the task cancels itself and sends no data and no result.
            onCancel();
            return;
        } else {
            handler.handleData(jsonObject);
        }
    }

    @Override
    protected void doCancel() {

    }
}
