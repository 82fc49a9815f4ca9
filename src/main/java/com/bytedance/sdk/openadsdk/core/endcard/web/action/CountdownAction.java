package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.openadsdk.core.AdWebController;

import java.util.Map;

/**
 * Passes the end card's countdown to the page: the remaining seconds go out as an event through
 * the web controller.
 */
@Injectable
public class CountdownAction implements CommandHandler {

    @Param(key = "web_controller")
    private AdWebController webController;
    @Param(key = "count_down")
    private int countDown;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (webController == null) {
            action.onFail(task);
            return false;
        }
        try {
            org.json.JSONObject data = new org.json.JSONObject();
            data.put("count_down", countDown);
            webController.sendEvent("count_down", data);
        } catch (org.json.JSONException e) {
            action.onFail(task);
            return false;
        }
        action.onSuccess(task);
        return true;
    }
}
