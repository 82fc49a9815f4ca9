package com.bytedance.sdk.component.adexpress.render;

/**
 * The host's report of a render failure: code and reason.
 */
public interface RenderReporter {
    void report(int code, String reason);
}
