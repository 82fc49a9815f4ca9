package com.qq.e.comm.plugin.download;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Runs the callable on the calling thread at once; for downloads without an executor. */
class ImmediateFuture<V> implements Future<V> {
    private V value;
    private Throwable error;

    ImmediateFuture(Callable<V> callable) {
        try {
            value = callable.call();
        } catch (Throwable e) {
            error = e;
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() throws ExecutionException {
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
