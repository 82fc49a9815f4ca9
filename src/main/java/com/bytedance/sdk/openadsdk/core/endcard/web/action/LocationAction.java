package com.bytedance.sdk.openadsdk.core.endcard.web.action;

import android.content.Context;

import com.bytedance.sdk.component.command.request.handler.CommandHandler;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.annotation.Injectable;
import com.bytedance.sdk.component.workflow.annotation.Param;
import com.bytedance.sdk.openadsdk.core.device.LocationHelper;
import com.bytedance.sdk.openadsdk.core.device.LocationInfo;

import java.util.Map;

/**
 * Answers the end card with the device's last known location (latitude, longitude); fails when
 * none is known.
 */
@Injectable
public class LocationAction implements CommandHandler {

    @Param(key = "context")
    private Context context;

    @Override
    public boolean execute(Map<String, Object> param, Map<String, Object> task, Request2 action) {
        LocationInfo location = context == null ? null : LocationHelper.getLocation(context);
        if (location == null) {
            action.onFail(task);
            return false;
        }
        task.put("latitude", location.latitude);
        task.put("longitude", location.longitude);
        action.onSuccess(task);
        return true;
    }
}
