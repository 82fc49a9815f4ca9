/*
 * Holds the result of a task once: the first call to succeed or fail stores the outcome and runs
 * every callback queued so far, and later completions are ignored. A callback added after
 * completion runs at once. Each callback is wrapped so that it runs through the Executor given
 * with it. A throwable from that executor or from the callback is reported rather than passed to
 * the caller. The outcome is set under lock, and the fields are volatile so readers can check them
 * without locking.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class Promise {
    /**
     * Posts work to the UI thread through the SDK utility. SAME_THREAD_EXECUTOR instead runs it at
     * once, on whichever thread completes the promise or adds the callback.
     */
    public static final Executor MAIN_THREAD_EXECUTOR = AppLovinSdkUtils::runOnUiThread;
    public static final Executor SAME_THREAD_EXECUTOR = Runnable::run;

    private final Object lock = new Object();
    private final String tag;

    /**
     * Holds the wrappers from wrapCallback. They are added under lock only while the promise is
     * not completed, and complete runs them and then clears the list.
     */
    private final List callbacks = new ArrayList();
    private volatile boolean completed = false;
    private volatile boolean succeeded = false;
    private volatile Object successValue;
    private volatile Object failureValue;

    public interface ResultListener {
        void onComplete(boolean succeeded, Object success, Object failure);
    }

    public interface ErrorListener {
        void onError(Object failure);
    }

    /**
     * Creates a promise that has already succeeded, so any callback added to it runs at once.
     */
    public static Promise of(String tag, Object result) {
        return new Promise(tag).succeed(result);
    }

    public Promise(String tag) {
        this.tag = tag;
    }

    /**
     * Passes the throwable to Assertions. When an SDK instance exists, it also sends an error
     * event whose message ends with this promise's tag; with no instance, only Assertions sees the
     * throwable.
     */
    private void reportError(Throwable t) {
        Assertions.report(t);
        SdkCore sdk = SdkCore.instance;
        if (sdk != null) {
            MediationEventLogger eventLogger = sdk.getEventTracker();
            String msg = decrypt_string.decrypt(new int[]{
                    38232, 8, 42, 55, 53, 49, 43, 61, 27, 57, 52, 52, 58, 57, 59,
                    51, 98, 120
            }) + this.getTag();
            eventLogger.logErrorWithMessage(
                    decrypt_string.decrypt(new int[]{43103, 15, 45, 48, 50, 54, 44, 58}),
                    msg, t);
        }
    }

    /**
     * Only the first call stores values; the early return makes any later succeed or fail do
     * nothing. Callbacks run outside the lock, so a callback can add further callbacks or query
     * this promise without blocking. Once completed is true under lock, addCallback runs a new
     * wrapper itself instead of adding it to the list, so the list cannot change while it is
     * iterated.
     */
    private void complete(boolean success, Object successValue, Object failureValue) {
        synchronized(this.lock) {
            if (this.completed) {
                return;
            }
            this.successValue = successValue;
            this.failureValue = failureValue;
            this.succeeded = success;
            // completed is written last, so a reader that sees it as true also sees the values
            // stored before it, since all four fields are volatile.
            this.completed = true;
        }

        Iterator first = this.callbacks.iterator();
        while(first.hasNext()) {
            Runnable second = (Runnable)first.next();
            second.run();
        }

        this.callbacks.clear();
    }

    public Promise succeed(Object result) {
        this.complete(true, result, (Object)null);
        return this;
    }

    public Promise fail(Object result) {
        this.complete(false, (Object)null, result);
        return this;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public boolean isSucceeded() {
        return this.completed && this.succeeded;
    }

    public Object getOutcome() {
        // This is valid only after a failure. The check expects a completed, failed promise before
        // the failure value is returned.
        Assertions.check(this.completed && !this.succeeded);
        return this.failureValue;
    }

    public String getTag() {
        // With no tag, this falls back to Object.toString, which gives the class name and hash
        // code.
        return this.tag != null ? this.tag : super.toString();
    }

    /**
     * The outer try catches an executor that throws from execute. The inner try catches the
     * callback's own throwable on the executor's thread. The values are read from the fields when
     * the callback runs, which is always after completion.
     */
    private Runnable wrapCallback(final Executor executor, final ResultListener callback) {
        return () -> {
            try {
                executor.execute(() -> {
                    try {
                        callback.onComplete(Promise.this.succeeded, Promise.this.successValue, Promise.this.failureValue);
                    } catch (Throwable callbackError) {
                        this.reportError(callbackError);
                    }
                });
            } catch (Throwable executorError) {
                this.reportError(executorError);
            }
        };
    }

    public void addCallback(Executor executor, ResultListener callback) {
        Runnable runnable = this.wrapCallback(executor, callback);
        synchronized(this.lock) {
            if (!this.completed) {
                this.callbacks.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    public void addSuccessCallback(Executor executor, final Runnable callback) {
        // The success value is ignored, and a failed promise never runs the callback.
        this.addCallback(executor, (success, successValueX, failureValuex) -> {
            if (success) {
                callback.run();
            }
        });
    }

    public void addErrorCallback(Executor executor, final ErrorListener callback) {
        this.addCallback(executor, (success, successValuex, failureValue) -> {
            if (!success) {
                callback.onError(failureValue);
            }
        });
    }

    public String toString() {
        String outcome;
        if (!this.completed) {
            outcome = decrypt_string.decrypt(new int[]{
                    12995, 148, 162, 170, 183, 170, 173, 164
            });
        } else {
            outcome = this.succeeded
                    ? (new StringBuilder(decrypt_string.decrypt(new int[]{
                            55485, 238, 200, 222, 222, 216, 206, 206, 157, 144, 131, 157
                    }))).append(this.successValue).toString()
                    : (new StringBuilder(decrypt_string.decrypt(new int[]{
                            63361, 199, 224, 232, 237, 228, 229, 161, 172, 191, 161
                    }))).append(this.failureValue).toString();
        }

        StringBuilder msg = new StringBuilder(decrypt_string.decrypt(new int[]{
                27623, 183, 149, 136, 138, 142, 148, 130, 207
        }));
        msg.append(this.getTag()).append(decrypt_string.decrypt(new int[]{
                64377, 67, 89
        }));
        msg.append(outcome).append(decrypt_string.decrypt(new int[]{
                2097, 24
        }));
        return msg.toString();
    }

}
