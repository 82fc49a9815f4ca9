/*
 * A pool backed by a SynchronousQueue, so tasks are never buffered here: a task either gets a
 * thread at once or is sent to ThreadPoolManager's main executor wrapped in ForwardedTask.
 * execute() routes work to the main executor when that executor is idle or this pool is full.
 * afterExecute() pulls waiting tasks back from the main executor's queue when this pool has room,
 * so the two pools share load in both directions.
 */
package com.bytedance.sdk.component.threadpool;

import com.bytedance.sdk.component.threadpool.ThreadPoolManager;
import com.bytedance.sdk.component.threadpool.task.PoolTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SynchronousThreadPool extends BaseThreadPool {
    public SynchronousThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new SynchronousQueue(), threadFactory);
        try {
            // Lets idle core threads exit after keepAliveTime. The call throws when keepAliveTime
            // is not positive; that is ignored, and core threads then stay alive.
            allowCoreThreadTimeOut(true);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        ThreadPoolExecutor dp = ThreadPoolManager.INSTANCE.getMainExecutor();
        BlockingQueue<Runnable> queue = dp.getQueue();
        // There is nothing to take over when the main queue is empty.
        if (queue.size() == 0) {
            return;
        }
        // Example with max 8 and core 2: with 8 active, or fewer than 6 active, a task is pulled;
        // with 6 or 7 active it is not.
        int realSize = getActiveCount();
        int maxSize = getMaximumPoolSize();
        // 메인 스레드 풀의 작업이 최대 스레드 수에 도달한 경우 또는 스레드 수가 maxSize - corePoolSize
        // 미만인 경우 더 많은 스레드를 처리할 수 있으므로 작업이 발생할 때마다 이를 꺼내게 됩니다.
        if ((realSize >= maxSize
                || realSize < maxSize - getCorePoolSize())
                && !isShutdown()
                && !isTerminated()
                && !isTerminating()) {
            // One queued task is taken per finished task; poll returns null if another thread
            // emptied the queue first.
            Runnable dpr = queue.poll();
            if (dpr != null) {
                // dispatch skips this class's execute routing, so the pulled task is not sent back
                // to the main executor.
                dispatch(dpr);
            }
        }
    }

    @Override
    public void dispatch(Runnable runnable) {

        // Clears the PoolTask's sync-pool flag before the base routing path.
        if (runnable instanceof PoolTask) {

            ((PoolTask) runnable).setSyncPoolFlag(false);
        }
        super.dispatch(runnable);
    }

    @Override
    protected void onRejected(Runnable r, OutOfMemoryError t) {

        // Never rethrows: the task is handed to the main executor, and the base class then goes on
        // to notify the OutOfMemoryListener.
        if (r != null) {
            // 메인 스레드 풀에 넣기
            ThreadPoolManager.INSTANCE.getMainExecutor().execute(new ForwardedTask(r));
        }
        try {
            // Core threads stop timing out after the error; a failure here is only logged.
            allowCoreThreadTimeOut(false);
        } catch (Exception e) {

            Logger2.warn(decrypt_string.decrypt(new int[]{31472, 178, 153, 151, 164, 152,
                    130, 149, 145, 148, 160, 159, 159, 156}), e);
        }
    }

    @Override
    public boolean isBusy() {
        // With a SynchronousQueue nothing waits, so busy means every allowed thread is running a
        // task.
        return getActiveCount() >= getMaximumPoolSize();
    }

    @Override
    public void execute(Runnable command) {
        // A forwarded task skips routing and is submitted here directly, so it is not passed
        // between pools again.
        if (command instanceof ForwardedTask) {
            super.execute(command);
            return;
        }

        // Order of choice: the main executor if it is idle enough, then this pool if it is not
        // busy, then the main executor's queue.
        boolean run = runTask(command);
        if (run) {
            return;
        }
        if (!isBusy()) {
            super.execute(command);
            return;
        }
        // 메인 스레드 풀에 넣기
        ThreadPoolManager.INSTANCE.getMainExecutor().execute(new ForwardedTask(command));
    }

    /**
     * Forwards when the main executor has nothing queued and at least two core slots free: with
     * core 4, 2 active forwards and 3 active does not. Returns whether it forwarded.
     */
    private boolean runTask(Runnable command) {
        boolean run = false;
        ThreadPoolExecutor ex = ThreadPoolManager.INSTANCE.getMainExecutor();
        BlockingQueue<Runnable> queue = ex.getQueue();
        if (queue.size() == 0 && ex.getActiveCount() < ex.getCorePoolSize() - 1) {
            ex.execute(new ForwardedTask(command));
            run = true;
        }
        return run;
    }
}
