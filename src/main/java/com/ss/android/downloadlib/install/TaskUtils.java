package com.ss.android.downloadlib.install;

import android.os.AsyncTask;

import com.bytedance.sdk.component.executor.task.CompatAsyncTask;

/** Runs the ad layer's async tasks on the shared pool (the params array is handed over as is). */
public class TaskUtils {

    public static void execute(CompatAsyncTask task, String[] params) {
        if (task == null) {
            return;
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) params);
    }
}
