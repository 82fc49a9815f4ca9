package com.google.android.play.core.review.internal;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the handler after the service connected: keeps the service interface, watches for its
 * death, ends the bind in progress and runs the requests that waited for it.
 */
final class zzp extends zzj {

    final IBinder zza;
    final zzs zzb;

    zzp(zzs connection, IBinder binder) {
        super();
        this.zzb = connection;
        this.zza = binder;
    }

    @Override
    public final void zza() {
        zzt client = this.zzb.zza;
        zzt.zzk(client, zzt.zzh(client).zza(this.zza));
        zzt.zzn(client);
        zzt.zzj(client, false);
        List<Runnable> waiting = new ArrayList<Runnable>((List<Runnable>) zzt.zzg(client));
        zzt.zzg(client).clear();
        for (Runnable request : waiting) {
            request.run();
        }
    }
}
