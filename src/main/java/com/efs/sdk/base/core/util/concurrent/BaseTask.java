package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.core.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a wrapped task on the calling thread and hands the result to every listener.
 */
public class BaseTask<T> {
    public interface Listener {
        void onTaskResult(Task task, Object result);
    }

    private final Task2 task;
    private final List<Listener> listeners = new ArrayList<Listener>();

    public BaseTask(Task2 task) {
        this.task = task;
    }

    public final void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @SuppressWarnings("unchecked")
    protected final T runTask() {
        Object result = null;
        try {
            result = task.execute();
        } catch (Throwable e) {
            Log.e("efs.base", "task failed", e);
        }
        for (Listener listener : listeners) {
            try {
                listener.onTaskResult(task, result);
            } catch (Throwable e) {
                Log.e("efs.base", "listener failed", e);
            }
        }
        return (T) result;
    }
}
