package com.bytedance.sdk.openadsdk.event.task;

import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;

/**
 * Builds one report when the reporter gets to it (off the caller's thread), so the report sees the
 * values of that moment.
 */
public interface ReportCallable {
    JsonSerializable call() throws Exception;
}
