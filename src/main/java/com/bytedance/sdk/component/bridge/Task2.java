/*
 * Base for asynchronous bridge tasks that deliver at most one outcome. start stores the call
 * context and callback and hands control to run3, and the subclass later reports through onResult,
 * onError or onCancel. The first report, or stop, clears the private active flag, which nothing
 * sets back. Later reports are then rejected by isActive: they throw while logging is on and are
 * dropped otherwise.
 */
package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

/**
 * 可生命周期管理的异步任务抽象类
 */
public abstract class Task2<P, R> extends ActivityTracker<P, R> {

    private CallContext executor;
    private Callback2 callback;
    private boolean active = true;

    protected final void onResult(R result) {
        if (isActive()) {
            // callback is set only in start, so reporting before start fails with a
            // NullPointerException.
            callback.onSuccess(result);
            reset();
        }
    }

    protected final void onError(Throwable error) {
        if (isActive()) {
            callback.onError(error);
            reset();
        }
    }

    protected final void onCancel() {
        // Cancellation reaches the callback as an error with a null Throwable.
        onError(null);
    }

    protected void reset() {
        active = false;
        // callback is kept, but active stays false, so it is never invoked again.
        executor = null;
    }

    void start(P param, CallContext called, Callback2 callback) throws Exception {
        this.executor = called;
        this.callback = callback;
        run3(param, called);
    }

    void stop() {
        // doCancel runs before reset, so a result reported from inside doCancel is still
        // delivered.
        doCancel();
        reset();
    }

    private boolean isActive() {
        if (active) {
            return true;
        }
        Logger2.rethrowIfEnabled(new IllegalStateException(decrypt_string.decrypt(new int[]{49076, 254, 199, 214, 148, 213, 199, 205, 218, 215, 148, 215, 213, 216, 216, 148, 213, 216, 198, 209, 213, 208, 205, 148, 210, 221, 218, 221, 199, 220, 209, 208, 142, 148}) + getName() + decrypt_string.decrypt(new int[]{38313, 133, 137, 193, 200, 218, 193, 202, 198, 205, 204, 147, 137}) + hashCode()));
        return false;
    }

    protected abstract void run3(P param, CallContext called) throws Exception;

    protected abstract void doCancel();

    interface Callback2 {

        void onSuccess(Object result);

        void onError(Throwable error);
    }

    public interface Factory {
        Task2 create();
    }

}
