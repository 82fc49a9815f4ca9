package com.bytedance.sdk.component.adexpress.core.runtime;

import android.os.Handler;

/**
 * Knows the host's foreground activity, whose main-thread handler animations resume on.
 */
public class RuntimeManager {
    private static final RuntimeManager INSTANCE = new RuntimeManager();
    private volatile TopActivity topActivity;

    public static RuntimeManager getInstance() {
        return INSTANCE;
    }

    public TopActivity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(TopActivity activity) {
        this.topActivity = activity;
    }

    /**
     * The host's foreground activity.
     */
    public interface TopActivity {
        Handler getMainHandler();
    }
}
