/*
 * Starts and stops the download service through the Context and tracks the inherited
 * serviceStarted and startPending flags. Feature flag 262144 decides where those flags change.
 * With it off, onStartCommand marks the service started; with it on, onStartCommand leaves
 * serviceStarted untouched. Every start command then dispatches pending tasks.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.io.FeatureFlags;

public class DownloadServiceProxy extends BaseDownloadService {
    private static final String TAG = "lb";

    @Override
    public void startService(Context context, ServiceConnection connection) {
        try {
            // Any Throwable from starting the service is printed and dropped, so a refused start
            // never reaches the caller.
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void stopService(Context context, ServiceConnection connection) {
        context.stopService(new Intent(context, DownloadService.class));
        // Only the started flag is reset here, and exceptions from stopService are not caught.
        serviceStarted = false;
    }

    @Override
    public void onDestroy() {
        // With feature flag 262144 on, the started and start-pending states are cleared here in
        // onDestroy.
        if (FeatureFlags.isEnabled(262144)) {
            serviceStarted = false;
            startPending = false;
            if (DownloadLogger.isDebugEnabled()) {
                DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{11459, 172, 173, 144, 183, 162, 177, 183, 128, 172, 174, 174, 162, 173, 167, 140, 173, 142, 162, 170, 173, 151, 171, 177, 166, 162, 167}));
            }
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{49313, 206, 207, 242, 213, 192, 211, 213, 226, 206, 204, 204, 192, 207, 197}));
        }
        if (!FeatureFlags.isEnabled(262144)) {
            serviceStarted = true;
        }
        dispatchPendingTasks();
    }
}
