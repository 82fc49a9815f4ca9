/*
 * Extends ThreadPoolExecutor so that every submission through execute or dispatch passes through
 * one routing step, runTask. Tasks are wrapped in PoolTask and run here unless ThreadPoolManager
 * asks for the backup executor, in which case they go there. An OutOfMemoryError during submission
 * triggers the subclass's onRejected, followed by the registered OutOfMemoryListener.
 */
package com.bytedance.sdk.component.threadpool;

import com.bytedance.sdk.component.threadpool.OutOfMemoryListener;
import com.bytedance.sdk.component.threadpool.TaskExecutor;
import com.bytedance.sdk.component.threadpool.ThreadPoolManager;
import com.bytedance.sdk.component.threadpool.policy.RejectPolicy;
import com.bytedance.sdk.component.threadpool.task.PoolTask;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseThreadPool extends ThreadPoolExecutor {

    public BaseThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue workQueue, ThreadFactory threadFactory) {
        // Uses RejectPolicy.DEFAULT as the handler for tasks the executor itself refuses.
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory,
                RejectPolicy.DEFAULT);
    }

    public BaseThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /**
     * Calls runTask directly, so subclass overrides of execute are bypassed on this path.
     */
    public void dispatch(Runnable r) {
        runTask(r);
    }

    private void runTask(Runnable r) {
        try {
            // The backup decision is made per task, so tasks can move between this pool and the
            // backup executor as the manager's state changes.
            if (!ThreadPoolManager.INSTANCE.shouldUseBackup()) {
                if (r instanceof PoolTask) {
                    // Tasks that are already PoolTasks are passed as is, so nothing is wrapped
                    // twice.
                    super.execute(r);
                } else {
                    super.execute(new PoolTask(r));
                }
                return;
            }
            // 백업 스레드 풀로 작업 전달
            Logger2.warn(decrypt_string.decrypt(new int[]{41220, 70, 101, 119, 97, 80, 108, 118, 97, 101, 96, 84, 107,
                    107, 104}), decrypt_string.decrypt(new int[]{1380, 7, 22, 5, 23, 12, 13, 10, 3, 68, 0, 22, 11, 20, 68, 16,
                    5, 23, 15, 68, 94}) + r);
            // Goes to the backup executor unwrapped.
            ThreadPoolManager.INSTANCE.getBackupExecutor().submit(r);
        } catch (OutOfMemoryError e) {
            // 비상 이벤트 처리
            if (ThreadPoolManager.INSTANCE.shouldStopDynamicOnOom()) {
                TaskExecutor.setDynamicPoolSize(false);
            }
            // onRejected runs before the listener. If it throws, as QueuedThreadPool does when it
            // cannot queue the task, the listener is not called.
            onRejected(r, e);
            OutOfMemoryListener handler = ThreadPoolManager.INSTANCE.getOutOfMemoryListener();
            if (handler != null) {
                handler.onOutOfMemory(e);
            }
        }
    }

    @Override
    public void execute(Runnable command) {

        runTask(command);
    }

    @Override
    public void setCorePoolSize(int corePoolSize) {

        // Failures such as an invalid size are logged and ignored, leaving the old core size in
        // place.
        try {
            super.setCorePoolSize(corePoolSize);
        } catch (Exception e) {
            Logger2.error(decrypt_string.decrypt(new int[]{53352, 42, 9, 27, 13, 60, 0, 26, 13,
                    9, 12, 56, 7, 7, 4}), e.getMessage());
        } catch (OutOfMemoryError oom) {
            // Null tells the subclass that no task is involved.
            onRejected(null, oom);
        }
    }

    /**
     * Called with the failed task, or with null when it comes from setCorePoolSize; an
     * implementation may rethrow the error.
     */
    protected abstract void onRejected(Runnable r, OutOfMemoryError t);

    /**
     * Subclasses override this to report load; the base pool never reports itself busy.
     */
    public boolean isBusy() {
        return false;
    }
}
