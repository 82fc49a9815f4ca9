/*
 * Connects the downloader to IndependentProcessDownloadService through a binder that is reached
 * via IRemoteDownloader. enqueueTask parks tasks while no binder is held and starts and binds the
 * service with this object as the ServiceConnection. onServiceConnected then stores the interface,
 * syncs process records, replays any pending log level and flushes parked tasks. Disconnect or
 * binding death clears the binder, so later enqueues park again until the next connection. A
 * DownloadEvent given through handleEvent hears each connect and disconnect.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadEvent;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessRecorder;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.IRemoteDownloader;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.io.RemoteTaskConverter;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.List;

public class IndependentProcessConnector extends BaseDownloadService implements ServiceConnection {

    private static final String TAG = "p";
    /**
     * Null until onServiceConnected and set back to null on disconnect or binding death; methods
     * copy it to a local so one snapshot is checked and used.
     */
    private IRemoteDownloader remoteService;
    /**
     * Set only by handleEvent and may be null, so each use is guarded.
     */
    private DownloadEvent connectionListener;
    /**
     * Holds a log level asked for while no binder is held; -1 means none is waiting.
     */
    private int pendingTaskId = -1;

    @Override
    public void startService(Context context, ServiceConnection serviceConnection) {
        // Any failure while starting is caught and printed, so the caller gets no signal that the
        // service did not start.
        try {
            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{16974, 44, 39, 32, 42, 29, 43, 60, 56, 39, 45,
                    43}));
            Intent intent = new Intent(context, IndependentProcessDownloadService.class);
            // The extra is added only when IoUtils asks for it, with its value taken from a
            // settings string.
            if (IoUtils.needsServiceExtra()) {
                intent.putExtra(
                        decrypt_string.decrypt(new int[]{59932, 122, 117, 100, 67, 120, 115, 107, 114, 112, 115,
                                125, 120, 121, 110, 67, 120, 126, 67, 111, 117, 123, 126, 105, 111}),
                        DownloadSettings.getDefault().getString(decrypt_string.decrypt(new int[]{22984, 174, 161, 176,
                                151, 187, 161, 175, 170, 189, 187, 151, 172, 167, 191, 166, 164, 167, 169, 172, 173,
                                186, 151, 172, 170})));
            }
            // Binding happens only when a connection is given, but startService is called in both
            // cases.
            if (serviceConnection != null) {
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopService(Context context, ServiceConnection serviceConnection) {
        DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{8244, 71, 64, 91, 68, 103, 81, 70, 66, 93, 87, 81}));
        // serviceStarted is inherited from BaseDownloadService and is cleared before unbinding.
        serviceStarted = false;
        Intent intent = new Intent(context, IndependentProcessDownloadService.class);
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        context.stopService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // When the intent carries the boolean extra set to true, a warning is logged and a global
        // settings flag is set to true; either way a new DownloadServiceBinder is returned.
        if (intent != null) {
            if (intent.getBooleanExtra(decrypt_string.decrypt(new int[]{52088, 30, 17, 0, 39, 28, 23, 15, 22, 20,
                    23, 25, 28, 29, 10, 39, 28, 26, 39, 11, 17, 31, 26, 13, 11}), false)) {
                Log.w(TAG, decrypt_string.decrypt(new int[]{17076, 208, 219, 195, 218, 216, 219, 213, 208, 209, 198,
                        148, 196, 198, 219, 215, 209, 199, 199, 148, 199, 205, 218, 215, 148, 208, 213, 192, 213, 214,
                        213, 199, 209, 148, 219, 218, 148, 217, 213, 221, 218, 148, 196, 198, 219, 215, 209, 199, 199,
                        149}));
                DownloadSettings.putGlobalFlag(decrypt_string.decrypt(new int[]{40773, 35, 44, 61, 26, 54, 44, 34,
                        39, 48, 54, 26, 33, 42, 50, 43, 41, 42, 36, 33, 32, 55, 26, 33, 39}), true);
            }
        }
        DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{38925, 98, 99, 79, 100, 99, 105, 45, 68, 99, 105,
                104, 125, 104, 99, 105, 104, 99, 121, 73, 98, 122, 99, 97, 98, 108, 105, 79, 100, 99, 105, 104, 127}));
        return new DownloadServiceBinder();
    }

    @Override
    public void enqueueTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{39744, 52, 50, 57, 4, 47, 55, 46, 44, 47, 33, 36,
                96, 33, 41, 36, 44, 19, 37, 50, 54, 41, 35, 37, 96, 125, 125, 96, 46, 53, 44, 44, 122})
                + (remoteService == null));
        // The local copy keeps the null check and the call on one reference even if a disconnect
        // clears the field in between.
        IRemoteDownloader service = remoteService;
        if (service == null) {
            // Each enqueue made before connecting parks its task and asks for the service to start
            // again.
            addPendingTask(downloadTask);
            this.startService(DownloaderManager.getAppContext(), this);
        } else {
            // Parked tasks are sent first, so tasks queued earlier reach the remote service before
            // this one.
            flushPendingTasks();
            try {
                service.enqueueTask(RemoteTaskConverter.convert(downloadTask));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 待处理任务加入服务队列
     */
    private void flushPendingTasks() {
        // Snapshots and clears taskMap under its lock, then makes the remote calls outside it, so
        // threads adding tasks do not wait on IPC. The map is left as is when nothing can be sent.
        try {
            IRemoteDownloader service = remoteService;
            SparseArray<List<DownloadTask>> clone;
            synchronized (pendingTasks) {
                // With no binder, or when getTaskDao returns null, the tasks stay parked.
                if (service == null || DownloaderManager.getTaskDao() == null) {
                    return;
                }
                clone = pendingTasks.clone();
                pendingTasks.clear();
            }
            if (clone != null && clone.size() > 0) {
                for (int i = 0; i < clone.size(); i++) {
                    int taskId = clone.keyAt(i);
                    List<DownloadTask> tasks = clone.get(taskId);
                    if (tasks != null) {
                        for (DownloadTask task : tasks) {
                            try {
                                service.enqueueTask(RemoteTaskConverter.convert(task));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{37815, 197, 210, 196, 194, 218, 210, 231, 210,
                    217, 211, 222, 217, 208, 227, 214, 196, 220, 241, 216, 197, 254, 217, 211, 210, 199, 210, 217, 211,
                    210, 217, 195, 151, 209, 214, 222, 219, 210, 211}), throwable);
        }
    }

    @Override
    public void onTaskRemoved(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // The task is marked in the process recorder before it is handed to the local task
        // manager, which gets it only when getTaskDao returns non-null.
        DownloadProcessRecorder.getInstance().setRecord(downloadTask.getDownloadId(), true);
        DownloadTaskManager taskManager = DownloaderManager.getTaskDao();
        if (taskManager != null) {
            taskManager.enqueue(downloadTask);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{47963, 52, 53, 8, 62, 41, 45, 50, 56, 62, 24, 52,
                53, 53, 62, 56, 47, 62, 63, 123}));
        // asInterface turns the raw binder into the remote interface that the rest of this class
        // calls.
        remoteService = IRemoteDownloader.Stub.asInterface(service);
        if (this.connectionListener != null) {
            this.connectionListener.onConnected(service);
        }
        DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{49496, 55, 54, 11, 61, 42, 46, 49, 59, 61, 27, 55,
                54, 54, 61, 59, 44, 61, 60, 120, 57, 49, 60, 52, 11, 61, 42, 46, 49, 59, 61, 121, 101, 54, 45, 52, 52})
                + (remoteService != null)
                + decrypt_string.decrypt(new int[]{3343, 47, 127, 106, 97, 107, 102, 97, 104, 91, 110, 124, 100, 124,
                33, 124, 102, 117, 106, 53}) + pendingTasks.size());
        if (remoteService != null) {
            // Records are synced before any tasks are flushed, and the inherited started and
            // pending flags are updated to show a live connection.
            DownloadProcessRecorder.getInstance().syncRecords();
            serviceStarted = true;
            startPending = false;
            // pendingTaskId is reset after replay, so a pending level is applied only once.
            if (pendingTaskId != -1) {
                try {
                    remoteService.setLogLevel(pendingTaskId);
                    pendingTaskId = -1;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (remoteService != null) {
                flushPendingTasks();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{24530, 189, 188, 129, 183, 160, 164, 187, 177, 183,
                150, 187, 161, 177, 189, 188, 188, 183, 177, 166, 183, 182, 242}));
        remoteService = null;
        serviceStarted = false;
        if (connectionListener != null) {
            connectionListener.onDisconnected();
        }
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        // Unlike onServiceDisconnected, this clears the binder but leaves serviceStarted
        // unchanged.
        remoteService = null;
        if (connectionListener != null) {
            connectionListener.onDisconnected();
        }
    }

    @Override
    public void handleEvent(DownloadEvent downloadEvent) {
        // Replaces any earlier listener; only one receives connection events.
        this.connectionListener = downloadEvent;
    }

    @Override
    public void setLogLevel(int logLevel) {
        // With no binder the level is kept and applied once in onServiceConnected; a later call
        // before connecting overwrites it.
        if (remoteService == null) {
            pendingTaskId = logLevel;
        } else {
            try {
                remoteService.setLogLevel(logLevel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startService() {
        // Starts and binds only when no binder is held; an existing connection is left alone.
        if (remoteService == null) {
            this.startService(DownloaderManager.getAppContext(), this);
        }
    }


}
