/*
 * Exposes the download engine's binder to other components through a bound service.
 * bindCacheService binds the service when a connection is given and starts it in every case;
 * onBind then takes the engine from DownloaderManager, unwraps it if needed and returns it when it
 * is a binder.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.impls.DownloadManagerProxy;

public class SqlDownloadCacheService extends Service {

    private final static String TAG = SqlDownloadCacheService.class.getSimpleName();

    public static void bindCacheService(Context context, ServiceConnection serviceConnection) {
        if (context == null) {
            return;
        }
        Intent bindIntent = null;
        try {
            bindIntent = new Intent(context, SqlDownloadCacheService.class);
            // With no connection the service is only started, not bound; startService runs in both
            // cases.
            if (serviceConnection != null) {
                context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            context.startService(bindIntent);
        } catch (Throwable e) {
            Log.w(TAG, decrypt_string.decrypt(new int[]{7157, 134, 129, 148, 135, 129, 166, 144, 135, 131, 156, 150, 144, 180, 155, 145, 183, 156, 155, 145, 213, 147, 148, 156, 153}), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloaderManager.setAppContext(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        DownloadBinderService downloadCache = null;
        DownloadDatabase downloadDatabase = DownloaderManager.getDownloadEngine();
        // A DownloadManagerProxy is unwrapped to its delegate; an engine that already is a
        // DownloadBinderService is used as it is.
        if (downloadDatabase instanceof DownloadManagerProxy) {
            downloadCache = ((DownloadManagerProxy) downloadDatabase).getDelegate();
        } else if (downloadDatabase instanceof DownloadBinderService) {
            downloadCache = (DownloadBinderService) downloadDatabase;
        }
        if (downloadCache instanceof IBinder) {
            return (IBinder) downloadCache;
        }
        // Falls back to an empty Binder, so binding still succeeds but the client gets an object
        // with no download methods.
        return new Binder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int startSuper = super.onStartCommand(intent, flags, startId);
        // With logging enabled the result is forced to START_NOT_STICKY; otherwise the default
        // Service result is kept.
        startSuper = DownloaderManager.isLogEnabled() ? Service.START_NOT_STICKY : startSuper;
        return startSuper;
    }
}
