/*
 * Shows a function-description popup for an ad and relays the user's answer. execute registers a
 * callback under adId, asks TTDelegateActivity to show the popup, and reports success to the
 * request at once, so the workflow moves on before the user answers. Each later popup result goes
 * to the injected listener. If that listener exists, a network request is also sent to the URL in
 * the matching confirm, deny or cancel field, with the ad model's JSON as the body.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web;

import android.content.Context;

import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.oe.request.NetworkRequest2;
import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能说明弹窗
 */
@Injectable
public class FunctionDescPopupAction implements CommandHandler {

    @Param(key = "context")
    private Context context;
    /**
     * The same id is used both to register the callback and to show the popup.
     */
    @Param(key = "ad_id")
    private String adId;
    @Param(key = "material_meta")
    private AdModel materialMeta;
    @Param(key = "app_manage_model")
    private String appManageModel;
    /**
     * When null, the callback ignores every result, so no event request is sent either.
     */
    @Param(key = "function_desc_popup_listener")
    private DelegateLauncher.LaunchCallback functionDescPopupListener;
    /**
     * URL posted to when the popup reports onOpen; null or empty means no request.
     */
    @Param(key = "confirm_event")
    private String confirmEvent;
    /**
     * URL posted to on onFail; null or empty sends nothing.
     */
    @Param(key = "deny_event")
    private String denyEvent;
    /**
     * URL posted to on onClose; null or empty sends nothing.
     */
    @Param(key = "cancel_event")
    private String cancelEvent;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        // The callback is registered before the popup is asked to show, so it is already in place
        // when a result can come back.
        DelegateLauncher.registerCallback(adId, buildListener());
        TTDelegateActivity.showFunctionDescPopup(context, adId, appManageModel);
        // Success is reported right after the show call, not after the user answers, and execute
        // always returns true.
        action.onSuccess(task);
        return true;
    }

    // Forwards each popup result to the injected listener and then sends the matching event
    private DelegateLauncher.LaunchCallback buildListener() {
        // The anonymous class reads the outer fields when a result arrives, not when it is built.
        return new DelegateLauncher.LaunchCallback() {
            @Override
            public void onOpen() {
                if (functionDescPopupListener == null) return;
                functionDescPopupListener.onOpen();
                // The listener runs first, so an exception thrown by the listener would stop the
                // event request.
                sendEvent(confirmEvent);
            }

            @Override
            public void onFail() {
                if (functionDescPopupListener == null) return;
                functionDescPopupListener.onFail();
                sendEvent(denyEvent);
            }

            @Override
            public void onClose() {
                if (functionDescPopupListener == null) return;
                functionDescPopupListener.onClose();
                sendEvent(cancelEvent);
            }
        };
    }

    private void sendEvent(String url) {
        // Returns without a request when there is no ad model or no URL; for example, a
        // cancelEvent of "" sends nothing.
        if (materialMeta == null || url == null || url.isEmpty()) return;
        final Map<String, Object> param = new HashMap<>();
        // The params carry the ad model and the context under two fixed keys, and the body is the
        // model's JSON form.
        param.put(decrypt_string.decrypt(new int[]{60844, 193, 205, 216, 201, 222, 197, 205, 192, 243, 193, 201, 216, 205}), materialMeta);
        param.put(decrypt_string.decrypt(new int[]{19581, 30, 18, 19, 9, 24, 5, 9}), context);
        // The request is built and executed here, and nothing reads its result.
        new NetworkRequest2(url)
                .setData(materialMeta.toJson())
                .setParams(param)
                .build()
                .execute();
    }
}
