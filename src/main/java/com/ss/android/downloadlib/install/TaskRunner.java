package com.ss.android.downloadlib.install;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A chain of steps run one after another on a background thread; each step gets the previous
 * step's result (the first gets the input given to run).
 */
public class TaskRunner<I, O> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface TaskCallback<I, O> {
        O call(I input);
    }

    private final TaskRunner<?, I> previous;
    private final TaskCallback<I, O> callback;
    private final I input;

    private TaskRunner(TaskRunner<?, I> previous, TaskCallback<I, O> callback, I input) {
        this.previous = previous;
        this.callback = callback;
        this.input = input;
    }

    public static <I, O> TaskRunner<I, O> run(TaskCallback<I, O> callback, I input) {
        return new TaskRunner<>(null, callback, input);
    }

    public <R> TaskRunner<O, R> then(TaskCallback<O, R> next) {
        return new TaskRunner<>(this, next, null);
    }

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                runChain();
            }
        });
    }

    private O runChain() {
        I in = previous != null ? previous.runChain() : input;
        return callback.call(in);
    }
}
