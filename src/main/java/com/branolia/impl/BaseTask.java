/*
 * Common base for runnable SDK tasks. At construction it captures the tag, the SdkCore, its logger
 * and the application context, and it keeps a mutable enabled flag and an optional extra string.
 * reportError reports failures as TASK_EXCEPTION events, and scheduleThreadStateLog arms a delayed
 * check that reports a TASK_TIMEOUT event with a watched thread's state. Subclasses supply run().
 * The shorter constructors all funnel into the four-argument one, with enabled false and extra
 * null by default.
 */
package com.branolia.impl;

import android.content.Context;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseTask implements Runnable
{
    protected final String    tag;
    protected final SdkCore sdk;
    protected final Logger2   logger;
    private final Context     context;
    private       boolean     enabled;
    private       String extra;
    // The same sdk, tag and logger under the short names the older tasks use.
    protected final SdkCore   a_5;
    protected final String    b_3;
    protected final Logger2   c_3;

    public BaseTask(final String taskTag, final SdkCore sdk)
    {
        this(taskTag, sdk, false);
    }

    public BaseTask(final String tag, final SdkCore sdk, final String extra)
    {
        this(tag, sdk, false, extra);
    }

    public BaseTask(final String tag, final SdkCore sdk, final boolean enabled)
    {
        this(tag, sdk, enabled, null);
    }

    /**
     * sdk must be non-null, since its logger is read here. The application context comes from
     * SdkCore's static accessor, not from sdk.
     */
    public BaseTask(final String tag, final SdkCore sdk, final boolean allow, final String extra)
    {
        this.tag = tag;
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.context = SdkCore.getAppContext();
        this.enabled = allow;
        this.extra = extra;
        this.a_5 = sdk;
        this.b_3 = tag;
        this.c_3 = logger;
    }

    public Context getContext()
    {
        return context;
    }

    public void setExtra(final String extra)
    {
        this.extra = extra;
    }

    public void reportError(final Throwable throwable)
    {
        final String tag = this.tag;
        // The event carries three entries under decoded keys: the task tag, the throwable's
        // toString() and the extra, with null turned into an empty string.
        final Map<String, String> data = CollectionUtils.map(decrypt_string.decrypt(new int[]{466, 161, 189, 167, 160, 177, 183}), tag);
        final String message = throwable.toString();
        data.put(decrypt_string.decrypt(new int[]{5137, 101, 126, 97, 78, 124, 112, 120, 127, 78, 124, 116, 101, 121, 126, 117}), message);
        final String extra = StringUtils.emptyIfNull(this.extra);
        data.put(decrypt_string.decrypt(new int[]{24012, 168, 169, 184, 173, 165, 160, 191}), extra);
        sdk.getEventTracker().trackEvent(EventType.TASK_EXCEPTION, data);
    }

    /**
     * isEnabled and isSilent both read this one flag.
     */
    public void setEnabled(boolean allow)
    {
        enabled = allow;
    }

    public SdkCore getSdk()
    {
        return sdk;
    }

    // Reports the thread's state once the threshold has passed, as long as the returned future is not cancelled first.
    public ScheduledFuture scheduleThreadStateLog(final Thread thread, final long timeoutWarningThresholdMillis)
    {
        // A zero or negative threshold schedules nothing and returns null, so callers must
        // null-check before cancelling.
        if ( timeoutWarningThresholdMillis <= 0 )
        {
            return null;
        }

        final StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{42463, 171, 182, 178, 186, 176, 170, 171, 229}));
        sb.append(tag);
        // The callback reads the extra field when it fires, so a setExtra made after scheduling is
        // what gets reported. The thread's state is likewise sampled at that moment, not at
        // scheduling time.
        final CallbackTask task = new CallbackTask(sdk, sb.toString(), () -> {
            final String state = thread.getState().name();
            final HashMap<String, String> data = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{185, 215, 216, 212, 220}), state);

            if ( StringUtils.isValidString(extra) )
            {
                data.put(decrypt_string.decrypt(new int[]{65301, 113, 112, 97, 116, 124, 121, 102}), extra);
            }

            sdk.getEventTracker().trackTaggedEvent(EventType.TASK_TIMEOUT, tag, data);

            if ( Logger2.isDebugEnabled() )
            {
                // toSeconds truncates, so a 2500 ms threshold is logged as 2.
                final String msg = new StringBuilder(decrypt_string.decrypt(new int[]{8325, 209, 228, 246, 238, 165, 237, 228, 246, 165, 231, 224, 224, 235, 165, 224, 253, 224, 230, 240, 241, 236, 235, 226, 165, 227, 234, 247, 165, 234, 243, 224, 247, 165})).append(TimeUnit.MILLISECONDS.toSeconds(timeoutWarningThresholdMillis)).append(decrypt_string.decrypt(new int[]{61242, 26, 73, 95, 89, 85, 84, 94, 73})).toString();
                logger.logWarningMessage(tag, msg);
            }
        });
        return sdk.getTaskManager().scheduleWithFuture(task, TaskDispatcher.Level2.TIMEOUT, timeoutWarningThresholdMillis);
    }

    public String getTag()
    {
        return tag;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /** Whether the task was made quiet: the flag given to the constructor. */
    public boolean isSilent()
    {
        return enabled;
    }

    /** The application context, under the name the short-named tasks use. */
    public Context a()
    {
        return context;
    }
}
