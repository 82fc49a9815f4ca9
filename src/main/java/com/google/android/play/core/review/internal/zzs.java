/*
 * ServiceConnection for a zzt client. Android delivers these callbacks on the main thread. Each
 * callback logs the event and then posts a task (zzp on connect, zzq on disconnect) to the
 * client's handler thread, so changes to the binding state happen on that thread and not inline
 * here.
 */
package com.google.android.play.core.review.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.common.decrypt_string;

final class zzs implements ServiceConnection {

    final zzt zza;

    /**
     * The second argument is not stored.
     */
    zzs(zzt client, zzr unused) {
        this.zza = client;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        zzt client = this.zza;
        zzi logger = zzt.zzf(client);
        String message = decrypt_string.decrypt(new int[]{20419, 144, 166, 177, 181, 170, 160, 166, 128, 172, 173, 173, 166, 160, 183, 170, 172, 173, 138, 174, 179, 175, 237, 172, 173, 144, 166, 177, 181, 170, 160, 166, 128, 172, 173, 173, 166, 160, 183, 166, 167, 235, 230, 176, 234});
        Object[] args = new Object[1];
        args[0] = componentName;
        logger.zzd(message, args);
        // The binder is handed to a zzp task instead of being used here. zzc() returns the handler
        // shared for this service name and starts its thread on first use.
        this.zza.zzc().post(new zzp(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        zzt client = this.zza;
        zzi logger = zzt.zzf(client);
        String message = decrypt_string.decrypt(new int[]{35763, 224, 214, 193, 197, 218, 208, 214, 240, 220, 221, 221, 214, 208, 199, 218, 220, 221, 250, 222, 195, 223, 157, 220, 221, 224, 214, 193, 197, 218, 208, 214, 247, 218, 192, 208, 220, 221, 221, 214, 208, 199, 214, 215, 155, 150, 192, 154});
        Object[] args = new Object[1];
        args[0] = componentName;
        logger.zzd(message, args);
        // Disconnect handling is posted to the same handler, so it runs after any tasks already
        // queued there.
        this.zza.zzc().post(new zzq(this));
    }

}
