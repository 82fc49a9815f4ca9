package com.branolia.impl;

import com.common.decrypt_string;

/**
 * Wraps a Runnable as a BaseTask task. The task name is a fixed prefix plus the given string, and the
 * shorter constructor passes false for the flag.
 */
public class CallbackTask extends BaseTask
{
    private final Runnable callback;

    public CallbackTask(final com.branolia.impl.sdk.SdkCore core, final String name, final Runnable runnable) {
        this(core, false, name, runnable);
    }

    public CallbackTask(final com.branolia.impl.sdk.SdkCore core, final boolean enabled, final String name, final Runnable callback) {
        super(new StringBuilder(decrypt_string.decrypt(new int[]{8318, 42, 31, 13, 21, 44, 11, 16, 16, 31, 28, 18, 27, 68})).append(name).toString(), core, enabled);
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes the task. Exceptions from the callback are not caught
        // here.
        this.callback.run();
    }
}
