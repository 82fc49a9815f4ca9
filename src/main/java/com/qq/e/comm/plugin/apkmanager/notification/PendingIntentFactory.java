/*
 * Supplies the PendingIntents used as tap actions for one download task's notification. Two
 * intents are built lazily and cached. One is an activity intent aimed at the ad activity,
 * carrying the plugin id. The other is a service intent copied from openIntent with a flag extra.
 * getOpenIntent wraps openIntent directly. Install and retry return the activity form, while
 * service and download return the service form.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkIntents;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.ComponentNames;

public class PendingIntentFactory implements IntentProvider {
    private final Context context;
    private final Intent openIntent;
    private final ApkDownloadTask task;
    private Intent installIntent;
    private Intent downloadIntent;

    public PendingIntentFactory(Intent openIntent, ApkDownloadTask task, Context context) {
        this.openIntent = openIntent;
        this.task = task;
        this.context = context;
    }

    /**
     * z selects the form: true builds or reuses the activity intent, false the service intent.
     */
    private PendingIntent createIntent(boolean z) {
        int flags;
        // At or below Android R the flag is FLAG_UPDATE_CURRENT, unless the codename equals a
        // decoded value, which gives FLAG_MUTABLE. Above R it is always FLAG_MUTABLE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            String codename = Build.VERSION.CODENAME;
            if (!decrypt_string.decrypt(new int[]{48452, 23}).equals(codename)) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                flags = PendingIntent.FLAG_MUTABLE;
            }
        } else {
            flags = PendingIntent.FLAG_MUTABLE;
        }
        if (z) {
            // Built once and cached, so its extras and plugin id are fixed at first use.
            if (this.downloadIntent == null) {
                this.downloadIntent = new Intent();
                this.downloadIntent.setClassName(this.context, ComponentNames.getAdActivityName());
                this.downloadIntent.putExtra(decrypt_string.decrypt(new int[]{9913, 222, 221, 205, 230, 216, 218, 205, 208, 207, 208, 205, 192, 230, 221, 220, 213, 220, 222, 216, 205, 220, 230, 215, 216, 212, 220}), decrypt_string.decrypt(new int[]{60736, 36, 47, 55, 46, 44, 47, 33, 36, 13, 33, 46, 33, 39, 37}));
                Intent intent = this.downloadIntent;
                String pluginId = PluginManager.getInstance().getPluginLoader().getId();
                intent.putExtra(decrypt_string.decrypt(new int[]{30737, 112, 97, 97, 120, 117}), pluginId);
            }
            // Every activity PendingIntent from this factory uses request code 0.
            return PendingIntent.getActivity(this.context, 0, this.downloadIntent, flags);
        }
        if (this.installIntent == null) {
            // Copied, so the flag extra never alters openIntent, which getOpenIntent still wraps
            // unchanged.
            this.installIntent = new Intent(this.openIntent);
            ApkIntents.putFlagExtra(this.installIntent, true);
        }
        // The task code serves as the request code, which keeps different tasks' service
        // PendingIntents apart.
        return PendingIntent.getService(this.context, this.task.getCode(), this.installIntent, flags);
    }

    @Override
    public PendingIntent getOpenIntent() {
        int flags;
        // FLAG_IMMUTABLE is available from Android M; earlier versions pass 0 flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = 0;
        }
        return PendingIntent.getActivity(this.context, this.task.getCode(), this.openIntent, flags);
    }

    @Override
    public PendingIntent getInstallIntent() {
        return createIntent(true);
    }

    @Override
    public PendingIntent getServiceIntent() {
        return createIntent(false);
    }

    @Override
    public PendingIntent getDownloadIntent() {
        return createIntent(false);
    }

    @Override
    public PendingIntent getRetryIntent() {
        return createIntent(true);
    }
}
