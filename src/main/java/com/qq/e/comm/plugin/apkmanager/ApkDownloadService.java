/*
 * Runs APK download work inside an Android Service. onStartCommand filters each incoming intent
 * and hands the task to runDownload, which wraps a download worker and an installer in an
 * InstallStatusListener. Two static structures, a list of running task extras and a map of
 * per-task locks, stop the same task from running twice and are shared by every instance. A
 * network receiver is registered when a download starts or when a scheduled check finds the device
 * off Wi-Fi. Once Wi-Fi connects, intents parked after error code 11 are restarted and a delayed
 * check may auto-start the newest eligible stored task. The binder hands clients straight through
 * to ApkTaskManager and DownloadStateCache.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.pi.SVSD;
import com.qq.e.comm.plugin.apkmanager.helper.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.apkmanager.status.DownloadStateCache;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dialog.ConfirmDialog;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.ComponentNames;
import com.qq.ads.comm.plugin.util.FormatUtils;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ApkDownloadService implements SVSD, NetworkChangeReceiver.NetworkListener {
    /**
     * Extras of tasks already handed to runDownload, shared by all instances. isTaskRunning reads
     * it so scheduling and recovery skip those tasks. Every access synchronizes on the list
     * itself.
     */
    private static final ArrayList<String> runningTaskIds = new ArrayList<>();
    /**
     * One ReentrantLock per task extra. getTaskLock creates it lazily, onError removes it, and
     * onDestroy clears the whole map. Access synchronizes on the map.
     */
    private static final HashMap<String, ReentrantLock> taskLocks = new HashMap<>();
    // Configured in hours, kept in milliseconds
    private static long retryWindowMillis = PluginManager.getInstance().getStore()
            .getInt(decrypt_string.decrypt(new int[]{19859, 225, 247, 246, 231}), 24) * 60 * 60 * 1000L;

    private final Service service;
    private final Context context;
    private final ApkTaskManager taskStore;
    /**
     * Intents parked after a download error 11, keyed by APK md5. Parking a second intent for the
     * same md5 replaces the first. startPendingServices drains the map, and an install intent for
     * that md5 removes its entry.
     */
    private final ConcurrentHashMap<String, Intent> pendingIntents = new ConcurrentHashMap<>();
    /**
     * scheduleNextTask only considers tasks created strictly before this moment, so tasks created
     * while this instance is alive are never auto-picked.
     */
    private long startTime = System.currentTimeMillis();
    private NetworkChangeReceiver receiver;
    /**
     * Makes recoverTasks run its loop at most once per instance.
     */
    private boolean recovered;
    /**
     * Set by scheduleRecheck to stop duplicate delayed checks. scheduleNextTask resets it on the
     * main thread when it defers for lack of Wi-Fi.
     */
    private boolean checkScheduled;

    public ApkDownloadService(Service service) {
        this.service = service;
        this.context = service.getApplicationContext();
        this.taskStore = new ApkTaskManager(context);
    }

    /**
     * Returns the same lock for a key until onError or onDestroy drops it. After that, the next
     * call creates a fresh lock.
     */
    private ReentrantLock getTaskLock(String key) {
        HashMap<String, ReentrantLock> locks = taskLocks;
        synchronized (locks) {
            if (locks.containsKey(key)) {
                return locks.get(key);
            } else {
                ReentrantLock lock = new ReentrantLock();
                locks.put(key, lock);
                return lock;
            }
        }
    }

    private static boolean isTaskRunning(String extra) {
        synchronized (runningTaskIds) {
            return runningTaskIds.contains(extra);
        }
    }

    /**
     * A nonzero task state is reported before starting. The intent is rebuilt from the task rather
     * than reused.
     */
    private void startDownload(ApkDownloadTask task) {
        if (task.getState() != 0) {
            ReportHelper.reportTaskEvent(4001005, task, 3, 202);
        }
        runDownload(task, ApkIntents.createTaskIntent(context, task));
    }

    /**
     * A lock that is currently held means another run of this task is active, so value 5 is
     * reported and the call returns without starting anything. The same lock object is then given
     * to ApkDownloadWorker.
     */
    private void runDownload(final ApkDownloadTask downloadTask, final Intent intent) {
        ReentrantLock lock = getTaskLock(downloadTask.getExtra());
        if (lock != null && lock.isLocked()) {
            ApkReporter.reportEventWithValue(1100914, 5, downloadTask);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{28591, 219, 199, 202, 221, 202, 143, 198, 220, 143,
                    206, 195, 221, 202, 206, 203, 214, 143, 206, 143, 203, 192, 216, 193, 195, 192, 206, 203, 143,
                    216, 192, 221, 196, 202, 221, 143, 221, 218, 193, 193, 198, 193, 200}));
            return;
        }
        // The extra is recorded before the task starts, so a scheduler pass running at the same
        // time already sees it as running.
        synchronized (runningTaskIds) {
            runningTaskIds.add(downloadTask.getExtra());
        }
        new InstallStatusListener(new ApkDownloadWorker(context, downloadTask, intent, lock),
                new ApkInstaller(context, downloadTask), downloadTask) {
            @Override
            public void onError(int errorCode, String message) {
                // Only error 11 keeps the intent, so onWifiConnected can start it again later.
                if (errorCode == 11) {
                    pendingIntents.put(downloadTask.getApkMd5(), intent);
                }
                // Dropping the lock on any error means the next runDownload for this extra builds
                // a new, unlocked one.
                synchronized (taskLocks) {
                    taskLocks.remove(downloadTask.getExtra());
                }
            }
        }.startTask();
    }

    private void confirmDownload(final ApkDownloadTask task) {
        // A size of zero or less shows a fixed fallback text instead of a formatted megabyte
        // value.
        long length = task.getLong(decrypt_string.decrypt(new int[]{29349, 209, 202, 209, 196, 201, 246, 204, 223, 192}));
        String lengthStr = (length > 0)
                ? String.format(decrypt_string.decrypt(new int[]{37593, 93649, 128862, 121903, 117758, 118486, 252,
                170, 93648}), new Object[]{FormatUtils.formatMegabytes(length)})
                : decrypt_string.decrypt(new int[]{60995});
        String content = String.format(decrypt_string.decrypt(new int[]
                {20939, 78179, 68665, 73664, 122550, 75599, 94679, 238, 184, 94678, 79585, 73664, 122550, 68167, 78811, 238, 184,
                        110279, 120906, 77612, 77606, 73664, 122550, 67036}), new Object[]{task.getIconUrl(), lengthStr});
        // Cancelling the dialog has the same effect as the negative button: the task is cancelled
        // with confirmed=false and event 1130034 is reported. Confirming starts the download and
        // reports 1130033.
        ConfirmDialog.Callback callback = new ConfirmDialog.Callback() {
            @Override
            public void onCancel() {
                onNegative();
            }

            @Override
            public void onConfirm() {
                onPositive();
            }

            public void onNegative() {
                taskStore.cancelTask(task, false);
                ReportManager.reportEvent(1130034, null, null, null);
            }

            public void onPositive() {
                startDownload(task);
                ReportManager.reportEvent(1130033, null, null, null);
            }
        };
        ConfirmDialog.show(content, decrypt_string.decrypt(new int[]{59465, 102439, 91117}),
                decrypt_string.decrypt(new int[]{19598, 73560, 73990}), callback);
        // Records that the dialog was shown.
        ReportManager.reportEvent(1130032, null, null, null);
    }

    /**
     * Opens the ad activity with a fixed extra and the plugin loader's current trace id.
     */
    private void launchDownloadCenter() {
        Intent intent = new Intent();
        intent.setClassName(context, ComponentNames.getAdActivityName());
        intent.putExtra(decrypt_string.decrypt(new int[]{37973, 50, 49, 33, 10, 52, 54, 33, 60, 35, 60, 33, 44, 10,
                49, 48, 57, 48, 50, 52, 33, 48, 10, 59, 52, 56, 48}),
                decrypt_string.decrypt(new int[]{19939, 135, 140, 148, 141, 143, 140, 130, 135, 174, 130, 141, 130,
                        132, 134}));
        String traceId = PluginManager.getInstance().getPluginLoader().getTraceId();
        intent.putExtra(decrypt_string.decrypt(new int[]{32502, 151, 134, 134, 159, 146}), traceId);
        // startActivity needs this flag when called from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void resumePending() {
        startPendingServices();
    }

    // Picks the newest task created before this service started and still inside the retry window
    private void scheduleNextTask() {
        // Example with service start T and the default 24 h window. Among tasks created at T-2h,
        // T-5h, T-25h and T+1m, the T-25h task falls outside the window and T+1m is not before T.
        // T-2h wins because it is the newest that remains.
        List<ApkDownloadTask> activeTasks = taskStore.getActiveTasks();
        if (activeTasks == null || activeTasks.isEmpty()) {
            return;
        }
        // When not on Wi-Fi, nothing starts now. Clearing checkScheduled and registering the
        // receiver lets the next Wi-Fi connection schedule another pass.
        if (PluginManager.getInstance().getPluginInfo().getNetworkType() != NetworkType2.WIFI) {
            HandlerUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    checkScheduled = false;
                    registerReceiver();
                }
            });
            return;
        }
        ApkDownloadTask selectedTask = null;
        long now = System.currentTimeMillis();
        long retryLimit = now - retryWindowMillis;
        for (ApkDownloadTask task : activeTasks) {
            // The bounds are strict: a task created exactly at startTime or exactly at retryLimit
            // is skipped. Null and already-running tasks are skipped too.
            if (task == null || task.getCreateTime() >= this.startTime || task.getCreateTime() <= retryLimit ||
                    isTaskRunning(task.getExtra())) {
                continue;
            }
            if (selectedTask == null || selectedTask.getCreateTime() < task.getCreateTime()) {
                selectedTask = task;
            }
        }
        if (selectedTask == null) {
            return;
        }
        // The flag is added before either path. In extended mode the user must confirm first;
        // otherwise the download starts at once.
        selectedTask.addStatusFlag(1);
        if (ApkConfig.isExtendedMode()) {
            confirmDownload(selectedTask);
        } else {
            startDownload(selectedTask);
        }
    }

    /**
     * Each parked intent gets its flag extra set to false before restart. The map is cleared only
     * when every start succeeds. On a throwable the remaining intents stay parked and their count
     * is reported.
     */
    private void startPendingServices() {
        if (pendingIntents.isEmpty()) {
            return;
        }
        try {
            for (Intent pendingIntent : pendingIntents.values()) {
                ApkIntents.putFlagExtra(pendingIntent, false);
                service.startService(pendingIntent);
            }
            pendingIntents.clear();
        } catch (Throwable th) {
            String message = th.toString();
            Logger2.debug(message);
            ReportParams2 extras = new ReportParams2();
            extras.put(decrypt_string.decrypt(new int[]{60247, 58, 36, 48}), message);
            ReportManager.reportEvent(100252, null, pendingIntents.size(), extras);
        }
    }

    /**
     * Does nothing while a receiver exists. If registration throws, the field goes back to null so
     * a later call tries again.
     */
    private void registerReceiver() {
        if (receiver != null) {
            return;
        }
        NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(this);
        receiver = networkChangeReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(decrypt_string.decrypt(new int[]{49369, 184, 183, 189, 171, 182, 176, 189, 247, 183,
                188, 173, 247, 186, 182, 183, 183, 247, 154, 150, 151, 151, 156, 154, 141, 144, 143, 144,
                141, 128, 134, 154, 145, 152, 151, 158, 156}));
        try {
            context.registerReceiver(networkChangeReceiver, filter);
        } catch (Exception e) {
            receiver = null;
        }
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{42561, 117417, 128973, 121104, 120989, 120055, 116288, 129086,
                115436, 116196, 115575, 127017}));
    }

    /**
     * Completed tasks that are not running are passed to installByKey with index 0. The flag is
     * set only after the loop finishes, so an exception inside it leaves recovery to be retried.
     */
    private void recoverTasks() {
        if (!recovered) {
            for (ApkDownloadTask task : taskStore.getCompletedTasks()) {
                if (!isTaskRunning(task.getExtra())) {
                    taskStore.installByKey(task.getExtra(), 0);
                }
            }
            recovered = true;
        }
    }

    /**
     * The flag is set before the mode check. In basic mode it therefore stays true and blocks
     * later rechecks until scheduleNextTask resets it.
     */
    private void scheduleRecheck() {
        if (checkScheduled) {
            return;
        }
        checkScheduled = true;
        if (!ApkConfig.isNotBasicMode()) {
            return;
        }
        // The delay is read in seconds and defaults to 60.
        long delaySeconds = PluginManager.getInstance().getStore()
                .getInt(decrypt_string.decrypt(new int[]{34760, 186, 172, 172, 188}), 60);
        ThreadPools.scheduledPoolRef.schedule(new Runnable() {
            @Override
            public void run() {
                scheduleNextTask();
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    private void unregisterReceiver() {
        if (receiver == null) {
            return;
        }
        // The field is cleared so that registerReceiver can register a new receiver later.
        context.unregisterReceiver(receiver);
        receiver = null;
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{28253, 81291, 66517, 69900, 69761, 72939, 69212, 77858,
                68336, 69112, 68459, 79925}));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{54643, 60, 29, 49, 26, 29, 23, 83}));
        // Each bind creates a new binder, and every binder shares this instance's task store.
        return new DownloadBinder();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onCreate() {
        // Sends the completion broadcast each time the service is created.
        DownloadProgressReceiver.sendCompleteBroadcast(context);
    }

    @Override
    public void onDestroy() {
        // The lock map is static, so this clears locks for every instance.
        synchronized (taskLocks) {
            taskLocks.clear();
        }
        unregisterReceiver();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The checks run in a fixed order: silent, retry, download-center action, cancel, then a
        // real task. Each path returns START_NOT_STICKY.
        if (intent == null || ApkIntents.isSilent(intent)) {
            return Service.START_NOT_STICKY;
        }
        if (ApkIntents.isRetry(intent)) {
            scheduleRecheck();
            return Service.START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (decrypt_string.decrypt(new int[]{13335, 116, 120, 122, 57, 102, 102, 57, 114, 57, 116, 120, 122, 122, 57,
                86, 84, 67, 94, 88, 89, 72, 83, 88, 64, 89, 91, 88, 86, 83, 72, 91, 94, 68, 67}).equals(action)) {
            launchDownloadCenter();
            return Service.START_NOT_STICKY;
        }
        if (ApkIntents.isCancel(intent)) {
            recoverTasks();
            return Service.START_NOT_STICKY;
        }
        boolean flag = ApkIntents.isForce(intent);
        // The task is rebuilt from the intent's bundle. The force flag only adds reporting:
        // 1100913 on receipt and value 3 when the bundle yields no task.
        ApkDownloadTask task = ApkDownloadTask.fromBundle(ApkIntents.getTaskBundle(intent));
        if (flag) {
            ApkReporter.reportEvent(1100913, task);
        }
        if (task == null) {
            if (flag) {
                ApkReporter.reportEventWithValue(1100914, 3, task);
            }
            return Service.START_NOT_STICKY;
        }
        // A version mismatch is only reported with status 2 and does not stop the download.
        String expectedSdk = PluginManager.getInstance().getPluginLoader().getSdkVersion();
        String actualSdk = ApkIntents.getTaskUrl(intent);
        if (!TextUtils.isEmpty(expectedSdk) && !TextUtils.isEmpty(actualSdk) && !expectedSdk.equals(actualSdk)) {
            String message = expectedSdk + decrypt_string.decrypt(new int[]{19336, 171}) + actualSdk;
            ApkReporter.reportStatus(2, message);
        }
        // A task whose cached status is still in progress is reported with value 4 and not started
        // again.
        if (ApkStatus.isInProgress(DownloadStateCache.getInstance().getStatusChecked(context, task.getExtra()))) {
            ApkReporter.reportEventWithValue(1100914, 4, task);
            return Service.START_NOT_STICKY;
        }
        // Registering here means a later Wi-Fi connection restarts anything parked by this run.
        registerReceiver();
        // An explicit install intent supersedes any parked intent for the same md5.
        if (ApkIntents.isInstall(intent) && !pendingIntents.isEmpty()) {
            pendingIntents.remove(task.getApkMd5());
        }
        runDownload(task, intent);
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks Android to call onRebind when new clients bind again.
        return true;
    }

    @Override
    public void onWifiConnected() {
        // resumePending runs on a pool thread. scheduleRecheck schedules again only after a run
        // was deferred off Wi-Fi.
        ThreadPools.commonPool.submit(new Runnable() {
            @Override
            public void run() {
                resumePending();
            }
        });
        // The pool task runs independently of this call, so the recheck is scheduled without
        // waiting for the restarts.
        scheduleRecheck();
    }

    @Override
    public void onMobileConnected() {
    }

    /**
     * Every method passes straight through to ApkTaskManager or DownloadStateCache. The result
     * comes from whichever delegate is called, regardless of the method name.
     */
    private class DownloadBinder extends IApkDownloadManager.Stub {
        @Override
        public int addTask(ApkDownloadTask task) throws RemoteException {
            return taskStore.saveTask(task);
        }

        @Override
        public int addTaskByUrl(String key) throws RemoteException {
            // Returns the cached progress for the key from DownloadStateCache.
            return DownloadStateCache.getInstance().getProgress(context, key);
        }

        @Override
        public boolean updateProgress(int progress, int index, long flags) throws RemoteException {
            return taskStore.updateTaskById(progress, index, flags);
        }

        @Override
        public boolean updateTask(ApkDownloadTask task, boolean confirmed) throws RemoteException {
            // The confirmed argument is forwarded to taskStore.cancelTask.
            return taskStore.cancelTask(task, confirmed);
        }

        @Override
        public boolean pauseTask(String key, int index) throws RemoteException {
            // Forwards the key and index to installByKey.
            return taskStore.installByKey(key, index);
        }

        @Override
        public int queryTaskState(String key, int index) throws RemoteException {
            return taskStore.getTaskPosition(key, index);
        }

        @Override
        public List<ApkDownloadTask> getPendingTasks() throws RemoteException {
            return taskStore.getAllTasks();
        }

        @Override
        public boolean cancelTask(ApkDownloadTask task) throws RemoteException {
            return taskStore.launchTask(task);
        }

        @Override
        public boolean hasTask(String key) throws RemoteException {
            return taskStore.launchTaskByKey(key);
        }

        @Override
        public ApkDownloadTask getTaskByUrl(String key) throws RemoteException {
            return taskStore.getTaskByKey(key);
        }

        @Override
        public List<ApkDownloadTask> getRunningTasks() throws RemoteException {
            return taskStore.getValidTasks();
        }

        @Override
        public boolean resumeTask(ApkDownloadTask task) throws RemoteException {
            // Calls install with a fixed index of 1.
            return taskStore.install(task, 1);
        }

        @Override
        public int getTaskState(ApkDownloadTask task) throws RemoteException {
            return taskStore.indexOf(task);
        }

        @Override
        public int getTaskStateByUrl(String key) throws RemoteException {
            // Returns the same checked status that onStartCommand consults before starting a task.
            return DownloadStateCache.getInstance().getStatusChecked(context, key);
        }

        @Override
        public List<ApkDownloadTask> getAllTasks() throws RemoteException {
            return taskStore.getActiveTasks();
        }

        @Override
        public boolean deleteTask(int taskId) throws RemoteException {
            return taskStore.launchTaskById(taskId);
        }

        @Override
        public boolean isTaskCompleted(int taskId) throws RemoteException {
            // Calls installById with a fixed index of 1 and returns its result.
            return taskStore.installById(taskId, 1);
        }

        @Override
        public ApkDownloadTask getTaskById(int taskId) throws RemoteException {
            return taskStore.getTaskById(taskId);
        }
    }
}
