/*
 * Hosts the download state handler that DownloaderManager supplies, and passes binding, start and
 * destroy events on to it. onCreate must run first: it sets the manager's app context, fetches the
 * handler and gives it a weak reference to this service. onStartCommand forwards each start to the
 * handler on the manager's main executor, and onDestroy detaches the handler so that work still
 * queued skips it.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class DownloadService extends Service {

    private final static String TAG = DownloadService.class.getSimpleName();
    protected DownloadServiceHandler downloadHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        DownloaderManager.setAppContext(this);
        downloadHandler = DownloaderManager.getStateHandler();
        // A WeakReference lets the handler reach the service without keeping it alive after it is
        // destroyed.
        downloadHandler.setServiceReference(new WeakReference<Service>(this));
    }

    @Override
    public IBinder onBind(Intent intent) {

        DownloadLogger.logDebug(TAG, decrypt_string.decrypt(new int[]{46650, 85, 84, 120, 83, 84, 94, 26, 94, 85, 77, 84, 86, 85, 91, 94, 105, 95, 72, 76, 83, 89, 95, 114, 91, 84, 94, 86, 95, 72, 26, 27, 7, 26, 84, 79, 86, 86, 0}) + (downloadHandler != null));
        // Returns null when there is no handler, so a bind then receives no binder.
        return downloadHandler != null ? downloadHandler.onBind(intent) : null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (DownloadLogger.isLogEnabled()) {
            DownloadLogger.logDebug(TAG, decrypt_string.decrypt(new int[]{7930, 190, 149, 141, 148, 150, 149, 155, 158, 169, 159, 136, 140, 147, 153, 159, 218, 149, 148, 169, 142, 155, 136, 142, 185, 149, 151, 151, 155, 148, 158}));
        }
        downloadHandler.onServiceStart();
        // If the manager has no main executor, the start command is not forwarded to the handler
        // at all.
        ExecutorService mainExecutor = DownloaderManager.getMainExecutor();
        if (mainExecutor != null) {
            mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the task runs, so a task queued before onDestroy
                    // cleared it does nothing.
                    if (downloadHandler != null) {
                        downloadHandler.onStartCommand(intent, flags, startId);
                    }
                }
            });
        }
        // With logging enabled the service is not restarted after being killed; otherwise the
        // system restarts it and redelivers the last intent.
        return DownloaderManager.isLogEnabled() ? START_NOT_STICKY : START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (DownloadLogger.isLogEnabled()) {
            DownloadLogger.logDebug(TAG, decrypt_string.decrypt(new int[]{36813, 158, 168, 191, 187, 164, 174, 168, 237, 162, 163, 137, 168, 190, 185, 191, 162, 180}));
        }
        if (downloadHandler != null) {
            downloadHandler.onDestroy();
            downloadHandler = null;
        }
        super.onDestroy();
    }
}
