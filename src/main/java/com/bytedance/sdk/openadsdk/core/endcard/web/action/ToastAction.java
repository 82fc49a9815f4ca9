package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;

import java.util.Map;

/**
 * Shows the end card's text as a short toast.
 */
@Injectable
public class ToastAction implements CommandHandler {

    @Param(key = "context")
    private Context context;
    @Param(key = "text")
    private String text;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (context == null || TextUtils.isEmpty(text)) {
            action.onFail(task);
            return false;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        action.onSuccess(task);
        return true;
    }
}
