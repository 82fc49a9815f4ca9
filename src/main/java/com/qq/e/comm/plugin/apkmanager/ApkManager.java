/*
 * Routes APK download-task operations either to an in-process task manager or to a download
 * service in another process, which is reached through a bound binder. The singleton picks the
 * mode once, at construction. In multi-process mode it starts the download service, schedules a
 * bind ten seconds later, and registers a receiver that feeds a progress dispatcher. Each query or
 * mutation then checks useRemote and reads the remoteService field once into a local. It returns a
 * neutral value (0, false or null) and logs when the binder is not yet connected or the remote
 * call throws a RemoteException. Listener calls go to that dispatcher in remote mode and to the
 * shared state cache otherwise.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.apkmanager.helper.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.e.comm.plugin.apkmanager.status.DownloadProgressDispatcher;
import com.qq.e.comm.plugin.apkmanager.status.DownloadStateCache;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.report.event.ReportHelper;

import java.util.List;

public class ApkManager {
    /**
     * Eager initialisation means the constructor runs the first time the class is touched. That
     * includes any service start and bind scheduling. The app context is read from PluginManager
     * at that moment.
     */
    private static final ApkManager instance = new ApkManager();
    private final Context context;
    private final ApkTaskManager localTaskManager;
    /**
     * Assigned only in remote mode and null otherwise. The listener methods choose the state cache
     * whenever useRemote is false, so they never reach this field in local mode.
     */
    private DownloadProgressDispatcher localDownloader;
    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected. Every remote-mode method
     * copies it into a local before the null check, so a disconnect between the check and the call
     * cannot turn the call into a null dereference.
     */
    private IApkDownloadManager remoteService;
    private ServiceConnection serviceConnection;
    /**
     * Written only in initService, so after construction the mode never changes for the life of
     * the process.
     */
    private boolean useRemote = false;

    private ApkManager() {
        Context appContext = PluginManager.getInstance().getAppContext();
        this.context = appContext;
        // In multi-process mode initService runs before the task manager is built. The task
        // manager is built in both modes.
        if (MultiProcessFlag.isMultiProcess()) {
            initService();
            // Reports remote-mode start along with the directory name taken from the plugin
            // settings.
            ApkReporter.reportStatus(1, PluginManager.getInstance().getSettings().getDirName());
        }
        this.localTaskManager = new ApkTaskManager(appContext);
    }

    public static ApkManager getInstance() {
        return instance;
    }

    /**
     * The steps run in order: set the mode flag, create the connection, start the service, defer
     * the bind, then wire progress delivery.
     */
    private void initService() {
        // Set first, so any caller that reaches the singleton afterwards takes the remote branch
        // even though no binder exists yet.
        this.useRemote = true;
        this.serviceConnection = new RemoteServiceConnection();
        // The service is started explicitly before binding, so it keeps running on its own rather
        // than only while a binding exists.
        startDownloadService();
        // The bind happens 10000 ms (ten seconds) later. Until onServiceConnected fires,
        // remote-mode methods take their null-binder branch. For example, getStatus returns 0 and
        // getTask returns null.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                ApkManager.this.bindRemoteService();
            }
        }, 10000L);
        this.localDownloader = new DownloadProgressDispatcher();
        // The receiver is handed the same dispatcher that addListener and the other listener
        // methods use in remote mode. It is registered on the app context.
        new DownloadProgressReceiver(this.localDownloader).register(this.context);
    }

    /**
     * Any Throwable from startService, such as a background-start restriction, is dropped, so
     * building the singleton never fails at this step.
     */
    private void startDownloadService() {
        try {
            this.context.startService(ApkIntents.createInstallIntent(this.context));
        } catch (Throwable th) {
        }
    }

    /**
     * Local mode reads the progress for the string key from the state cache. Remote mode asks the
     * service through addTaskByUrl. A missing binder or a RemoteException yields 0, so callers
     * cannot tell failure apart from a real result of 0.
     */
    public int getStatus(String str) {
        if (!this.useRemote) {
            return DownloadStateCache.getInstance().getProgress(this.context, str);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{34749, 240, 200, 209, 201, 212, 237, 207, 210, 222,
                    216, 206, 206, 157, 239, 216, 204, 200, 212, 207, 216, 217, 145, 255, 200, 201, 157, 239, 216, 208,
                    210, 201, 216, 238, 216, 207, 203, 212, 222, 216, 157, 212, 206, 157, 243, 232, 241, 241}),
                    new Object[0]);
            return 0;
        }
        try {
            return remoteService.addTaskByUrl(str);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{42101, 48, 13, 22, 16, 5, 1, 28, 26, 27, 85, 2, 29, 28,
                    25, 16, 85, 28, 27, 3, 26, 30, 16, 85, 18, 16, 1, 38, 1, 20, 1, 0, 6, 85, 28, 27, 85, 20, 27, 26,
                    1, 29, 16, 7, 85, 5, 7, 26, 22, 16, 6, 6}), e);
            return 0;
        }
    }

    /**
     * Local mode returns the task manager's getTaskPosition for the key and int. Remote mode
     * forwards both to queryTaskState. The result is 0 when no binder is held or the call throws.
     */
    public int setTaskState(String str, int i) {
        if (!this.useRemote) {
            return this.localTaskManager.getTaskPosition(str, i);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{55298, 79, 119, 110, 118, 107, 82, 112, 109, 97, 103,
                    113, 113, 34, 80, 103, 115, 119, 107, 112, 103, 102, 46, 64, 119, 118, 34, 80, 103, 111, 109, 118,
                    103, 81, 103, 112, 116, 107, 97, 103, 34, 107, 113, 34, 76, 87, 78, 78}), new Object[0]);
            return 0;
        }
        try {
            return remoteService.queryTaskState(str, i);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{11325, 120, 69, 94, 88, 77, 73, 84, 82, 83, 29, 74, 85,
                    84, 81, 88, 29, 84, 83, 75, 82, 86, 88, 29, 72, 77, 89, 92, 73, 88, 105, 92, 78, 86, 110, 73, 92,
                    73, 72, 78, 29, 84, 83, 29, 92, 83, 82, 73, 85, 88, 79, 29, 77, 79, 82, 94, 88, 78, 78}), e);
            return 0;
        }
    }

    /**
     * Looks up a task by its int id, locally or through the service. The result is null both when
     * no binder is held and on a RemoteException.
     */
    public ApkDownloadTask getTask(int i) {
        if (!this.useRemote) {
            return this.localTaskManager.getTaskById(i);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{25234, 223, 231, 254, 230, 251, 194, 224, 253, 241,
                    247, 225, 225, 178, 192, 247, 227, 231, 251, 224, 247, 246, 190, 208, 231, 230, 178, 192, 247, 255,
                    253, 230, 247, 193, 247, 224, 228, 251, 241, 247, 178, 251, 225, 178, 220, 199, 222, 222}),
                    new Object[0]);
            return null;
        }
        try {
            return remoteService.getTaskById(i);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{35195, 62, 3, 24, 30, 11, 15, 18, 20, 21, 91, 12, 19, 18,
                    23, 30, 91, 18, 21, 13, 20, 16, 30, 91, 28, 30, 15, 47, 26, 8, 16, 91, 18, 21, 91, 26, 21, 20, 15,
                    19, 30, 9, 91, 11, 9, 20, 24, 30, 8, 8}), e);
            return null;
        }
    }

    /**
     * Called from the delayed runnable and from refresh. The null check skips binding once a
     * binder is held. Flag 1 is Context.BIND_AUTO_CREATE. Failures from bindService are dropped,
     * and the field stays null until a later call succeeds.
     */
    void bindRemoteService() {
        if (this.remoteService == null) {
            try {
                this.context.bindService(ApkIntents.createBaseIntent(this.context), this.serviceConnection, 1);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Registers a listener without a key, on the progress dispatcher in remote mode or on the
     * shared state cache in local mode.
     */
    public void addListener(ApkTask apkTask) {
        (this.useRemote ? this.localDownloader : DownloadStateCache.getInstance()).addDefaultListener(apkTask);
    }

    /**
     * Keyed variant of addListener, routed the same way by useRemote.
     */
    public void addNamedListener(String str, ApkTask apkTask) {
        (this.useRemote ? this.localDownloader : DownloadStateCache.getInstance()).addListener(str, apkTask);
    }

    /**
     * Forwards the id, an int value and a long value to updateTaskById locally or to
     * updateProgress remotely. It returns false when no binder is held or the call throws.
     */
    public boolean updateProgress(int i, int i2, long j) {
        if (!this.useRemote) {
            return this.localTaskManager.updateTaskById(i, i2, j);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{22917, 200, 240, 233, 241, 236, 213, 247, 234, 230,
                    224, 246, 246, 165, 215, 224, 244, 240, 236, 247, 224, 225, 169, 199, 240, 241, 165, 215, 224, 232,
                    234, 241, 224, 214, 224, 247, 243, 236, 230, 224, 165, 236, 246, 165, 203, 208, 201, 201}),
                    new Object[0]);
            return false;
        }
        try {
            return remoteService.updateProgress(i, i2, j);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{22024, 77, 112, 107, 109, 120, 124, 97, 103, 102, 40, 127,
                    96, 97, 100, 109, 40, 97, 102, 126, 103, 99, 109, 40, 125, 120, 108, 105, 124, 109, 88, 122, 103,
                    111, 122, 109, 123, 123, 40, 97, 102, 40, 105, 102, 103, 124, 96, 109, 122, 40, 120, 122, 103, 107,
                    109, 123, 123}), e);
            return false;
        }
    }

    /**
     * Local mode calls the task manager's install with mode argument 1. Remote mode calls the
     * service's resumeTask. Both return the callee's boolean, or false on a missing binder or a
     * RemoteException.
     */
    public boolean pauseTask(ApkDownloadTask apkDownloadTask) {
        if (!this.useRemote) {
            return this.localTaskManager.install(apkDownloadTask, 1);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{36945, 28, 36, 61, 37, 56, 1, 35, 62, 50, 52, 34, 34,
                    113, 3, 52, 32, 36, 56, 35, 52, 53, 125, 19, 36, 37, 113, 3, 52, 60, 62, 37, 52, 2, 52, 35, 39, 56,
                    50, 52, 113, 56, 34, 113, 31, 4, 29, 29}), new Object[0]);
            return false;
        }
        try {
            return remoteService.resumeTask(apkDownloadTask);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{63488, 69, 120, 99, 101, 112, 116, 105, 111, 110, 32, 119,
                    104, 105, 108, 101, 32, 105, 110, 118, 111, 107, 101, 32, 112, 97, 117, 115, 101, 84, 97, 115, 107,
                    32, 105, 110, 32, 97, 110, 111, 116, 104, 101, 114, 32, 112, 114, 111, 99, 101, 115, 115}), e);
            return false;
        }
    }

    /**
     * Local mode passes the task and flag to cancelTask. Remote mode passes them to updateTask.
     * The result is false when no binder is held or the call throws.
     */
    public boolean setTaskPaused(ApkDownloadTask apkDownloadTask, boolean z) {
        if (!this.useRemote) {
            return this.localTaskManager.cancelTask(apkDownloadTask, z);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{51290, 23, 47, 54, 46, 51, 10, 40, 53, 57, 63, 41, 41,
                    122, 8, 63, 43, 47, 51, 40, 63, 62, 118, 24, 47, 46, 122, 8, 63, 55, 53, 46, 63, 9, 63, 40, 44, 51,
                    57, 63, 122, 51, 41, 122, 20, 15, 22, 22}), new Object[0]);
            return false;
        }
        try {
            return remoteService.updateTask(apkDownloadTask, z);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{49054, 219, 230, 253, 251, 238, 234, 247, 241, 240, 190,
                    233, 246, 247, 242, 251, 190, 247, 240, 232, 241, 245, 251, 190, 236, 243, 202, 255, 237, 245, 190,
                    247, 240, 190, 255, 240, 241, 234, 246, 251, 236, 190, 238, 236, 241, 253, 251, 237, 237}), e);
            return false;
        }
    }

    public int deleteTask(String str) {
        // Unlike the other remote-mode methods, a missing binder here does not return early.
        // Control falls out of the if to the cache lookup at the end, just like the exception
        // path.
        if (this.useRemote) {
            IApkDownloadManager remoteService = this.remoteService;
            if (remoteService == null) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{1568, 109, 85, 76, 84, 73, 112, 82, 79, 67, 69, 83,
                        83, 0, 114, 69, 81, 85, 73, 82, 69, 68, 12, 98, 85, 84, 0, 114, 69, 77, 79, 84, 69, 115, 69, 82,
                        86, 73, 67, 69, 0, 73, 83, 0, 110, 117, 108, 108}), new Object[0]);
            } else {
                try {
                    return remoteService.getTaskStateByUrl(str);
                } catch (RemoteException e) {
                    // Falls back to the local state below.
                    Logger2.error(decrypt_string.decrypt(new int[]{12170, 207, 242, 233, 239, 250, 254, 227, 229, 228,
                            170, 253, 226, 227, 230, 239, 170, 227, 228, 252, 229, 225, 239, 170, 237, 239, 254, 217,
                            254, 235, 254, 255, 249, 170, 227, 228, 170, 235, 228, 229, 254, 226, 239, 248, 170, 250,
                            248, 229, 233, 239, 249, 249}), e);
                }
            }
        }
        // Local mode, a missing binder and a failed remote call all end here, with the cache's
        // checked status for the key.
        return DownloadStateCache.getInstance().getStatusChecked(this.context, str);
    }

    /**
     * Local mode returns the task manager's full list. Remote mode returns the service's
     * getPendingTasks. The result is null, not an empty list, when no binder is held or the call
     * throws, so callers must check for null.
     */
    public List<ApkDownloadTask> getAllTasks() {
        if (!this.useRemote) {
            return this.localTaskManager.getAllTasks();
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{22541, 64, 120, 97, 121, 100, 93, 127, 98, 110, 104,
                    126, 126, 45, 95, 104, 124, 120, 100, 127, 104, 105, 33, 79, 120, 121, 45, 95, 104, 96, 98, 121,
                    104, 94, 104, 127, 123, 100, 110, 104, 45, 100, 126, 45, 67, 88, 65, 65}), new Object[0]);
            return null;
        }
        try {
            return remoteService.getPendingTasks();
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{44659, 54, 11, 16, 22, 3, 7, 26, 28, 29, 83, 4, 27, 26,
                    31, 22, 83, 26, 29, 5, 28, 24, 22, 83, 20, 22, 7, 55, 28, 4, 29, 31, 28, 18, 23, 22, 23, 60, 1, 58,
                    29, 0, 7, 18, 31, 31, 22, 23, 39, 18, 0, 24, 0, 83, 26, 29, 83, 18, 29, 28, 7, 27, 22, 1, 83, 3, 1,
                    28, 16, 22, 0, 0}), e);
            return null;
        }
    }

    /**
     * Routed like addListener, but calls addFallbackListener on the chosen target.
     */
    public void removeListener(ApkTask apkTask) {
        (this.useRemote ? this.localDownloader : DownloadStateCache.getInstance()).addFallbackListener(apkTask);
    }

    /**
     * Routed like addNamedListener, but calls putListener with the key and listener.
     */
    public void removeNamedListener(String str, ApkTask apkTask) {
        (this.useRemote ? this.localDownloader : DownloadStateCache.getInstance()).putListener(str, apkTask);
    }

    /**
     * Local mode calls launchTask. Remote mode calls the service's cancelTask. The result is false
     * when no binder is held or on a RemoteException.
     */
    public boolean resumeTask(ApkDownloadTask apkDownloadTask) {
        if (!this.useRemote) {
            return this.localTaskManager.launchTask(apkDownloadTask);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{16274, 223, 231, 254, 230, 251, 194, 224, 253, 241,
                    247, 225, 225, 178, 192, 247, 227, 231, 251, 224, 247, 246, 190, 208, 231, 230, 178, 192, 247, 255,
                    253, 230, 247, 193, 247, 224, 228, 251, 241, 247, 178, 251, 225, 178, 220, 199, 222, 222}),
                    new Object[0]);
            return false;
        }
        try {
            return remoteService.cancelTask(apkDownloadTask);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{19327, 58, 7, 28, 26, 15, 11, 22, 16, 17, 95, 8, 23, 22,
                    19, 26, 95, 22, 17, 9, 16, 20, 26, 95, 13, 26, 12, 10, 18, 26, 43, 30, 12, 20, 95, 22, 17, 95, 30,
                    17, 16, 11, 23, 26, 13, 95, 15, 13, 16, 28, 26, 12, 12}), e);
            return false;
        }
    }

    /**
     * Local mode looks the string up with getTaskByKey. Remote mode uses getTaskByUrl. The result
     * is null when no binder is held or the call throws.
     */
    public ApkDownloadTask getTaskByPkg(String str) {
        if (!this.useRemote) {
            return this.localTaskManager.getTaskByKey(str);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{12985, 244, 204, 213, 205, 208, 233, 203, 214, 218,
                    220, 202, 202, 153, 235, 220, 200, 204, 208, 203, 220, 221, 149, 251, 204, 205, 153, 235, 220, 212,
                    214, 205, 220, 234, 220, 203, 207, 208, 218, 220, 153, 208, 202, 153, 247, 236, 245, 245}),
                    new Object[0]);
            return null;
        }
        try {
            return remoteService.getTaskByUrl(str);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{21448, 141, 176, 171, 173, 184, 188, 161, 167, 166, 232,
                    191, 160, 161, 164, 173, 232, 161, 166, 190, 167, 163, 173, 232, 175, 173, 188, 156, 169, 187, 163,
                    232, 161, 166, 232, 169, 166, 167, 188, 160, 173, 186, 232, 184, 186, 167, 171, 173, 187, 187}), e);
            return null;
        }
    }

    /**
     * Local mode returns getValidTasks. Remote mode returns the service's getRunningTasks. The
     * result is null on a missing binder or a RemoteException.
     */
    public List<ApkDownloadTask> getDownloadingTasks() {
        if (!this.useRemote) {
            return this.localTaskManager.getValidTasks();
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{52403, 254, 198, 223, 199, 218, 227, 193, 220, 208,
                    214, 192, 192, 147, 225, 214, 194, 198, 218, 193, 214, 215, 159, 241, 198, 199, 147, 225, 214, 222,
                    220, 199, 214, 224, 214, 193, 197, 218, 208, 214, 147, 218, 192, 147, 253, 230, 255, 255}),
                    new Object[0]);
            return null;
        }
        try {
            return remoteService.getRunningTasks();
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{55656, 45, 16, 11, 13, 24, 28, 1, 7, 6, 72, 31, 0, 1, 4,
                    13, 72, 1, 6, 30, 7, 3, 13, 72, 15, 13, 28, 44, 7, 31, 6, 4, 7, 9, 12, 13, 12, 60, 9, 27, 3, 72, 1,
                    6, 72, 9, 6, 7, 28, 0, 13, 26, 72, 24, 26, 7, 11, 13, 27, 27}), e);
            return null;
        }
    }

    /**
     * Runs the same way in both modes because it goes through startService, not the binder. It
     * therefore works before the delayed bind completes.
     */
    public void startTask(ApkDownloadTask apkDownloadTask) {
        try {
            // Marks the report entry for this task's extra data with status 2 before the service
            // start is attempted.
            ReportHelper.getEntry(apkDownloadTask.getExtra()).status = 2;
            // startService returns null when no matching service is found. That case reports event
            // 1100914 with value 1, yet event 1100901 is still reported afterwards.
            if (this.context.startService(ApkIntents.createTaskIntent(this.context, apkDownloadTask)) == null) {
                ApkReporter.reportEventWithValue(1100914, 1, apkDownloadTask);
            }
            ApkReporter.reportEvent(1100901, apkDownloadTask);
        } catch (Throwable th) {
            // Any Throwable, whether from the status update or from startService, skips event
            // 1100901 and reports 1100914 with value 2 instead.
            ApkReporter.reportEventWithValue(1100914, 2, apkDownloadTask);
        }
    }

    /**
     * Local mode returns saveTask's int result. Remote mode returns the service's addTask result.
     * The result is 0 when no binder is held or the call throws.
     */
    public int getTaskStatus(ApkDownloadTask apkDownloadTask) {
        if (!this.useRemote) {
            return this.localTaskManager.saveTask(apkDownloadTask);
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{19796, 25, 33, 56, 32, 61, 4, 38, 59, 55, 49, 39, 39,
                    116, 6, 49, 37, 33, 61, 38, 49, 48, 120, 22, 33, 32, 116, 6, 49, 57, 59, 32, 49, 7, 49, 38, 34, 61,
                    55, 49, 116, 61, 39, 116, 26, 1, 24, 24}), new Object[0]);
            return 0;
        }
        try {
            return remoteService.addTask(apkDownloadTask);
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{25571, 166, 155, 128, 134, 147, 151, 138, 140, 141, 195,
                    148, 139, 138, 143, 134, 195, 138, 141, 149, 140, 136, 134, 195, 150, 147, 135, 130, 151, 134, 183,
                    130, 144, 136, 195, 138, 141, 195, 130, 141, 140, 151, 139, 134, 145, 195, 147, 145, 140, 128, 134,
                    144, 144}), e);
            return 0;
        }
    }

    /** The package's download / install state (ApkStatus values; 1 once it is installed). */
    public int getTaskStatus(String packageName) {
        // Reads the cache in either mode and never touches the binder, so it answers even while
        // remoteService is null.
        return DownloadStateCache.getInstance().getStatusChecked(this.context, packageName);
    }

    /**
     * Local mode returns getActiveTasks. Remote mode returns the service's getAllTasks. The result
     * is null when no binder is held or on a RemoteException.
     */
    public List<ApkDownloadTask> getCompletedTasks() {
        if (!this.useRemote) {
            return this.localTaskManager.getActiveTasks();
        }
        IApkDownloadManager remoteService = this.remoteService;
        if (remoteService == null) {
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{42701, 128, 184, 161, 185, 164, 157, 191, 162, 174,
                    168, 190, 190, 237, 159, 168, 188, 184, 164, 191, 168, 169, 225, 143, 184, 185, 237, 159, 168, 160,
                    162, 185, 168, 158, 168, 191, 187, 164, 174, 168, 237, 164, 190, 237, 131, 152, 129, 129}),
                    new Object[0]);
            return null;
        }
        try {
            return remoteService.getAllTasks();
        } catch (RemoteException e) {
            Logger2.error(decrypt_string.decrypt(new int[]{30460, 185, 132, 159, 153, 140, 136, 149, 147, 146, 220,
                    139, 148, 149, 144, 153, 220, 149, 146, 138, 147, 151, 153, 220, 155, 153, 136, 184, 147, 139, 146,
                    144, 147, 157, 152, 149, 146, 155, 179, 142, 172, 157, 137, 143, 153, 152, 168, 157, 143, 151, 143,
                    220, 149, 146, 220, 157, 146, 147, 136, 148, 153, 142, 220, 140, 142, 147, 159, 153, 143, 143}), e);
            return null;
        }
    }

    public void startCheckService() {
        // The service is started only when the config reports non-basic mode. Otherwise the method
        // does nothing.
        if (ApkConfig.isNotBasicMode()) {
            try {
                // The retry intent is sent without a binder, and any start failure is dropped.
                this.context.startService(ApkIntents.createRetryIntent(this.context));
            } catch (Throwable th) {
            }
        }
    }

    /** In remote mode, binds the download service again when no binder is held. */
    public void refresh() {
        // Local mode has nothing to bind, so the call is a no-op there.
        if (this.useRemote) {
            bindRemoteService();
        }
    }

    public void startCleanService() {
        try {
            // Sends the cancel intent in either mode. Any Throwable from startService is dropped.
            this.context.startService(ApkIntents.createCancelIntent(this.context));
        } catch (Throwable th) {
        }
    }

    /**
     * Inner class, so its callbacks write straight into the enclosing singleton's remoteService
     * field.
     */
    private class RemoteServiceConnection implements ServiceConnection {
        private RemoteServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // asInterface wraps the binder in a proxy, or returns the local implementation if the
            // binder lives in this process. From this point remote-mode methods forward their
            // calls instead of returning neutral values.
            ApkManager.this.remoteService = IApkDownloadManager.Stub.asInterface(iBinder);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{24025, 182, 183, 138, 188, 171, 175, 176, 186, 188,
                    154, 182, 183, 183, 188, 186, 173, 188, 189}), new Object[0]);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the field sends remote-mode methods back to their null-binder branches. The
            // binding itself stays registered, so the system may deliver onServiceConnected again
            // when the service restarts. A refresh call also rebinds while the field is null.
            ApkManager.this.remoteService = null;
        }
    }
}
