/*
 * Handles replies to statistics requests. onResult passes each non-null response to
 * ApiClient.parseResponse. onSuccess records the HTTP result, then may forward a number from the
 * reply as a StatEvent. That happens only if the number is present under a decoded key, stat
 * sending is enabled and a sender exists. onError records the result only.
 */
package com.efs.sdk.base.core.net;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.ActivityTracker;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

import java.util.Map;

/**
 * 专门解析 Wa 统计的返回信息
 */
public final class WaStatListener extends AbsHttpListener {

    /**
     * 获取网络监听者
     * @return Http 监听者实例
     */
    public static WaStatListener getInstance() {
        // Lazy holder singleton: the instance is built on the first call.
        return InstanceHolder.instance;
    }

    @Override
    public final void onResult(Task task, Object resp) {
        HttpResponse response = (HttpResponse) resp;
        if (response != null) {
            // Unlike HttpCallbackListener, the task is not read here, so nothing from it is merged
            // into extra.
            ApiClient.getInstance().parseResponse(response);
        }
    }

    /**
     * 建议单例
     */
    private WaStatListener() {
    }
    static final class InstanceHolder {
        private static final WaStatListener instance = new WaStatListener();
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        reportResponse(response);

        Map<String, String> extra = response.extra;
        final String key = decrypt_string.decrypt(new int[]{14475, 232, 253, 238, 249});
        // An absent or empty value sends no event. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (extra.containsKey(key)) {
            final String interval = response.extra.get(key);
            if (!TextUtils.isEmpty(interval)) {
                final int pulse = Integer.parseInt(interval);
                ActivityTracker tracker = ActivityTracker.Holder.getInstance();
                // Both checks must pass: no sender, or statistics disabled in the global
                // environment, means the parsed value is dropped.
                if (tracker.statSender != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                    String appId = tracker.envInfo.appId;
                    String category = decrypt_string.decrypt(new int[]{10055, 34, 33, 52, 24, 36, 40, 53, 34});
                    String action = decrypt_string.decrypt(new int[]{14097, 114, 126, 127, 119, 120, 118, 78, 114,
                            126, 103, 116, 99, 112, 118, 116});
                    StatEvent event = new StatEvent(category, action, appId);
                    // The event stores the parsed number under the same key it was read from.
                    event.put(key, pulse);
                    tracker.statSender.send(event);
                }
            }
        }
    }

    @Override
    public final void onError(HttpResponse response) {
        // A null response is neither recorded nor otherwise handled.
        if (response == null) {
            return;
        }

        reportResponse(response);
    }

    private static void reportResponse(HttpResponse response) {

        ActivityTracker.Holder.getInstance().recordHttpResult(String.valueOf(response.getHttpCode()),
                response.getBizCode(), response.getReqUrl());
    }

}
