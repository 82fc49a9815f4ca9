/*
 * Routes download-manager calls to a download service in another process through a binder proxy,
 * or answers locally while no binder is bound. The volatile remoteService field is the switch:
 * bindRemote sets it from the binder, unbindRemote clears it, and most methods copy it once into a
 * local before testing it. Some methods fall back to one of two in-process objects
 * (localDownloader or localService) while unbound, others answer a neutral value, and all of them
 * turn a RemoteException into that same neutral or fallback-free result after printing it.
 * Queueing, removal, notification cancelling, service start, log level and foreground queries go
 * through the DownloadServiceHandler taken in the constructor instead of the binder. The later
 * IDownloadProxy overrides either rename one forwarding method or run a lambda through the shared
 * onRemote helper.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadEvent;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.IRemoteDownloader;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessRecorder;
import com.ss.android.socialbase.downloader.io.AidlConverter;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.List;

public class CrossProcessDownloader implements IDownloadProxy, DownloadEvent {
    /**
     * In-process IDownloadProxy used as the fallback for info, chunk, restart and cache calls
     * while remoteService is null; no bound path in this class calls it.
     */
    private IDownloadProxy localDownloader = new DownloadManagerProxy2();
    /** This process's side of the calls that have no proxy method of their own (used while unbound). */
    private final DownloadServiceBinder localService = new DownloadServiceBinder();
    /**
     * Handler fetched once in the constructor. Every later use null-checks it, so with a null
     * handler the routed calls do nothing and isServiceForeground answers false.
     */
    private DownloadServiceHandler serviceConnection;

    /**
     * Log tag for the warn and debug lines below.
     */
    private static final String TAG = "i";
    /**
     * Binder proxy to the service process, or null while unbound. Volatile so a bind or unbind on
     * one thread is seen by callers on other threads; methods copy it into a local so the null
     * test and the call use the same reference.
     */
    private volatile IRemoteDownloader remoteService;

    public CrossProcessDownloader() {
        // This instance is handed to the handler as a DownloadEvent before any other call can run;
        // the handler stays in serviceConnection for the routed calls below.
        serviceConnection = DownloaderManager.getNotificationHandler();
        serviceConnection.handleEvent(this);
    }

    @Override
    public void bindRemote(IBinder service) {
        // This must be assigned before the listener below is registered. addStatusListener
        // does nothing while remoteService is null.
        remoteService = IRemoteDownloader.Stub.asInterface(service);
        // The status listener is registered only in the main process; in any other process,
        // binding just stores the proxy.
        if (IoUtils.isMainProcess()) {
            // addStatusListener converts this listener to its AIDL form and registers it on the
            // service; onStatusChanged receives an event code and a task id.
            addStatusListener(new DownloadStatusListener() {
                @Override
                public void onStatusChanged(int event, int taskId) {
                    // event 1: pause locally and copy the chunks over; event 2: cancel
                    if (event == 1) {
                        // The pause runs before the chunks are read, so the copy is taken after
                        // the local task is told to stop.
                        Downloader.getInstance(DownloaderManager.getAppContext()).pause(taskId);

                        // Segments are read from the getProxy(false) side and written into the
                        // getProxy(true) side. If there are no segments, nothing is written
                        // and the task is only paused.
                        List<DownloadChunk> chunks = com.ss.android.socialbase.downloader.downloader.DownloadTaskManager.getInstance().getProxy(false).getDownloadChunks(taskId);
                        if (chunks != null) {
                            // The list written to the getProxy(true) side is the one
                            // IoUtils.copyChunks returns, not the list read from the
                            // getProxy(false) side; it goes under the same taskId.
                            List<DownloadChunk> copyChunks = IoUtils.copyChunks(chunks);
                            com.ss.android.socialbase.downloader.downloader.DownloadTaskManager.getInstance().getProxy(true).setDownloadChunks(taskId, copyChunks);
                        }
                    } else if (event == 2) {
                        // Cancels through the same Downloader singleton. Any event code other than
                        // 1 or 2 is ignored.
                        Downloader.getInstance(DownloaderManager.getAppContext()).cancel(taskId);
                    }
                }
            });
        }
    }

    @Override
    public void unbindRemote() {
        // After this, every method takes its unbound path until bindRemote runs again.
        remoteService = null;
    }

    public void setTaskTotalBytes(int taskId, long totalBytes) {
        // No local fallback: unbound or on a binder error, the total is not recorded anywhere.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.setTaskTotalBytes(taskId, totalBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        // True from bindRemote until unbindRemote; a binder whose process has died still counts as
        // connected until the field is cleared.
        return remoteService != null;
    }

    @Override
    public void addStatusListener(DownloadStatusListener listener) {
        // While unbound the listener is neither stored nor queued, so a listener added before
        // binding is dropped rather than registered later.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                // The listener is wrapped by AidlConverter so it can cross the binder.
                remoteService.registerDownloadListener(AidlConverter.toAidlEventListener(listener));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateTaskStatus(int taskId, int status) {
        // No local fallback: unbound, the status change is dropped.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                remoteService.updateTaskStatus(taskId, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    public NotificationClickCallback getDownloadStrategy(int downloadId) {
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                // The service's AIDL callback is converted back into a NotificationClickCallback;
                // null when unbound or on RemoteException.
                return AidlConverter.toClickCallback(remoteService.getNotificationClickCallback(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public DownloadNotificationListener getDownloadSettings(int downloadId) {
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                // Converted back from the AIDL form; null when unbound or when the call fails.
                return AidlConverter.toNotificationListener(remoteService.getNotificationListener(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setDownloadSettings(int downloadId, DownloadNotificationListener listener) {
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                // The listener is converted to its AIDL form before sending; unbound, it is
                // dropped.
                remoteService.setNotificationListener(downloadId, AidlConverter.toAidlNotificationListener(listener));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IDownloadFileUriProvider getFileUriProvider(int downloadId) {
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                // The provider is rebuilt on this side from the service's AIDL object; null when
                // unbound or on failure.
                return AidlConverter.toFileUriProvider(remoteService.getFileUriProvider(downloadId));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does no work; info changes are not forwarded to the service from here.
     */
    public void onInfoChanged(DownloadInfo downloadInfo) {
    }

    public void pauseTask(int downloadId) {
        // Unlike pauseTasksByName, there is no local fallback: unbound, nothing is paused.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.pauseTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pauseTaskKeepState(int downloadId, boolean needToStartNext) {
        // needToStartNext is passed through unchanged; unbound, the call does nothing.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.pauseTaskKeepState(downloadId, needToStartNext);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isDownloading(int downloadId) {
        // Unbound and binder failure both read as false, so false does not show that the service
        // was asked.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return false;
        }

        try {
            return remoteService.isDownloading(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void resumeTask(int downloadId) {
        // No local fallback; unbound, the task stays as it is.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.resumeTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelTask(int downloadId) {
        // Bound-only; an unbound cancel has no effect.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.cancelTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseAll() {
        // Bound-only; unbound, nothing is paused.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.pauseAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public long getTotalBytes(int downloadId) {
        // 0 covers unbound, a failed call and a real zero total alike, so callers cannot tell them
        // apart from the value.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return 0;
        }

        try {
            return remoteService.getTotalBytes(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();

        }

        return 0;
    }

    public int getTaskStatus(int downloadId) {
        // Unbound or on failure this answers 0 rather than a status read from the service.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return 0;
        }
        try {
            return remoteService.getTaskStatus(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public boolean isTaskSuccessful(int downloadId) {
        // False when unbound or on failure, as well as when the service reports the task
        // unsuccessful.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isTaskSuccessful(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        // Unlike the bound-only methods, an unbound call reads from localDownloader; only a binder
        // failure gives null.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localDownloader.getDownloadInfo(downloadId);
        }

        try {
            return remoteService.getDownloadInfo(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getDownloadInfosByName(String title) {
        // Unbound, the same title goes to localDownloader.getDownloadInfos.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localDownloader.getDownloadInfos(title);
        }
        try {
            return remoteService.getDownloadInfosByName(title);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadChunk> getSegments(int downloadId) {
        // Unbound, chunks come from localDownloader.getDownloadChunks; null only on a binder
        // failure.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localDownloader.getDownloadChunks(downloadId);
        }
        try {
            return remoteService.getSegments(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getDownloadId(String url, String savePath) {
        // Derived in this process from url and save path by DownloaderManager, so it works bound
        // or unbound and never touches the binder.
        return DownloaderManager.getTaskIdFor(url, savePath);
    }

    public DownloadInfo getDownloadInfoByNameAndPath(String fileName, String fileSavePath) {
        // fileName fills the url position of getDownloadId; the resulting id is then looked up
        // through getDownloadInfo, which follows the bound or unbound routing.
        int downloadId = getDownloadId(fileName, fileSavePath);
        return getDownloadInfo(downloadId);
    }

    public List<DownloadInfo> getDownloadInfosByTaskName(String taskName) {
        // Unbound, this falls back to localService (the in-process service binder) rather than
        // localDownloader.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localService.getDownloadInfosByTaskName(taskName);
        }
        try {
            return remoteService.getDownloadInfosByTaskName(taskName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getDownloadInfosByMimeType(String mimeType) {
        // Same routing as getDownloadInfosByTaskName: localService when unbound, null on binder
        // failure.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localService.getDownloadInfosByMimeType(mimeType);
        }
        try {
            return remoteService.getDownloadInfosByMimeType(mimeType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getAllDownloadInfos() {
        // Unbound, the list comes from localDownloader.getAllDownloadInfo.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localDownloader.getAllDownloadInfo();
        }
        try {
            return remoteService.getAllDownloadInfos();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void pauseTasksByName(List<String> taskNameList) {
        // Unbound, the names go to localService and the method returns; bound, only the service
        // receives them.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localService.pauseTasksByName(taskNameList);
            return;
        }
        try {
            remoteService.pauseTasksByName(taskNameList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelTasksByName(List<String> taskNameList) {
        // Same split as pauseTasksByName: localService when unbound, the service alone when bound.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localService.cancelTasksByName(taskNameList);
            return;
        }
        try {
            remoteService.cancelTasksByName(taskNameList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTaskWifiOnly(int downloadId, boolean wifiOnly) {
        // Unbound, the flag is set on localService; compare setTaskOnlyWifi, which has no
        // fallback.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localService.setTaskWifiOnly(downloadId, wifiOnly);
            return;
        }
        try {
            remoteService.setTaskWifiOnly(downloadId, wifiOnly);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void restartTask(int downloadId) {
        // Unbound, the restart runs on localDownloader.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localDownloader.restart(downloadId);
            return;
        }
        try {
            remoteService.restartTask(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void startTaskWithListener(int downloadId, int priority, IDownloadListener listener, DownloadListenerType type, boolean notifyListenerOfCurStatus) {
        // The listener is wrapped with a flag that is true for every type except SECONDARY, and
        // the type is sent as its ordinal, so both processes must share the same
        // DownloadListenerType order. Unbound, the task is not started.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.startTaskWithListener(downloadId, priority, AidlConverter.toAidlListener(listener, type != DownloadListenerType.SECONDARY), type.ordinal(), notifyListenerOfCurStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void startTaskWithListenerAndFlags(int downloadId, int priority, IDownloadListener listener, DownloadListenerType type, boolean notifyListenerOfCurStatus, boolean ignoreHttps) {
        // Same listener and type encoding as startTaskWithListener, with ignoreHttps passed
        // through.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.startTaskWithListenerAndFlags(downloadId, priority, AidlConverter.toAidlListener(listener, type != DownloadListenerType.SECONDARY), type.ordinal(), notifyListenerOfCurStatus, ignoreHttps);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void startTaskWithPriority(int downloadId, int priority, IDownloadListener listener, DownloadListenerType listenerType, boolean notifyListenerOfCurStatus) {
        // Same encoding again; only the service method differs.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.startTaskWithPriority(downloadId, priority, AidlConverter.toAidlListener(listener, listenerType != DownloadListenerType.SECONDARY), listenerType.ordinal(), notifyListenerOfCurStatus);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean addDownloadInfo(DownloadInfo downloadInfo) {
        // Unbound, the info is added through localService; false on binder failure.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localService.addDownloadInfo(downloadInfo);
        }
        try {
            return remoteService.addDownloadInfo(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setNotification(int downloadId, Notification notification) {
        // Unbound, only a warning is logged and the notification is applied nowhere; bound, a
        // debug line ending with the id is logged before the binder call.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{36320, 147, 148, 129, 146, 148, 166, 143, 146, 133, 135, 146, 143,
                    149, 142, 132, 204, 192, 129, 137, 132, 140, 179, 133, 146, 150, 137, 131, 133, 192, 137, 147, 192,
                    142, 149, 140, 140}));
        } else {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{18782, 63, 55, 58, 50, 13, 59, 44, 40, 55, 61, 59, 112, 45, 42, 63,
                    44, 42, 24, 49, 44, 59, 57, 44, 49, 43, 48, 58, 114, 126, 55, 58, 126, 99, 126}) + downloadId);
            try {
                remoteService.setNotification(downloadId, notification);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setForegroundMode(boolean isForeground, boolean keepTaskAlive) {
        // Unbound, only a warning is logged and nothing changes; bound, a debug line is logged
        // before the binder call.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{22998, 165, 162, 185, 166, 144, 185, 164, 179, 177, 164, 185, 163,
                    184, 178, 250, 246, 183, 191, 178, 186, 133, 179, 164, 160, 191, 181, 179, 246, 191, 165, 246, 184,
                    163, 186, 186}));
        } else {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{24042, 139, 131, 142, 134, 185, 143, 152, 156, 131, 137, 143, 196,
                    153, 158, 133, 154, 172, 133, 152, 143, 141, 152, 133, 159, 132, 142}));
            try {
                remoteService.setForegroundMode(keepTaskAlive);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isServiceAlive() {
        // False while unbound (with a warning) or when the call throws, for example when the
        // service process has died; true only when the service itself answers true.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{42680, 209, 203, 235, 221, 202, 206, 209, 219, 221, 254, 215, 202,
                    221, 223, 202, 215, 205, 214, 220, 148, 152, 217, 209, 220, 212, 235, 221, 202, 206, 209, 219, 221,
                    152, 209, 203, 152, 214, 205, 212, 212}));
            return false;
        }
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{50871, 214, 222, 211, 219, 228, 210, 197, 193, 222, 212, 210, 153, 222,
                196, 228, 210, 197, 193, 222, 212, 210, 241, 216, 197, 210, 208, 197, 216, 194, 217, 211}));
        try {
            return remoteService.isServiceAlive();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isMultiProcessEnabled() {
        // Reads the process mode from DownloaderManager, whether or not a binder is bound.
        return DownloaderManager.isDownloadInMultiProcess();
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        // Unbound, this falls back to localDownloader.getDownloadInfosByUrl.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localDownloader.getDownloadInfosByUrl(url);
        }
        try {
            return remoteService.getDownloadInfosByUrl(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getDownloadInfosByPathName(String pathName) {
        // No local fallback: null both when unbound and on binder failure.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                return remoteService.getDownloadInfosByPathName(pathName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void enqueueTask(DownloadTask downloadTask) {
        // Null tasks are ignored. The task goes to the handler, not the binder, so this path does
        // not depend on remoteService.
        if (downloadTask == null) return;
        if (serviceConnection != null) serviceConnection.enqueueTask(downloadTask);
    }

    @Override
    public void removeTask(DownloadTask downloadTask) {
        // Same null guard and handler routing as enqueueTask.
        if (downloadTask == null) {
            return;
        }
        if (serviceConnection != null) {
            serviceConnection.removeTask(downloadTask);
        }
    }

    public boolean isTaskPaused(int downloadId) {
        // Bound-only; false when unbound or on failure.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return false;
        }
        try {
            return remoteService.isTaskPaused(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void cancelTaskNotification(int downloadId) {
        // Routed through the handler, so it does not depend on binding.
        if (serviceConnection != null)
            serviceConnection.cancelTaskNotification(downloadId);
    }

    @Override
    public void startService() {
        // Delegated to the handler; nothing happens if the handler is null.
        if (serviceConnection != null) {
            serviceConnection.startService();
        }
    }

    public boolean isAnyTaskRunning() {
        // Unbound, localService answers.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localService.isAnyTaskRunning();
        }
        try {
            return remoteService.isAnyTaskRunning();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setSegments(int downloadId, List<DownloadChunk> segmentItems) {
        // Bound-only: unbound, the chunk list is not stored locally.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.setSegments(downloadId, segmentItems);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTaskOnlyWifi(int downloadId, boolean wifiOnly) {
        // Bound-only counterpart of setTaskWifiOnly: unbound, nothing is stored, while
        // setTaskWifiOnly falls back to localService.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return;
        }
        try {
            remoteService.setTaskOnlyWifi(downloadId, wifiOnly);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getTaskId(int downloadId) {
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            // When unbound, the id comes from DownloadProcessRecorder in this process. Only a failed remote
            // call yields -1.
            return DownloadProcessRecorder.getInstance().getRecord(downloadId);
        }
        try {
            return remoteService.getTaskId(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void addSegment(DownloadChunk segment) {
        // Unbound, the chunk is added through localDownloader.addDownloadChunk.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localDownloader.addDownloadChunk(segment);
            return;
        }
        try {
            remoteService.addSegment(segment);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean saveDownloadInfo(DownloadInfo downloadInfo) {
        // Bound, this is sent as the service's updateDownloadInfo; unbound, it goes to
        // localDownloader.saveDownloadInfo. False on binder failure.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localDownloader.saveDownloadInfo(downloadInfo);
        }
        try {
            return remoteService.updateDownloadInfo(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isTaskCompleted(int downloadId) {
        // Unbound, localService answers.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localService.isTaskCompleted(downloadId);
        }
        try {
            return remoteService.isTaskCompleted(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clearTaskData(int downloadId) {
        // Unbound, only the task's chunks are removed locally through removeDownloadChunks; bound,
        // the service's clearTaskData runs.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localDownloader.removeDownloadChunks(downloadId);
            return;
        }
        try {
            remoteService.clearTaskData(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateTaskProgress(int downloadId, int status, long curBytes) {
        // Unbound, the same three values go to localDownloader.updateChunkOffset in the same
        // order.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localDownloader.updateChunkOffset(downloadId, status, curBytes);
            return;
        }
        try {
            remoteService.updateTaskProgress(downloadId, status, curBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateSegmentProgress(int downloadId, int segmentIndex, int segmentStatus, long curBytes) {
        // Unbound, the call maps to localDownloader.updateSubChunkOffset with arguments in the
        // same order.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localDownloader.updateSubChunkOffset(downloadId, segmentIndex, segmentStatus, curBytes);
            return;
        }
        try {
            remoteService.updateSegmentProgress(downloadId, segmentIndex, segmentStatus, curBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateSegmentRange(int downloadId, int segmentIndex, int startOffset, int endOffset) {
        // startOffset and endOffset are ints here and are passed unchanged to either side; the
        // local side is updateChunkIndex.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localDownloader.updateChunkIndex(downloadId, segmentIndex, startOffset, endOffset);
            return;
        }
        try {
            remoteService.updateSegmentRange(downloadId, segmentIndex, startOffset, endOffset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isTaskPending(int downloadId) {
        // Unbound, localService answers.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            return localService.isTaskPending(downloadId);
        }
        try {
            return remoteService.isTaskPending(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clearAllTasks() {
        // Unbound, localDownloader.clearAll runs.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localDownloader.clearAll();
            return;
        }
        try {
            remoteService.clearAllTasks();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void replaceSegments(int downloadId, List<DownloadChunk> newSegments) {
        // Unbound, the list goes to localDownloader.updateDownloadChunks.
        IRemoteDownloader remoteService = this.remoteService;
        if (remoteService == null) {
            localDownloader.updateDownloadChunks(downloadId, newSegments);
            return;
        }

        try {
            remoteService.replaceSegments(downloadId, newSegments);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // ---- IDownloadProxy under the names its callers use: the first-commit methods above ----

    @Override
    public boolean isDownloaderReady() {
        // Ready means bound; an unbound proxy still answers through its fallbacks.
        return isConnected();
    }

    /**
     * This and each override down to updateDownloadChunks calls exactly one method above, so it
     * has that method's bound, unbound and failure behaviour.
     */
    @Override
    public void dispatchStatus(int taskId, int status) {
        updateTaskStatus(taskId, status);
    }

    @Override
    public NotificationClickCallback getNotificationClickCallback(int downloadId) {
        return getDownloadStrategy(downloadId);
    }

    @Override
    public DownloadNotificationListener getNotificationListener(int downloadId) {
        return getDownloadSettings(downloadId);
    }

    @Override
    public void setNotificationListener(int downloadId, DownloadNotificationListener listener) {
        setDownloadSettings(downloadId, listener);
    }

    @Override
    public void pause(int downloadId) {
        pauseTask(downloadId);
    }

    @Override
    public void resume(int downloadId) {
        resumeTask(downloadId);
    }

    @Override
    public int getStatus(int downloadId) {
        return getTaskStatus(downloadId);
    }

    @Override
    public List<DownloadInfo> getDownloadInfos(String title) {
        return getDownloadInfosByName(title);
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        return getSegments(downloadId);
    }

    @Override
    public DownloadInfo getDownloadInfoByUrl(String fileName, String fileSavePath) {
        // The id is derived locally from both strings, then looked up through getDownloadInfo.
        return getDownloadInfoByNameAndPath(fileName, fileSavePath);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return getAllDownloadInfos();
    }

    @Override
    public void startForeground(int downloadId, Notification notification) {
        // Starting the foreground is sent to the service as setNotification; unbound, only a
        // warning is logged.
        setNotification(downloadId, notification);
    }

    @Override
    public void stopForeground(boolean isForeground, boolean keepTaskAlive) {
        // Both flags are handed to setForegroundMode; unbound, only a warning is logged.
        setForegroundMode(isForeground, keepTaskAlive);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosBySavePath(String pathName) {
        // Inherits getDownloadInfosByPathName's lack of a fallback: null when unbound.
        return getDownloadInfosByPathName(pathName);
    }

    @Override
    public void setDownloadChunks(int downloadId, List<DownloadChunk> segmentItems) {
        // Unlike the other chunk writes, this has no local fallback while unbound.
        setSegments(downloadId, segmentItems);
    }

    @Override
    public int getProcessRecord(int downloadId) {
        // Unbound, the value comes from DownloadProcessRecorder; -1 only on a binder failure.
        return getTaskId(downloadId);
    }

    @Override
    public void addDownloadChunk(DownloadChunk segment) {
        addSegment(segment);
    }

    @Override
    public void removeDownloadChunks(int downloadId) {
        // Unbound, only the chunks are removed locally.
        clearTaskData(downloadId);
    }

    @Override
    public void updateChunkOffset(int downloadId, int status, long curBytes) {
        updateTaskProgress(downloadId, status, curBytes);
    }

    @Override
    public void updateSubChunkOffset(int downloadId, int segmentIndex, int segmentStatus, long curBytes) {
        updateSegmentProgress(downloadId, segmentIndex, segmentStatus, curBytes);
    }

    @Override
    public void updateChunkIndex(int downloadId, int segmentIndex, int startOffset, int endOffset) {
        updateSegmentRange(downloadId, segmentIndex, startOffset, endOffset);
    }

    @Override
    public void clearAll() {
        clearAllTasks();
    }

    @Override
    public void updateDownloadChunks(int downloadId, List<DownloadChunk> newSegments) {
        replaceSegments(downloadId, newSegments);
    }

    // ---- IDownloadProxy: the calls whose first-commit names above mean something else ----

    /** Runs the call on the bound binder; unbound or failed, answers the given value. */
    private <T> T onRemote(RemoteCall<T> call, T unbound) {
        // Reads remoteService once so the null test and the call use the same proxy. The fallback
        // doubles as the error value: getCurBytes passes 0L, so unbound, a failed call and a real
        // zero all give 0.
        IRemoteDownloader remote = remoteService;
        if (remote == null) {
            return unbound;
        }
        try {
            return call.run(remote);
        } catch (RemoteException e) {
            e.printStackTrace();
            return unbound;
        }
    }

    /**
     * Lets a lambda throw RemoteException, which the java.util.function types cannot, so onRemote
     * catches it in one place.
     */
    private interface RemoteCall<T> {
        T run(IRemoteDownloader remote) throws RemoteException;
    }

    @Override
    public void setSpeedLimit(int downloadId, long speed) {
        // Void calls return null from the lambda to fit RemoteCall; unbound, the limit is dropped.
        onRemote(r -> { r.setSpeedLimit(downloadId, speed); return null; }, null);
    }

    @Override
    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        // The boolean result of saveDownloadInfo is discarded here.
        saveDownloadInfo(downloadInfo);
    }

    @Override
    public void cancel(int downloadId, boolean deleteFile) {
        // Bound-only; deleteFile is passed through to the service.
        onRemote(r -> { r.cancel(downloadId, deleteFile); return null; }, null);
    }

    @Override
    public void restart(int downloadId) {
        restartTask(downloadId);
    }

    @Override
    public void retryDownload(int downloadId) {
        // Retrying is the same call as restart, including the localDownloader fallback when
        // unbound.
        restartTask(downloadId);
    }

    @Override
    public long getCurBytes(int downloadId) {
        // 0 when unbound or on failure.
        return onRemote(r -> r.getCurBytes(downloadId), 0L);
    }

    @Override
    public boolean containsTask(int downloadId) {
        // False when unbound or on failure, so false does not prove the service lacks the task.
        return onRemote(r -> r.containsTask(downloadId), false);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByExtra(String extra) {
        // Unbound uses localDownloader; a bound failure gives null, not the local result.
        return remoteService == null ? localDownloader.getDownloadInfosByExtra(extra) : onRemote(r -> r.getDownloadInfosByExtra(extra), null);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByStatus(String statusSpec) {
        return remoteService == null ? localDownloader.getDownloadInfosByStatus(statusSpec) : onRemote(r -> r.getDownloadInfosByStatus(statusSpec), null);
    }

    @Override
    public void resumeOnNetworkAvailable(List<String> names) {
        if (remoteService == null) {
            localDownloader.resumeOnNetworkAvailable(names);
        }
        // No early return above: unbound, the local call runs and onRemote then returns at once
        // because remoteService is null; bound, only the service is called.
        onRemote(r -> { r.resumeOnNetworkAvailable(names); return null; }, null);
    }

    @Override
    public void resumeReserveWifi(List<String> names) {
        if (remoteService == null) {
            localDownloader.resumeReserveWifi(names);
        }
        // Same pattern as resumeOnNetworkAvailable: local call when unbound, the service call when
        // bound.
        onRemote(r -> { r.resumeReserveWifi(names); return null; }, null);
    }

    @Override
    public void setProcessRecord(int downloadId, boolean independent) {
        if (remoteService == null) {
            localDownloader.setProcessRecord(downloadId, independent);
        }
        // Same pattern: localDownloader records it when unbound, the service when bound.
        onRemote(r -> { r.setProcessRecord(downloadId, independent); return null; }, null);
    }

    @Override
    public void clearDownloadData(int downloadId, boolean deleteFile) {
        // Bound-only; unbound, no data is cleared.
        onRemote(r -> { r.clearDownloadData(downloadId, deleteFile); return null; }, null);
    }

    @Override
    public void removeDownloadListener(int downloadId, int priority, IDownloadListener listener, DownloadListenerType type, boolean notify) {
        // Listener and type are encoded as in startTaskWithListener, so the ordinal order must
        // match on both sides.
        onRemote(r -> { r.removeDownloadListener(downloadId, priority, AidlConverter.toAidlListener(listener, type != DownloadListenerType.SECONDARY), type.ordinal(), notify); return null; }, null);
    }

    @Override
    public void setDownloadListener(int downloadId, int priority, IDownloadListener listener, DownloadListenerType type, boolean notify, boolean hasListener) {
        // Same encoding, with notify and hasListener passed through.
        onRemote(r -> { r.setDownloadListener(downloadId, priority, AidlConverter.toAidlListener(listener, type != DownloadListenerType.SECONDARY), type.ordinal(), notify, hasListener); return null; }, null);
    }

    @Override
    public void addDownloadListener(int downloadId, int priority, IDownloadListener listener, DownloadListenerType type, boolean notify) {
        // Same encoding as removeDownloadListener; unbound, the listener is not added anywhere.
        onRemote(r -> { r.addDownloadListener(downloadId, priority, AidlConverter.toAidlListener(listener, type != DownloadListenerType.SECONDARY), type.ordinal(), notify); return null; }, null);
    }

    @Override
    public boolean removeIfFileDeleted(DownloadInfo info) {
        // Unbound, localDownloader checks; false on binder failure.
        return remoteService == null ? localDownloader.removeIfFileDeleted(info) : onRemote(r -> r.removeIfFileDeleted(info), false);
    }

    @Override
    public boolean isServiceForeground() {
        // Asked of the handler, not the binder; false if the handler is null.
        return serviceConnection != null && serviceConnection.isServiceForeground();
    }

    @Override
    public boolean isTaskActive(int downloadId) {
        // False when unbound or on failure.
        return onRemote(r -> r.isTaskActive(downloadId), false);
    }

    @Override
    public void setLogLevel(int level) {
        // Goes through the service handler, which hands it to the service once bound.
        if (serviceConnection != null) {
            serviceConnection.setLogLevel(level);
        }
    }

    @Override
    public boolean isCacheReady() {
        // Unbound, the local cache state is reported; bound, the service's, with false on failure.
        return remoteService == null ? localDownloader.isCacheReady() : onRemote(r -> r.isCacheReady(), false);
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        // Unbound, localDownloader removes it; false on binder failure.
        return remoteService == null ? localDownloader.removeDownloadInfo(downloadId) : onRemote(r -> r.removeDownloadInfo(downloadId), false);
    }

    @Override
    public boolean clearDownloadInfo(int downloadId) {
        // Unbound, localDownloader clears it; false on binder failure.
        return remoteService == null ? localDownloader.clearDownloadInfo(downloadId) : onRemote(r -> r.clearDownloadInfo(downloadId), false);
    }
}
