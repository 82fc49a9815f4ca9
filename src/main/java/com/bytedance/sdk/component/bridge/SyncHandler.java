package com.bytedance.sdk.component.bridge;

/**
 * A synchronous JS method whose handlers answer in run3 (see ReporterManager).
 */
public abstract class SyncHandler<P, R> extends ReporterManager<P, R> {

    public abstract R run3(P param, CallContext context) throws Exception;

    @Override
    protected final R invoke(P param, CallContext context) throws Exception {
        return run3(param, context);
    }
}
