package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import android.content.Context;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.download.RewardControllerFactory;

import java.util.Map;

/**
 * Runs the ad's click from the end card: the ad's download controller handles it with the
 * request's parameters as the click options.
 */
@Injectable
public class ClickAction implements CommandHandler {

    @Param(key = "context")
    private Context context;
    @Param(key = "material_meta")
    private AdModel materialMeta;
    @Param(key = "tag")
    private String tag;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (context == null || materialMeta == null) {
            action.onFail(task);
            return false;
        }
        RewardControllerFactory.create(context, materialMeta, tag).handle(materialMeta, param);
        action.onSuccess(task);
        return true;
    }
}
