package com.bytedance.sdk.component.bridge;

/**
 * A JS method answered synchronously: invoke's result is sent back to the page at once.
 */
public abstract class ReporterManager<P, R> extends ActivityTracker<P, R> {

    protected abstract R invoke(P param, CallContext context) throws Exception;
}
