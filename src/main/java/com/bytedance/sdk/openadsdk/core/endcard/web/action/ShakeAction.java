package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.openadsdk.core.AdWebController;

import java.util.Map;

/**
 * Tells the page the device was shaken (the end card's shake interaction).
 */
@Injectable
public class ShakeAction implements CommandHandler {

    @Param(key = "web_controller")
    private AdWebController webController;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (webController == null) {
            action.onFail(task);
            return false;
        }
        webController.sendEvent("shake", new org.json.JSONObject());
        action.onSuccess(task);
        return true;
    }
}
