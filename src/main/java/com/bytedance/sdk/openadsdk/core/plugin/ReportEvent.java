package com.bytedance.sdk.openadsdk.core.plugin;

import com.bykv.vk.openvk.api.proto.Result;

/**
 * What a plugin hands back for a call: the task result (success, code, message, values).
 */
public class ReportEvent {
    private final Result result;

    public ReportEvent(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
