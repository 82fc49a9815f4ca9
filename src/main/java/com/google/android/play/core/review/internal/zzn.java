/*
 * Task posted to the client's handler thread that releases the service binding. If a service
 * interface is held, it unbinds the connection and clears the bound flag, the service reference
 * and the connection. In every case it then fails each tracked completion source through zzt.zzl.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.ServiceConnection;

import com.common.decrypt_string;

final class zzn extends zzj {

    final zzt zza;

    zzn(zzt client) {
        super();
        this.zza = client;
    }

    @Override
    public final void zza() {
        // Teardown happens only when a service interface was obtained. Otherwise only the pending
        // completion sources are failed.
        if (zzt.zzd(zza) != null) {
            zzi logger = zzt.zzf(zza);
            String message = decrypt_string.decrypt(new int[]{15350, 163, 152, 148, 159, 152, 146, 214, 144, 132, 153, 155, 214, 133, 147, 132, 128, 159, 149, 147, 216});
            Object[] args = new Object[0];
            logger.zzd(message, args);
            zzt client = this.zza;
            Context context = zzt.zza(client);
            ServiceConnection connection = zzt.zzb(client);
            context.unbindService(connection);
            zzt.zzj(client, false);
            zzt.zzk(client, null);
            zzt.zzi(client, null);
        }
        // This runs after any unbinding, so callers waiting on tasks get the RemoteException
        // whether or not the service was connected.
        zzt.zzl(zza);
    }

}
