package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import android.content.Context;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;

import java.util.Map;

/**
 * Shows the splash ad's popup for the ad; the answer reaches the injected listener through
 * DelegateLauncher, as the other popups do.
 */
@Injectable
public class SplashPopupAction implements CommandHandler {

    @Param(key = "context")
    private Context context;
    @Param(key = "ad_id")
    private String adId;
    @Param(key = "splash_popup_listener")
    private DelegateLauncher.LaunchCallback splashPopupListener;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (splashPopupListener != null) {
            DelegateLauncher.registerCallback(adId, splashPopupListener);
        }
        TTDelegateActivity.showSimpleDialog(context, adId);
        action.onSuccess(task);
        return true;
    }
}
