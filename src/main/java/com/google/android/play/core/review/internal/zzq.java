package com.google.android.play.core.review.internal;

/**
 * Runs on the handler after the service disconnected: stops watching it and drops the interface,
 * so the next request binds again.
 */
final class zzq extends zzj {

    final zzs zza;

    zzq(zzs connection) {
        super();
        this.zza = connection;
    }

    @Override
    public final void zza() {
        zzt client = this.zza.zza;
        zzt.zzo(client);
        zzt.zzk(client, null);
        zzt.zzj(client, false);
    }
}
