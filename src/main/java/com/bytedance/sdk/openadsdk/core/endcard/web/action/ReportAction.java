package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.component.oe.request.NetworkRequest2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the end card's event URL with the ad's data, as the popup actions send theirs.
 */
@Injectable
public class ReportAction implements CommandHandler {

    @Param(key = "context")
    private Context context;
    @Param(key = "material_meta")
    private AdModel materialMeta;
    @Param(key = "url")
    private String url;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (materialMeta == null || TextUtils.isEmpty(url)) {
            action.onFail(task);
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("material_meta", materialMeta);
        params.put("context", context);
        new NetworkRequest2(url).setData(materialMeta.toJson()).setParams(params).build().execute();
        action.onSuccess(task);
        return true;
    }
}
