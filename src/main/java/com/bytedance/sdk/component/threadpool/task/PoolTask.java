package com.bytedance.sdk.component.threadpool.task;

/**
 * Wraps a task run by the pools; the flags record whether it may still move to the queued or the
 * synchronous pool.
 */
public class PoolTask implements Runnable {

    private final Runnable task;
    private volatile boolean queuePoolFlag = true;
    private volatile boolean syncPoolFlag = true;

    public PoolTask(Runnable task) {
        this.task = task;
    }

    public void setQueuePoolFlag(boolean flag) {
        this.queuePoolFlag = flag;
    }

    public boolean getQueuePoolFlag() {
        return queuePoolFlag;
    }

    public void setSyncPoolFlag(boolean flag) {
        this.syncPoolFlag = flag;
    }

    public boolean getSyncPoolFlag() {
        return syncPoolFlag;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
