/*
 * Fails a Promise with a given payload after a delay, unless the promise has already completed;
 * the task is scheduled on the task manager's TIMEOUT level.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class WeakDelayedTask extends BaseTask
{

    /**
     * The promise is held weakly so a pending timeout does not keep it alive. If the promise has
     * been collected, run does nothing.
     */
    private final WeakReference targetRef;
    private final Object payload;

    protected WeakDelayedTask(final Promise promise, Object payload, String taskTag, SdkCore sdk)
    {
        super(taskTag, sdk);

        this.targetRef = new WeakReference(promise);
        this.payload = payload;
    }

    public static void schedule(long delayMillis, Promise promise, Object payload, String tag, SdkCore sdk)
    {
        // A zero or negative delay schedules nothing, so the promise never gets this timeout
        // failure.
        if ( delayMillis <= 0 )
        {
            return;
        }

        WeakDelayedTask task = new WeakDelayedTask(promise, payload, tag, sdk);
        sdk.getTaskManager().schedule(task, TaskDispatcher.Level2.TIMEOUT, delayMillis);
    }

    // Fails the promise with the payload if it is still alive and not yet completed.
    @Override
    public void run()
    {
        Promise promise = (Promise) targetRef.get();
        if ( promise != null && !promise.isCompleted() )
        {
            sdk.getLogger();
            if ( Logger2.isDebugEnabled() )
            {
                // The debug message names the promise's tag and the payload about to be passed to
                // fail.
                sdk.getLogger().logInfoMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{65439, 222, 235, 235, 250, 242, 239, 235, 246, 241, 248, 191, 235, 240, 191, 235, 246, 242, 250, 240, 234, 235, 191, 239, 250, 241, 251, 246, 241, 248, 191, 235, 254, 236, 244, 191})).append(promise.getTag()).append(decrypt_string.decrypt(new int[]{60675, 35, 116, 106, 119, 107, 35})).append(payload).toString());
            }

            promise.fail(payload);
        }
    }
}
