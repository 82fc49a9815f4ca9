package com.bytedance.sdk.openadsdk.core.download;

import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/**
 * Runs an ad's download work off the calling thread, on the SDK's shared executor.
 */
public class ExecutorUtils {

    public static void execute(Runnable task, AdModel adModel) {
        if (task == null) {
            return;
        }
        TaskExecutor.execute(task);
    }
}
