package com.bytedance.sdk.component.bridge;

/**
 * A JS method that gets the raw call and answers later through the sink.
 */
public abstract class ReportSender<P, R> extends ActivityTracker<P, R> {

    protected abstract void send(ConfigInfo call, ResponseSink sink) throws Exception;
}
