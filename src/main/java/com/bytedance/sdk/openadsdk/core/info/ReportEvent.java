package com.bytedance.sdk.openadsdk.core.info;

import com.bykv.vk.openvk.api.proto.Result;

/**
 * What an info handler's collection run produced, handed to its CounterHandler callback.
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
