/*
 * Sets an interaction area on the controller's InteractComponent in response to script. register
 * installs two instances that share the model and controller, and each stores the name it is
 * registered under as its action. run3 branches on that name. One action returns the component's
 * estimated area. The other takes the first rectangle from a payload array, compares it with the
 * estimate, then either applies a union or resets the area, and tells the controller with an adapt
 * or a revert event. Any other action, or the adjusting branch itself, replies with null.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.RequestManager;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.Rect2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractComponent;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交互区域控制处理器
 */
public class InteractionAreaHandler extends SyncHandler<JSONObject, JSONObject> {

    private AdModel adInfo;
    private AdWebController handler;
    /**
     * Registration name of this instance; run3 compares it with fixed names to pick its branch.
     */
    private String action;

    /**
     * 注册交互区域处理器，注册名即为动作名
     */
    public static void register(RequestManager requestManager, AdModel adInfo, AdWebController handler) {
        String firstAction;
        // The assignment inside the argument list runs before the constructor argument is
        // evaluated, so each instance stores exactly the name it is registered under.
        requestManager.add(firstAction = decrypt_string.decrypt(new int[]{29240, 95, 93, 76, 125, 75, 76, 81, 85, 89, 76, 93, 92, 113, 86, 76, 93, 74, 89, 91, 76, 81, 87, 86, 121, 74, 93, 89, 113, 86, 94, 87}), new InteractionAreaHandler(adInfo, handler, firstAction));
        String secondAction;
        requestManager.add(secondAction = decrypt_string.decrypt(new int[]{57425, 56, 63, 37, 52, 35, 48, 50, 37, 56, 62, 63, 16, 35, 52, 48, 24, 63, 55, 62}), new InteractionAreaHandler(adInfo, handler, secondAction));
    }

    public InteractionAreaHandler(AdModel adInfo, AdWebController customWebChromeClient, String action) {
        this.adInfo = adInfo;
        this.handler = customWebChromeClient;
        this.action = action;
    }

    @Override
    public JSONObject run3(JSONObject jsonObject, CallContext callContext) throws Exception {
        // If this is null, the query branch returns null, and the adjusting branch changes nothing
        // and sends no event.
        InteractComponent interactComponent = this.handler.getInteractComponent();

        // A non-matching action falls through to the query check below. A matching action runs the
        // area adjustment.
        if (!action.equals(decrypt_string.decrypt(new int[]{47201, 8, 15, 21, 4, 19, 0, 2, 21, 8, 14, 15, 32, 19, 4, 0, 40, 15, 7, 14}))) {
            if (action.equals(decrypt_string.decrypt(new int[]{29964, 107, 105, 120, 73, 127, 120, 101, 97, 109, 120, 105, 104, 69, 98, 120, 105, 126, 109, 111, 120, 101, 99, 98, 77, 126, 105, 109, 69, 98, 106, 99}))
                    && interactComponent != null) {
                return interactComponent.getEstimatedInteractionAreaInfo();
            }
        } else {
            // 响应范围
            JSONArray easyPalyAreaArray = jsonObject.optJSONArray(decrypt_string.decrypt(new int[]{34975, 254, 237, 250, 254, 236}));

            // 提取第一个区域，并取组件预估的区域
            Rect2 easyPlayRect = null;
            Rect2 estimatedRect = null;
            // Only element 0 is used. An absent or empty array leaves both rectangles null.
            if (easyPalyAreaArray != null && easyPalyAreaArray.length() >= 1) {
                JSONObject easyPalyAreaJson = easyPalyAreaArray.getJSONObject(0);
                if (easyPalyAreaJson != null) {
                    easyPlayRect = Rect2.fromJson(easyPalyAreaJson);
                    if (interactComponent != null) {
                        interactComponent.setEasyPlayInteractionAreaInfo(easyPlayRect);
                        // The estimate is taken only after the first rectangle has been set on the
                        // component, so estimatedRect stays null whenever no rectangle was parsed.
                        JSONObject estimatedArea = interactComponent.getEstimatedInteractionAreaInfo();
                        estimatedRect = Rect2.fromJson(estimatedArea);
                    }
                }
            }

            // Minimum share of the easy-play rectangle that must overlap the estimate. The
            // comparison below is strict, so a ratio of exactly 0.8 reverts.
            final double MAX_ESTIMATED_PR_THRESHOLD = 0.8;

            final String ADAPT = decrypt_string.decrypt(new int[]{11112, 11, 9, 6, 37, 9, 3, 13, 62, 1, 27, 1, 9, 10, 4, 13});

            // With no estimate, the easy-play rectangle combined with null is applied with factor
            // 1.0, and an adapt event is sent.
            if (estimatedRect == null) {
                if (interactComponent != null) {
                    Rect2 unionArea = Rect2.union(null, easyPlayRect);
                    interactComponent.applyInteractionArea(unionArea, 1.0);
                    handler.notifyEvent(ADAPT, null);
                }
            } else {
                final String REVERT = decrypt_string.decrypt(new int[]{2464, 197, 216, 208, 210, 197, 211, 211, 247, 197, 194, 214, 201, 197, 215, 242, 197, 195, 217, 195, 204, 197});
                // A non-null estimate is only set while interactComponent is non-null, so the
                // calls below need no null check.
                if (easyPlayRect == null) {
                    // 恢复原始区域
                    interactComponent.applyInteractionArea(null, -1.0);
                    interactComponent.resetInteractionArea();

                    handler.notifyEvent(REVERT, null);
                } else {
                    // 交集区域
                    double intersectionArea = Rect2.intersectionArea(estimatedRect, easyPlayRect);
                    double easyPlayArea = easyPlayRect.width * easyPlayRect.height;
                    double estimatedArea = estimatedRect.width * estimatedRect.height;

                    // A zero-area estimate would make the factor below divide by zero, so the
                    // union is applied with factor 1.0 instead.
                    if (estimatedArea == 0.0) {
                        Rect2 unionArea = Rect2.union(estimatedRect, easyPlayRect);
                        interactComponent.applyInteractionArea(unionArea, 1.0);
                        handler.notifyEvent(ADAPT, null);
                    } else if (easyPlayArea == 0.0) {
                        interactComponent.applyInteractionArea(null, -1.0);
                        interactComponent.resetInteractionArea();

                        handler.notifyEvent(REVERT, null);
                    } else {
                        // 交集占响应区域的比例
                        double errorRate = intersectionArea / easyPlayArea;

                        boolean estimatedInteractionValid = errorRate > MAX_ESTIMATED_PR_THRESHOLD;

                        String logInfo = decrypt_string.decrypt(new int[]{6609, 144, 235}) + estimatedArea
                                + decrypt_string.decrypt(new int[]{27651, 35, 65, 57}) + easyPlayArea
                                + decrypt_string.decrypt(new int[]{64527, 47, 96, 53}) + intersectionArea
                                + decrypt_string.decrypt(new int[]{16568, 152, 234, 130}) + errorRate;
                        Logger2.info(decrypt_string.decrypt(new int[]{20635, 227, 254, 250, 232, 226}), logInfo);

                        if (!estimatedInteractionValid) {
                            // 恢复原始区域
                            interactComponent.applyInteractionArea(null, -1.0);
                            interactComponent.resetInteractionArea();

                            handler.notifyEvent(REVERT, null);
                        } else {
                            Rect2 unionArea = Rect2.union(estimatedRect, easyPlayRect);
                            // The factor is the overlap's relative difference from the estimate.
                            // For example, an estimate of 6000 and an overlap of 4500 give (4500 -
                            // 6000) / 6000 = -0.25.
                            interactComponent.applyInteractionArea(unionArea, (intersectionArea - estimatedArea) / estimatedArea);
                            handler.notifyEvent(ADAPT, null);
                        }
                    }
                }
            }
        }
        return null;
    }

}
