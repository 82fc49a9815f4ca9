/*
 * Shows a permission popup for an ad and reports the user's choice. execute registers a callback
 * under adId, asks TTDelegateActivity to show the popup, and marks the request successful straight
 * away, before the user answers. When the popup later reports a result, the injected listener is
 * told first. A network request is then sent to the confirm, deny or cancel URL with the ad
 * model's JSON as the body. Without a listener, results are dropped and no request is made.
 */
package com.bytedance.sdk.openadsdk.core.endcard.web;

import android.content.Context;
import android.text.TextUtils;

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
 * 权限弹窗
 */
@Injectable
public class PermissionPopupAction implements CommandHandler {

    @Param(key = "context")
    private Context context;
    /**
     * The same id is used to register the callback and to show the popup.
     */
    @Param(key = "ad_id")
    private String adId;
    @Param(key = "material_meta")
    private AdModel materialMeta;
    @Param(key = "app_manage_model")
    private String appManageModel;
    /**
     * A null listener makes every callback return early, so no event is sent.
     */
    @Param(key = "permission_popup_listener")
    private DelegateLauncher.LaunchCallback permissionPopupListener;
    /**
     * Target URL for onOpen; null or empty sends nothing.
     */
    @Param(key = "confirm_event")
    private String confirmEvent;
    /**
     * Target URL for onFail; null or empty sends nothing.
     */
    @Param(key = "deny_event")
    private String denyEvent;
    /**
     * Target URL for onClose; null or empty sends nothing.
     */
    @Param(key = "cancel_event")
    private String cancelEvent;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        // Registration comes before the show call, so the callback exists by the time a result can
        // be delivered.
        DelegateLauncher.registerCallback(adId, buildListener());
        TTDelegateActivity.showPermissionPopup(context, adId, appManageModel);
        // Success means only that the popup was requested; the answer arrives through the
        // callback, and execute always returns true.
        action.onSuccess(task);
        return true;
    }

    // Forwards each popup result to the injected listener and then sends the matching event
    private DelegateLauncher.LaunchCallback buildListener() {
        // The outer fields are read when each result arrives, not when this object is created.
        return new DelegateLauncher.LaunchCallback() {
            @Override
            public void onOpen() {
                if (permissionPopupListener == null) return;
                permissionPopupListener.onOpen();
                // If the listener throws, this request is never sent, because the listener runs
                // first.
                sendEvent(confirmEvent);
            }

            @Override
            public void onFail() {
                if (permissionPopupListener == null) return;
                permissionPopupListener.onFail();
                sendEvent(denyEvent);
            }

            @Override
            public void onClose() {
                if (permissionPopupListener == null) return;
                permissionPopupListener.onClose();
                sendEvent(cancelEvent);
            }
        };
    }

    private void sendEvent(String url) {
        // Stops when the ad model is missing or the URL is null or empty, for example a denyEvent
        // of "".
        if (materialMeta == null || TextUtils.isEmpty(url)) {
            return;
        }
        final Map<String, Object> param = new HashMap<>();
        // The request params hold the ad model and the context under two fixed keys; the body is
        // the model's JSON.
        param.put(decrypt_string.decrypt(new int[]{5124, 105, 101, 112, 97, 118, 109, 101, 104, 91, 105, 97, 112, 101}), materialMeta);
        param.put(decrypt_string.decrypt(new int[]{10527, 124, 112, 113, 107, 122, 103, 107}), context);
        // Built and executed here with no handler, so the response and any failure go unread.
        new NetworkRequest2(url)
                .setData(materialMeta.toJson())
                .setParams(param)
                .build()
                .execute();
    }
}
