package com.bytedance.sdk.openadsdk.core.report.handler;

import com.bytedance.sdk.openadsdk.event.task.ReportCallable;

/**
 * Takes one report task: builds it from the callable and queues it under the event key, sampled
 * unless applySampling is false. sendTask is the name EventReporter2 hands tasks over with.
 */
public interface ReportHandler {
    void handle(ReportCallable callable, String eventKey, boolean applySampling);

    default void sendTask(ReportCallable callable, String eventKey, boolean applySampling) {
        handle(callable, eventKey, applySampling);
    }
}
