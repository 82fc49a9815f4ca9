package com.bytedance.sdk.component.bridge;

/**
 * A JS method answered synchronously: invoke's result is sent back to the page at once.
 */
public abstract class ReporterManager<P, R> extends ActivityTracker<P, R> {

    protected abstract R invoke(P param, CallContext context) throws Exception;

    /** The dispatcher's name for the call; the answer comes from invoke. */
    public R run3(P param, CallContext context) throws Exception {
        return invoke(param, context);
    }
}
