/*
 * Forwards selected system broadcasts to DownloadNotificationService by starting it with the
 * broadcast's action. onReceive compares the action against one string that takes a delayed start
 * and four that take an immediate one; any other action is ignored, as is a null context, a null
 * intent or an empty action. Both start paths hand the work to DownloaderManager, so startService
 * runs off the receiver's thread, and both catch failures and print the stack trace.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

import java.util.concurrent.TimeUnit;

public class DownloadReceiver extends BroadcastReceiver {

    private static final String TAG = DownloadReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // This action takes the delayed path, and is logged first when logging is on.
        if (action.equals(decrypt_string.decrypt(new int[]{42157, 204, 195, 201, 223, 194, 196, 201, 131, 195, 200, 217, 131, 206, 194, 195, 195, 131, 238, 226, 227, 227, 232, 238, 249, 228, 251, 228, 249, 244, 242, 238, 229, 236, 227, 234, 232}))) {
            if (DownloadLogger.isLogEnabled()) {
                DownloadLogger.logInfo(TAG, decrypt_string.decrypt(new int[]{60568, 202, 253, 251, 253, 241, 238, 253, 252, 184, 250, 234, 247, 249, 252, 251, 249, 235, 236, 184, 241, 246, 236, 253, 246, 236, 184, 254, 247, 234, 184, 249, 246, 252, 234, 247, 241, 252, 182, 246, 253, 236, 182, 251, 247, 246, 246, 182, 219, 215, 214, 214, 221, 219, 204, 209, 206, 209, 204, 193, 199, 219, 208, 217, 214, 223, 221}));
            }
            startNotificationServiceDelayed(context, action);
        } else if (action.equals(decrypt_string.decrypt(new int[]{63490, 99, 108, 102, 112, 109, 107, 102, 44, 107, 108, 118, 103, 108, 118, 44, 99, 97, 118, 107, 109, 108, 44, 79, 71, 70, 75, 67, 93, 87, 76, 79, 77, 87, 76, 86, 71, 70}))
                || action.equals(decrypt_string.decrypt(new int[]{32470, 183, 184, 178, 164, 185, 191, 178, 248, 191, 184, 162, 179, 184, 162, 248, 183, 181, 162, 191, 185, 184, 248, 155, 147, 146, 159, 151, 137, 132, 147, 155, 153, 128, 147, 146}))
                || action.equals(decrypt_string.decrypt(new int[]{63680, 161, 174, 164, 178, 175, 169, 164, 238, 169, 174, 180, 165, 174, 180, 238, 161, 163, 180, 169, 175, 174, 238, 141, 133, 132, 137, 129, 159, 130, 129, 132, 159, 146, 133, 141, 143, 150, 129, 140}))
                || action.equals(decrypt_string.decrypt(new int[]{54680, 249, 246, 252, 234, 247, 241, 252, 182, 241, 246, 236, 253, 246, 236, 182, 249, 251, 236, 241, 247, 246, 182, 213, 221, 220, 209, 217, 199, 221, 210, 221, 219, 204}))) {
            // These four actions start the service immediately with the same action string, so the
            // service can tell which broadcast triggered it.
            startNotificationService(context, action);
        }
    }

    /**
     * Does nothing unless DownloaderManager enables delayed notification start; otherwise the
     * start runs 2000 ms later on the manager's scheduler.
     */
    private void startNotificationServiceDelayed(final Context context, final String action) {
        if (!DownloaderManager.isDelayedNotificationStartEnabled()) {
            return;
        }
        DownloaderManager.scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(context, DownloadNotificationService.class);
                    intent.setAction(action);
                    // startService can throw, for example when the app is not allowed to start
                    // background services; the catch keeps that failure inside the task.
                    context.startService(intent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }, 2000L, TimeUnit.MILLISECONDS);
    }

    private void startNotificationService(final Context context, final String action) {
        // Runs on the manager's executor with no delay; the Runnable captures context and action,
        // which is why both are final.
        DownloaderManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(context, DownloadNotificationService.class);
                    intent.setAction(action);
                    context.startService(intent);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
