package com.bytedance.sdk.component.threadpool;

/**
 * Marks a task handed from the synchronous pool to the main pool, so it is not forwarded again.
 */
class ForwardedTask implements Runnable {

    private final Runnable task;

    ForwardedTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
