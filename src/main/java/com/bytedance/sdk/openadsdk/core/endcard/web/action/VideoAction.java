package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.openadsdk.core.AdWebController;

import java.util.Map;

/**
 * Resumes the ad's video from the end card through its web controller.
 */
@Injectable
public class VideoAction implements CommandHandler {

    @Param(key = "web_controller")
    private AdWebController webController;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (webController == null) {
            action.onFail(task);
            return false;
        }
        webController.resumeVideo();
        action.onSuccess(task);
        return true;
    }
}
