package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.concurrent.BaseTask;
import com.efs.sdk.base.core.util.concurrent.Task;

/**
 * Listener of one request: onResult sees the raw result first, then onSuccess or onError runs by
 * the response's succ flag (onError also for no response at all).
 */
public abstract class AbsHttpListener implements BaseTask.Listener {
    public abstract void onResult(Task task, Object resp);

    public abstract void onSuccess(HttpResponse response);

    public abstract void onError(HttpResponse response);

    @Override
    public final void onTaskResult(Task task, Object result) {
        onResult(task, result);
        HttpResponse response = result instanceof HttpResponse ? (HttpResponse) result : null;
        if (response != null && response.succ) {
            onSuccess(response);
        } else {
            onError(response);
        }
    }
}
