/*
 * Queues download tasks while the service is not running and passes them to the task manager once
 * it is. submitTask is the entry point. Before serviceStarted is true, it stores tasks in
 * pendingTasks, grouped by download id, and asks for a start, either directly or through a 10 ms
 * debounced main-thread runnable. Once started, it first flushes the stored tasks through
 * dispatchPendingTasks and then enqueues the new one. pendingTasks is shared across threads and
 * guarded by its own monitor, while the started, foreground and pending flags are volatile.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.io.FeatureFlags;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础下载服务类，封装公共的任务管理逻辑
 */
public abstract class BaseDownloadService implements DownloadServiceHandler {
    
    private static final String TAG = "u";
    
    /**
     * 服务引用
     */
    private WeakReference<Service> serviceRef;
    
    /**
     * 任务映射表，按下载ID分组
     */
    protected final SparseArray<List<DownloadTask>> pendingTasks = new SparseArray<>();
    
    /**
     * 服务启动状态
     */
    protected volatile boolean serviceStarted = false;
    
    /**
     * 是否处于前台状态
     */
    protected volatile boolean foreground;
    
    /**
     * 启动挂起状态标记
     */
    protected volatile boolean startPending = false;
    
    /**
     * 主线程Handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * 延迟启动任务
     */
    private Runnable delayedStartRunnable = new Runnable() {
        // Runs on the main looper after the debounce in submitTask. It checks serviceStarted again
        // because the service may have come up during the delay, and in that case no extra start
        // request is made.
        @Override
        public void run() {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{7233, 53, 51, 56, 5, 46, 54, 47, 45, 46, 32, 37, 123, 97, 115, 97, 53, 51, 56}));
            }
            
            if (!serviceStarted) {
                if (DownloadLogger.isDebugEnabled()) {
                    DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{23039, 139, 141, 134, 187, 144, 136, 145, 147, 144, 158, 155, 197, 223, 205, 223, 154, 141, 141, 144, 141}));
                }
                startService(DownloaderManager.getAppContext(), null);
            }
        }
    };
    
    /**
     * 将任务添加到映射表中
     */
    public void addPendingTask(DownloadTask downloadTask) {
        // A null task is ignored, so no empty list is created for it.
        if (downloadTask == null) {
            return;
        }
        int downloadId = downloadTask.getDownloadId();
        
        // This is the same lock dispatchPendingTasks takes. A task is therefore either in the map
        // before a flush copies it, or it lands in the freshly cleared map afterwards.
        synchronized (pendingTasks) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{24987, 235, 254, 245, 255, 223, 244, 236, 245, 247, 244, 250, 255, 207, 250, 232, 240, 187, 235, 254, 245, 255, 242, 245, 252, 207, 250, 232, 240, 232, 181, 232, 242, 225, 254, 161}) + 
                pendingTasks.size() + decrypt_string.decrypt(new int[]{64479, 255, 187, 176, 168, 177, 179, 176, 190, 187, 150, 187, 229}) + downloadId);
            
            List<DownloadTask> taskList = pendingTasks.get(downloadId);
            // The first task for a download id creates its list. Later tasks with the same id,
            // including the same object again, are appended without any duplicate check, so each
            // copy will be enqueued.
            if (taskList == null) {
                taskList = new ArrayList<>();
                pendingTasks.put(downloadId, taskList);
            }
            
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{45006, 172, 171, 168, 161, 188, 171, 238, 190, 171, 160, 170, 138, 161, 185, 160, 162, 161, 175, 170, 154, 175, 189, 165, 238, 186, 175, 189, 165, 143, 188, 188, 175, 183, 224, 189, 167, 180, 171, 244}) + 
                taskList.size());
            
            // 添加新任务到列表
            taskList.add(downloadTask);
            
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{42675, 210, 213, 199, 214, 193, 147, 195, 214, 221, 215, 247, 220, 196, 221, 223, 220, 210, 215, 231, 210, 192, 216, 147, 195, 214, 221, 215, 218, 221, 212, 231, 210, 192, 216, 192, 157, 192, 218, 201, 214, 137}) + 
                pendingTasks.size());
        }
    }
    
    @Override
    public void submitTask(DownloadTask downloadTask) {
        // A null task is ignored on every path, so nothing is queued and no start is requested.
        if (downloadTask == null) {
            return;
        }
        
        // 检查服务启动状态
        if (!serviceStarted) {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{61541, 17, 23, 28, 33, 10, 18, 11, 9, 10, 4, 1, 69, 7, 16, 17, 69, 22, 0, 23, 19, 12, 6, 0, 69, 12, 22, 69, 11, 10, 17, 69, 4, 9, 12, 19, 0}));
            }
            
            // 开关开启时：缓存任务，仅首次直接启动服务，之后延迟重试
            if (FeatureFlags.isEnabled(262144)) {
                // With this feature flag on, the task is always stored first. Only a submission
                // made while startPending is false calls startService directly; once startPending
                // is set, later submissions only rearm the delayed runnable.
                addPendingTask(downloadTask);
                
                if (!startPending) {
                    // 首次启动服务
                    if (DownloadLogger.isDebugEnabled()) {
                        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{54534, 114, 116, 127, 66, 105, 113, 104, 106, 105, 103, 98, 60, 38, 55}));
                    }
                    startService(DownloaderManager.getAppContext(), null);
                    startPending = true;
                } else {
                    // 重置延迟启动计时
                    mainHandler.removeCallbacks(delayedStartRunnable);
                    // Removing the callback before posting collapses a burst of submissions into
                    // one start attempt. For example, tasks at 0, 4 and 8 ms lead to a single run
                    // near 18 ms, not three.
                    mainHandler.postDelayed(delayedStartRunnable, 10);
                }
            } else {
                // 直接添加到映射表并启动服务
                addPendingTask(downloadTask);
                // Without the flag, every submission made while stopped stores the task and calls
                // startService again.
                startService(DownloaderManager.getAppContext(), null);
            }
        } else {
            // 服务已启动，直接处理任务
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{22360, 44, 42, 33, 28, 55, 47, 54, 52, 55, 57, 60, 120, 47, 48, 61, 54, 120, 49, 43, 11, 61, 42, 46, 49, 59, 61, 25, 52, 49, 46, 61}));
            
            // 先处理所有挂起的任务
            dispatchPendingTasks();
            
            // 处理当前任务
            DownloadTaskManager taskManager = DownloaderManager.getTaskDao();
            // The pending flush just above runs before this check. So tasks held from before the
            // start reach the manager ahead of this one, and if getTaskDao returns null this task
            // is neither enqueued nor stored.
            if (taskManager != null) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{38827, 223, 217, 210, 239, 196, 220, 197, 199, 196, 202, 207, 139, 200, 222, 217, 217, 206, 197, 223, 139, 223, 202, 216, 192, 145, 139}) + downloadTask.getDownloadId());
                taskManager.enqueue(downloadTask);
            }
        }
    }
    
    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
    }
    
    @Override
    public void onConnectChange(DownloadServiceConnectChangeEvent event) {
    }
    
    @Override
    public void setServiceReference(WeakReference weakReference) {
        // The Service is held weakly so this handler does not keep it alive. Once it is collected,
        // startForeground only logs a warning and stopForeground does nothing.
        this.serviceRef = weakReference;
    }
    
    @Override
    public void removeTask(DownloadTask downloadTask) {
    }
    
    @Override
    public boolean isServiceStarted() {
        return serviceStarted;
    }
    
    @Override
    public void resetServiceStarted() {
        // Clearing the flag sends the next submitTask back through the store-and-start path.
        serviceStarted = false;
    }
    
    @Override
    public boolean isServiceForeground() {
        // Reports the flag kept by startForeground and stopForeground rather than querying the
        // Service itself.
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{54974, 215, 205, 237, 219, 204, 200, 215, 221, 219, 248, 209, 204, 219, 217, 204, 209, 203, 208, 218, 158, 131, 158}) + foreground);
        return foreground;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new plain Binder on every bind, exposing nothing beyond Binder's own methods.
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{16374, 153, 152, 180, 159, 152, 146, 214, 183, 148, 133}));
        
        // 返回一个空的Binder对象
        return new Binder();
    }
    
    @Override
    public void onDestroy() {
    }
    
    @Override
    public void startForeground(int notificationId, Notification notification) {
        WeakReference<Service> serviceRef = this.serviceRef;
        // Checks both for a missing holder and for a collected Service; in either case only a
        // warning is logged.
        if (serviceRef != null && serviceRef.get() != null) {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{48352, 147, 148, 129, 146, 148, 166, 143, 146, 133, 135, 146, 143, 149, 142, 132, 192, 192, 137, 132, 192, 221, 192}) + notificationId + 
                decrypt_string.decrypt(new int[]{51147, 231, 235, 184, 174, 185, 189, 162, 168, 174, 235, 246, 235}) + this.serviceRef.get() + 
                decrypt_string.decrypt(new int[]{38819, 143, 131, 131, 202, 208, 240, 198, 209, 213, 202, 192, 198, 226, 207, 202, 213, 198, 131, 158, 131}) + serviceStarted);
            
            try {
                this.serviceRef.get().startForeground(notificationId, notification);
                // Set only after the call returns, so an exception leaves foreground unchanged and
                // just prints the stack trace.
                foreground = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{13036, 159, 152, 141, 158, 152, 170, 131, 158, 137, 139, 158, 131, 153, 130, 136, 214, 204, 136, 131, 155, 130, 128, 131, 141, 136, 191, 137, 158, 154, 133, 143, 137, 204, 133, 159, 204, 130, 153, 128, 128, 192, 204, 136, 131, 204, 130, 131, 152, 132, 133, 130, 139, 205}));
        }
    }
    
    @Override
    public void stopForeground(boolean shouldRemoveNotification) {
        WeakReference<Service> serviceRef = this.serviceRef;
        if (serviceRef != null && serviceRef.get() != null) {
            DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{60409, 138, 141, 150, 137, 191, 150, 139, 156, 158, 139, 150, 140, 151, 157, 217, 217, 138, 156, 139, 143, 144, 154, 156, 217, 196, 217}) + 
                this.serviceRef.get() + 
                decrypt_string.decrypt(new int[]{8767, 19, 31, 31, 86, 76, 108, 90, 77, 73, 86, 92, 90, 126, 83, 86, 73, 90, 31, 2, 31}) + serviceStarted);
            
            try {
                // Cleared before the call, so foreground reads false even if stopForeground
                // throws.
                foreground = false;
                this.serviceRef.get().stopForeground(shouldRemoveNotification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void setLogLevel(int level) {
        DownloadLogger.setLogLevel(level);
    }
    
    @Override
    public void startService() {
        // Guarded only by serviceStarted, so repeated calls while running do nothing. Unlike
        // submitTask, it ignores startPending.
        if (!serviceStarted) {
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{59537, 226, 229, 240, 227, 229, 194, 244, 227, 231, 248, 242, 244}));
            }
            startService(DownloaderManager.getAppContext(), null);
        }
    }
    
    /**
     * 启动下载服务
     */
    protected void startService(Context context, ServiceConnection connection) {
    }
    
    /**
     * 停止下载服务
     */
    protected void stopService(Context context, ServiceConnection connection) {
    }
    
    /**
     * 分发所有挂起的任务
     */
    protected void dispatchPendingTasks() {
        SparseArray<List<DownloadTask>> taskMapCopy;
        
        synchronized (pendingTasks) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{4327, 149, 130, 148, 146, 138, 130, 183, 130, 137, 131, 142, 137, 128, 179, 134, 148, 140, 199, 151, 130, 137, 131, 142, 137, 128, 179, 134, 148, 140, 148, 201, 148, 142, 157, 130, 221}) + 
                pendingTasks.size());
            
            // Copies and clears the shared map under the lock, then enqueues outside it so enqueue
            // calls do not block addPendingTask. After the clear, the copied lists are no longer
            // reachable from pendingTasks.
            taskMapCopy = pendingTasks.clone();
            pendingTasks.clear();
        }
        
        // When no task manager is available, the copied tasks are dropped, because the shared map
        // was already cleared above.
        DownloadTaskManager taskManager = DownloaderManager.getTaskDao();
        if (taskManager != null) {
            // SparseArray keeps its keys sorted, so tasks go out by ascending download id and,
            // within one id, in the order they were added. If ids 9 and then 4 were added, the
            // tasks for 4 are dispatched first.
            for (int i = 0; i < taskMapCopy.size(); i++) {
                List<DownloadTask> taskList = taskMapCopy.get(taskMapCopy.keyAt(i));
                if (taskList != null) {
                    for (DownloadTask task : taskList) {
                        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{7440, 98, 117, 99, 101, 125, 117, 64, 117, 126, 116, 121, 126, 119, 68, 113, 99, 123, 48, 123, 117, 105, 42}) + task.getDownloadId());
                        taskManager.enqueue(task);
                    }
                }
            }
        }
    }
}
