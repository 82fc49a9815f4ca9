package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;

import java.util.Map;

/**
 * Opens the dialer with the end card's phone number.
 */
@Injectable
public class CallAction implements CommandHandler {

    @Param(key = "context")
    private Context context;
    @Param(key = "phone_number")
    private String phoneNumber;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            action.onFail(task);
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            action.onFail(task);
            return false;
        }
        action.onSuccess(task);
        return true;
    }
}
