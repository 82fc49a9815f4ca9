/*
 * A queue-backed pool whose core size can rise and fall with load while TaskExecutor's dynamic
 * sizing is on. execute() may raise the core size before each submission when the queue is long,
 * and afterExecute() lowers it back to ThreadPoolManager's safe size once the queue drains. On
 * OutOfMemoryError the task is pushed straight onto the queue instead of starting a thread.
 */
package com.bytedance.sdk.component.threadpool;

import com.bytedance.sdk.component.threadpool.TaskExecutor;
import com.bytedance.sdk.component.threadpool.ThreadPoolManager;
import com.bytedance.sdk.component.threadpool.task.PoolTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class QueuedThreadPool extends BaseThreadPool {

    public QueuedThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    // 작업이 끝나고 대기열이 비어 있으면 코어 스레드 수를 기본값으로 되돌립니다.
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (TaskExecutor.isDynamicPoolSize()) {
            resetCorePoolSize();
        }
    }

    private void resetCorePoolSize() {
        BlockingQueue<Runnable> q = getQueue();
        int safeCoreSize = ThreadPoolManager.INSTANCE.getSafeCoreSize();
        // Runs on the worker thread after each task and only calls setCorePoolSize when the size
        // actually differs.
        if (getCorePoolSize() != safeCoreSize) {
            if (q != null && q.size() == 0) {
                setCorePoolSize(safeCoreSize);
            }
        }
    }

    /**
     * Grows by at most 4, never past TaskExecutor.maxCorePoolSize, and only when at least twice
     * the core size is waiting. Example with max 16: core 4 and queue 8 gives core 8, queue 7
     * leaves core 4, and with max 4 nothing changes. Returns whether the size was set.
     */
    private boolean growCorePoolSize() {
        boolean suc = false;
        BlockingQueue<Runnable> q = getQueue();
        int cSize = getCorePoolSize();
        int allowDecreaseToCore = Math.min(cSize + 4, TaskExecutor.maxCorePoolSize);
        if (cSize < allowDecreaseToCore) {
            if (q != null && q.size() >= cSize * 2) {
                try {
                    setCorePoolSize(allowDecreaseToCore);
                    suc = true;
                } catch (Exception e) {
                    Logger2.error(decrypt_string.decrypt(new int[]{53763, 65, 106, 121, 64, 108,
                            113, 102, 87, 107, 113, 102, 98, 103, 83, 108, 108, 111}), e.getMessage());
                }
            }
        }
        return suc;
    }

    @Override
    public void dispatch(Runnable r) {

        // Clears the PoolTask's queue-pool flag, then takes the base routing path, which skips the
        // core-size growth done in execute().
        if (r instanceof PoolTask) {

            ((PoolTask) r).setQueuePoolFlag(false);
        }
        super.dispatch(r);
    }

    @Override
    protected void onRejected(Runnable r, OutOfMemoryError t) {

        // When called from runTask, r is the task that hit the error; it is offered to the queue
        // directly so it waits for an existing thread. When called from setCorePoolSize, r is null
        // and dynamic sizing is switched off instead.
        boolean putSuc = false;
        try {

            if (r != null) {
                putSuc = getQueue().offer(r);
            } else {
                putSuc = true;
                TaskExecutor.setDynamicPoolSize(false);
            }
            // Core threads stop timing out, so the existing threads stay to drain the queue.
            allowCoreThreadTimeOut(false);
        } catch (Throwable inner) {

        }

        // If the offer failed or threw, the original error is rethrown to the caller of execute or
        // dispatch.
        if (!putSuc) {
            throw t;
        }
    }

    @Override
    public boolean isBusy() {

        BlockingQueue<Runnable> queue = getQueue();
        // Busy means more than twice the core size is waiting: core 4 with 9 queued is busy, with
        // 8 it is not.
        return queue != null && queue.size() > getCorePoolSize() * 2;
    }

    @Override
    public void execute(Runnable command) {

        // Growth is tried before submission, so a long queue can raise the core size first.
        if (TaskExecutor.isDynamicPoolSize()) {
            growCorePoolSize();
        }

        super.execute(command);
    }
}
