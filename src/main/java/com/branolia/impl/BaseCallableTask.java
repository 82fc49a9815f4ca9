/*
 * Holds the common state for SDK tasks that return a result through Callable: a log tag, the SDK
 * core and its logger, the application context, and a cancellation flag that subclasses consult
 * around their call() work.
 */
package com.branolia.impl;

import android.content.Context;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseCallableTask implements Callable
{
    protected final String tag;
    /**
     * An AtomicBoolean, so a cancellation set on another thread is seen by the running task.
     */
    protected final AtomicBoolean cancelled = new AtomicBoolean();
    protected final Logger2 logger;
    protected final SdkCore sdk;

    private final Context context;

    public BaseCallableTask(String tag, SdkCore sdk)
    {
        this.tag = tag;
        this.sdk = sdk;
        logger = sdk.getLogger();
        context = SdkCore.getAppContext();
    }

    /**
     * @return App Context.
     */
    public Context getContext()
    {
        return context;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled.set( cancelled );
    }
}
