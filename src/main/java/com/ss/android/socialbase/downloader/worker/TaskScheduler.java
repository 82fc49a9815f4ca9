/*
 * enqueue starts a runner, records it by download id, then hands it to one of the
 * DownloaderManager executors, chosen by the info's executor group. A per-download setting decides
 * whether it goes in with submit, keeping the Future, or with execute. Any failure to dispatch is
 * reported to the download monitor as a BaseException with code 1003 instead of being thrown. pop
 * and cancel stop a runner, withdraw it from its executor through cancelFuture and drop it from
 * the map, while finished runners are pruned lazily by removeFinished. A separate static
 * two-thread pool serves plain runnables through execute.
 */
package com.ss.android.socialbase.downloader.worker;

import android.util.SparseArray;

import com.common.decrypt_string;
import com.bytedance.sdk.component.thread.pool.ManagedThreadPool;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.FeatureFlags;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tracks download runners by id and dispatches them to an executor group. Every access to the
 * runner map locks on TaskScheduler.class, so all instances share one lock.
 */
public class TaskScheduler {

    /**
     * Two core and two maximum threads with an unbounded queue, so extra runnables wait rather
     * than spawn threads; only execute uses this pool.
     */
    private static ExecutorService executor = new ManagedThreadPool(2, 2, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(decrypt_string.decrypt(
            new int[] { 9737, 77, 102, 126, 103, 101, 102, 104, 109, 86, 70, 89, 86, 93, 97, 123, 108, 104, 109 })));

    private volatile SparseArray<DownloadTaskRunner> tasks = new SparseArray<>();
    /**
     * Enqueues since the last prune; read and written only under the class lock.
     */
    private int taskCount = 0;

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void enqueue(DownloadTaskRunner r) {
        r.start();
        synchronized (TaskScheduler.class) {
            // prune finished runners once every 500 enqueues
            if (taskCount >= 500) {
                removeFinished();
                // Resetting to 0 here, without counting this call, restarts the count toward the
                // next prune.
                taskCount = 0;
            } else {
                taskCount++;
            }
            // A runner already stored under the same id is replaced.
            tasks.put(r.getDownloadId(), r);
        }
        DownloadTask downloadTask = r.getDownloadTask();
        try {
            ExecutorService executor = DownloaderManager.getDefaultExecutor();
            if (downloadTask != null && downloadTask.getDownloadInfo() != null) {
                // For one specific MIME type, and while the setting read here is 1 (its default),
                // the value 3 is stored under a key in the info's DB JSON data before the executor
                // group is read.
                String targetMimeType = decrypt_string.decrypt(new int[]{60466, 95, 91, 95, 87, 109, 70, 75, 66, 87, 109, 66, 94, 85 });
                if (targetMimeType.equals(downloadTask.getDownloadInfo().getMimeType()) && DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(
                        new int[] { 16272, 244, 249, 230, 249, 244, 245, 207, 224, 252, 229, 247, 249, 254 }), 1) == 1) {
                    downloadTask.getDownloadInfo().safePutToDBJsonData(
                            decrypt_string.decrypt(new int[] { 5316, 161, 188, 161, 167, 177, 176, 171, 182, 155, 163, 182, 171, 177, 180 }),
                            3
                    );
                }
                // Group 3 selects the frequent executor and 4 the APK executor; any other group,
                // or a missing task or info, keeps the default executor.
                int executorGroup = downloadTask.getDownloadInfo().getExecutorGroup();
                if (executorGroup != 3) {
                    if (executorGroup == 4) {
                        executor = DownloaderManager.getApkExecutor();
                    }
                } else {
                    executor = DownloaderManager.getFrequentExecutor();
                }
            }
            if (executor != null) {
                // submit keeps a Future on the runner so cancelFuture can interrupt it later;
                // execute leaves no Future. The setting defaults to false.
                if (DownloadSettings.getSettingsById(r.getDownloadId()).getBooleanOr(decrypt_string.decrypt(new int[] {
                        62608, 224, 241, 229, 227, 245, 207, 231, 249, 228, 248, 207, 249, 254, 228, 245, 226, 226, 229, 224, 228 }), false)) {
                    r.setFuture(executor.submit(r));
                } else {
                    executor.execute(r);
                }
            } else {
                // With no executor available the runner is not dispatched at all; the failure is
                // reported with code 1003 and the info's status, or 0 without info.
                DownloadMonitorDepend downloadMonitorDepend = downloadTask.getMonitorDepend();
                DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                BaseException baseException = new BaseException(1003, decrypt_string.decrypt(new int[]{
                        50116, 161, 188, 161, 167, 177, 176, 161, 228, 162, 165, 173, 168, 161, 160, 228, 167, 180, 177, 228, 176, 172, 182,
                        161, 165, 160, 228, 161, 188, 161, 167, 177, 176, 171, 182, 228, 183, 161, 182, 178, 173, 167, 161, 228, 173, 183,
                        228, 170, 177, 168, 168 }));
                DownloadMonitor.reportToMonitorDepend(downloadMonitorDepend, downloadInfo, baseException, downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
        } catch (Exception e) {
            if (downloadTask != null) {
                DownloadMonitorDepend downloadMonitorDepend = downloadTask.getMonitorDepend();
                DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                BaseException baseException = new BaseException(1003, IoUtils.getErrorMessage(e, decrypt_string.decrypt(
                        new int[] { 47432, 12, 39, 63, 38, 36, 39, 41, 44, 28, 32, 58, 45, 41, 44, 24, 39, 39, 36, 13, 48, 45, 43, 61, 60, 45 })));
                DownloadMonitor.reportToMonitorDepend(downloadMonitorDepend, downloadInfo, baseException, downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory while dispatching is also reported with code 1003 instead of
            // propagating.
            if (downloadTask != null) {
                DownloadMonitor.reportToMonitorDepend(downloadTask.getMonitorDepend(), downloadTask.getDownloadInfo(), new BaseException(1003, decrypt_string.decrypt(
                        new int[] { 20524, 73, 84, 73, 79, 89, 88, 73, 12, 99, 99, 97 })), downloadTask.getDownloadInfo() != null ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
            e.printStackTrace();
        }
    }

    /**
     * Collects ids of runners whose isRunning is false first and removes them in a second pass, so
     * removals do not shift the indices still being scanned. Callers hold the class lock, as every
     * call site in this class does.
     */
    private void removeFinished() {
        try {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                int taskId = tasks.keyAt(i);
                if (!tasks.get(taskId).isRunning()) {
                    list.add(taskId);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                try {
                    Integer taskId = list.get(i);
                    if (taskId != null) {
                        tasks.remove(taskId);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void remove(DownloadTaskRunner r) {
        if (r == null) {
            return;
        }
        synchronized (TaskScheduler.class) {
            try {
                // With this flag the runner is found by identity, so a newer runner stored under
                // the same id is left in place. Without it, whatever is stored under the id is
                // removed.
                if (FeatureFlags.isEnabled(524288)) {
                    int index = tasks.indexOfValue(r);
                    if (index >= 0) {
                        tasks.removeAt(index);
                    }
                } else {
                    tasks.remove(r.getDownloadId());
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Unknown ids and an empty map both give false.
     */
    public boolean isRunning(int downloadId) {
        synchronized (TaskScheduler.class) {
            if (tasks != null && tasks.size() > 0) {
                DownloadTaskRunner r = tasks.get(downloadId);
                return r != null && r.isRunning();
            }
            return false;
        }
    }

    /**
     * Unlike cancel, this calls cancel() on the runner rather than pause() and returns the removed
     * runner. It returns null when the id is not tracked or its runner had already stopped and was
     * pruned.
     */
    public DownloadTaskRunner pop(int downloadId) {
        DownloadTaskRunner r;
        synchronized (TaskScheduler.class) {
            removeFinished();
            r = tasks.get(downloadId);
            if (r != null) {
                r.cancel();
                cancelFuture(r);
                tasks.remove(downloadId);
            }
        }
        return r;
    }

    public void cancel(int downloadId) {
        synchronized (TaskScheduler.class) {
            removeFinished();
            DownloadTaskRunner r = tasks.get(downloadId);
            if (r != null) {
                r.pause();
                cancelFuture(r);
                tasks.remove(downloadId);
            }
        }
    }

    /**
     * Picks the executor by the same group rules as enqueue. ThreadPoolExecutor.remove only drops
     * a runner still queued as itself, which is how execute queues it. A runner sent through
     * submit is wrapped in a Future, so it is cancelled through that Future, with interruption,
     * when the setting is on. Executors that are not a ThreadPoolExecutor get no call at all.
     */
    private void cancelFuture(DownloadTaskRunner r) {
        if (r == null) {
            return;
        }
        try {
            ExecutorService executor = DownloaderManager.getDefaultExecutor();
            DownloadTask downloadTask = r.getDownloadTask();
            if (downloadTask != null && downloadTask.getDownloadInfo() != null) {
                int executorGroup = downloadTask.getDownloadInfo().getExecutorGroup();
                if (executorGroup != 3) {
                    if (executorGroup == 4) {
                        executor = DownloaderManager.getApkExecutor();
                    }
                } else {
                    executor = DownloaderManager.getFrequentExecutor();
                }
            }
            if (executor != null && (executor instanceof ThreadPoolExecutor)) {
                ((ThreadPoolExecutor) executor).remove(r);
                if (DownloadSettings.getSettingsById(r.getDownloadId()).getBooleanOr(decrypt_string.decrypt(
                        new int[] { 23121, 33, 48, 36, 34, 52, 14, 38, 56, 37, 57, 14, 56, 63, 37, 52, 35, 35, 36, 33, 37 }), false)) {
                    Future f = r.getFuture();
                    if (f != null) {
                        f.cancel(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prunes first, so the list holds ids of runners that were running at that moment; it is a new
     * list the caller owns.
     */
    public List<Integer> getTaskIds() {
        ArrayList list;
        synchronized (TaskScheduler.class) {
            removeFinished();
            list = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                DownloadTaskRunner r = tasks.get(tasks.keyAt(i));
                if (r != null) {
                    list.add(Integer.valueOf(r.getDownloadId()));
                }
            }
        }
        return list;
    }

    public void updateBytes(int downloadId, long bytes) {
        // The lookup takes the class lock; progress is reported outside it. An unknown id is ignored.
        DownloadTaskRunner r;
        synchronized (TaskScheduler.class) {
            r = tasks.get(downloadId);
        }
        if (r != null) {
            r.notifyProgress(bytes);
        }
    }
}
