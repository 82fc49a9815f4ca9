/*
 * Implements DownloadTaskManager's hooks on one TaskScheduler queue and offers static helpers for
 * the chunk executor. saveTask wraps a task in a DownloadTaskRunner and enqueues it, loadTask pops
 * it by id, and removeActiveTask cancels it. The queue is static but assigned in the constructor,
 * so every instance shares it, and each new instance replaces it.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.worker.DownloadTaskRunner;
import com.ss.android.socialbase.downloader.worker.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 代理处理队列的任务
 */
public class DownloadScheduler extends DownloadTaskManager {
    /**
     * Null until the first instance is constructed. Most methods return early in that case.
     */
    private static TaskScheduler downloadQueue;

    /**
     * Blocks until every callable has finished. Results are discarded, and nothing runs when there
     * is no chunk executor.
     */
    public static void invokeAll(List<Callable<Object>> callables) throws InterruptedException {
        ExecutorService chunkExecutor = DownloaderManager.getChunkExecutor();
        if (chunkExecutor != null) {
            chunkExecutor.invokeAll(callables);
        }
    }

    /**
     * Returns one Future per runnable, in the same order, so the list can later be passed to
     * pollPendingTask.
     */
    public static List<Future> submitAll(List<Runnable> runnables) {
        ExecutorService executorService = DownloaderManager.getChunkExecutor();
        List<Future> futures = new ArrayList<>(runnables.size());
        for (Runnable runnable : runnables) {
            futures.add(executorService.submit(runnable));
        }
        return futures;
    }

    public DownloadScheduler() {
        downloadQueue = new TaskScheduler();
    }

    /**
     * 从线程池等待队列中移除并返回列表中第一个尚未开始执行的任务，没有则返回 null
     */
    public static Runnable pollPendingTask(List<Future> futures) {
        if (futures == null || futures.isEmpty()) {
            return null;
        }

        try {
            ExecutorService executorService = DownloaderManager.getChunkExecutor();
            if (executorService instanceof ThreadPoolExecutor) {
                // ThreadPoolExecutor queues the FutureTask that submit creates, so a Future can be
                // removed from this queue directly. Once removed, the pool will never run it.
                Queue<Runnable> queue = ((ThreadPoolExecutor) executorService).getQueue();
                if (queue != null && !queue.isEmpty()) {
                    Runnable runnable = null;
                    for (Future future : futures) {
                        if (!(future instanceof Runnable)) {
                            continue;
                        }
                        // A future that has already started or finished is no longer queued, so
                        // remove fails and the loop moves on in list order.
                        if (queue.remove(future)) {
                            runnable = (Runnable) future;
                            break;
                        }
                    }

                    if (runnable != null) {
                        // The future is also dropped from the caller's list, so repeated calls
                        // hand out the remaining pending tasks one at a time.
                        futures.remove(runnable);
                        return runnable;
                    }
                }
            }
        } catch (Throwable throwable) {
            // A failure while inspecting the queue is logged and treated as no pending task.
            String message = decrypt_string.decrypt(new int[]{9158, 161, 163, 178, 147, 168, 181, 178, 167, 180, 178, 163, 162, 146, 167, 181, 173, 238, 239, 230, 163, 180, 180, 169, 180, 252, 230}) + throwable.toString();
            DownloadLogger.error(decrypt_string.decrypt(new int[]{35902, 122, 91, 88, 95, 75, 82, 74, 122, 81, 73, 80, 82, 81, 95, 90, 123, 80, 89, 87, 80, 91}), message);
        }
        return null;
    }

    @Override
    public boolean isSameTaskRunning(int id) {
        if (downloadQueue == null) {
            return false;
        }
        if (downloadQueue.isRunning(id)) {
            final DownloadInfo info = getDownloadInfo(id);
            // With no stored info the id counts as not running, and the runner is left in the
            // queue.
            if (info == null) {
                return false;
            }
            int status = info.getStatus();
            if (DownloadStatus.isDownloading(status)) {
                return true;
            } else {
                // A queued runner whose status is no longer downloading is stale. It is cancelled
                // and reported as not running.
                removeActiveTask(id);
                return false;
            }
        }
        return false;
    }

    @Override
    public void addTask(DownloadTaskRunner runner) {
        if (downloadQueue == null) {
            return;
        }
        downloadQueue.remove(runner);
    }

    @Override
    public void saveTask(int id, DownloadTask task) {
        if (task == null) {
            return;
        }
        String message = decrypt_string.decrypt(new int[]{22472, 187, 188, 169, 186, 188, 232, 172, 167, 140, 167, 191, 166, 164, 167, 169, 172, 232, 174, 167, 186, 232, 188, 169, 187, 163, 232, 242, 232}) + id;
        DownloadLogger.info(decrypt_string.decrypt(new int[]{56326, 66, 105, 113, 104, 106, 105, 103, 98, 82, 103, 117, 109}),
                message);

        // handler is inherited from DownloadTaskManager and is shared by every runner.
        DownloadTaskRunner runner = new DownloadTaskRunner(task, handler);
        downloadQueue.enqueue(runner);
    }


    @Override
    public void removeActiveTask(int id) {
        if (downloadQueue == null) {
            return;
        }
        downloadQueue.cancel(id);
    }

    @Override
    protected DownloadTaskRunner loadTask(int id) {
        if (downloadQueue == null) {
            return null;
        }
        return downloadQueue.pop(id);
    }

    @Override
    public List<Integer> getAllTaskIds() {
        return downloadQueue.getTaskIds();
    }

    @Override
    public void applyThrottleNetSpeed(int downloadId, long speed) {
        if (downloadQueue == null) {
            return;
        }
        downloadQueue.updateBytes(downloadId, speed);
    }
}
