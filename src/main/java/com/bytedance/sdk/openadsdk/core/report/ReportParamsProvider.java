package com.bytedance.sdk.openadsdk.core.report;

import android.content.Context;

import com.bytedance.sdk.component.stats.api.RequestConfig;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;

/**
 * The request settings the event uploader runs with (EventConfig.getRequestConfig): the SDK's
 * context, under the uploader's default limits.
 */
class ReportParamsProvider extends RequestConfig {
    static final ReportParamsProvider INSTANCE = new ReportParamsProvider();

    @Override
    public Context getContext() {
        return AppContextHolder.getContext();
    }
}
