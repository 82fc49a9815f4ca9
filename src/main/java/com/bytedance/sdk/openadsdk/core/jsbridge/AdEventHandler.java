/*
 * Turns a JSON ad event from page script into an AdModel and dispatches it to
 * AdWebController.handleAdEvent, together with a view-type integer, then replies with a code of
 * 200. Each task made by the registered factory holds the same controller weakly. If the parsed
 * model has no AdMeta, run3 rebuilds it from the banner data's context JSON before dispatch. When
 * the controller is gone the task cancels. When the payload is null or no model can be parsed, the
 * call ends with no dispatch and no reply.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.Task2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdMeta;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.banner.BannerData;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 广告事件处理器
 * 处理JS传递的广告事件数据
 */
public class AdEventHandler extends Task2<JSONObject, JSONObject> {

    /**
     * Weak, so a pending task does not keep the controller reachable after it is released
     * elsewhere.
     */
    private WeakReference<AdWebController> adRef;

    /**
     * 注册广告事件处理器
     */
    public static void register(RequestManager requestManager, AdWebController adWebController) {
        requestManager.add(decrypt_string.decrypt(new int[]{21666, 193, 205, 207, 207, 205, 204, 225, 205, 204, 212, 199, 208, 214}), new Factory() {
            @Override
            public Task2 create() {
                return new AdEventHandler(adWebController);
            }
        });
    }

    public AdEventHandler(AdWebController adWebController) {
        this.adRef = new WeakReference<>(adWebController);
    }

    @Override
    protected void run3(JSONObject jsonObject, CallContext callContext) throws Exception {
        // 调试日志
        if (SdkManager.getInstance().isDebugMode()) {
            // Logged only in debug mode: the payload text, or a fixed fallback string when the
            // payload is null, is appended to a prefix.
            String logMsg = decrypt_string.decrypt(new int[]{27489, 58, 43, 50, 35, 76, 51, 36, 48, 60, 65, 23, 4, 19, 18, 8, 14, 15, 91, 65, 82, 65, 5, 0, 21, 0, 92}) + (jsonObject != null ? jsonObject.toString() : decrypt_string.decrypt(new int[]{33987}));
            Logger2.debug(decrypt_string.decrypt(new int[]{392, 219, 237, 230, 236, 203, 231, 229, 229, 237, 250, 235, 237, 196, 233, 230, 236, 225, 230, 239, 216, 233, 239, 237, 197, 237, 252, 233}), logMsg);
        }

        // With no reference set at all, the method returns without cancelling and without a reply.
        if (null == adRef) {
            return;
        }

        final AdWebController adWebController = adRef.get();
        // The controller was collected, so the task is cancelled rather than left waiting.
        if (null == adWebController) {
            onCancel();
            return;
        }

        // A null payload ends the call before onResult, so the script gets no reply.
        if (null == jsonObject) {
            return;
        }

        // 1.解析出广告的model
        AdModel adModel = AdModelFactory.parse(jsonObject);
        // optInt returns -1 when the key is missing or not numeric, and that value is passed to
        // handleAdEvent unchanged.
        int adWebViewType = jsonObject.optInt(decrypt_string.decrypt(new int[]{8536, 50, 7, 52, 49, 46, 61, 7, 43, 57, 57, 43, 7, 40, 57, 42, 57, 53, 7, 49, 54, 44, 61, 42, 57, 59, 44, 49, 55, 54, 7, 44, 33, 40, 61}), -1);

        if (null == adModel) {
            return;
        }

        // Fallback for models without metadata. If the banner data or its context JSON is null,
        // the model is dispatched without AdMeta.
        if (adModel.getAdMeta() == null) {
            BannerData bannerData = adModel.getBannerData();
            if (bannerData != null) {
                JSONObject contextJson = bannerData.getContextJson();
                if (contextJson != null) {
                    AdMeta adMeta = AdMeta.parse(contextJson);
                    adModel.setAdMeta(adMeta);
                }
            }
        }
        // 2. 事件派发
        adWebController.handleAdEvent(adModel, adWebViewType);
        // 3. 给JS的response
        try {
            JSONObject responseData = new JSONObject();
            // If put or onResult throws, the exception message is logged and no reply is sent, but
            // the event has already been dispatched.
            responseData.put(decrypt_string.decrypt(new int[]{51784, 43, 39, 44, 45}), 200);
            onResult(responseData);
        } catch (Exception exception) {
            Logger2.info(decrypt_string.decrypt(new int[]{17169, 105, 116, 112, 98, 104}), exception.getMessage());
        }
    }

    @Override
    protected void doCancel() {

    }
}
