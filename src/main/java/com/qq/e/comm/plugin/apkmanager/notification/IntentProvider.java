package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.PendingIntent;

/**
 * The intents a download notification fires when tapped, by state.
 */
public interface IntentProvider {

    PendingIntent getOpenIntent();

    PendingIntent getInstallIntent();

    PendingIntent getServiceIntent();

    PendingIntent getDownloadIntent();

    PendingIntent getRetryIntent();
}
