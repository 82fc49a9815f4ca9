/*
 * Holds one session's state: the timeout in seconds (zza), whether to register a receiver (zzc),
 * listeners (zzb), zzd, the parsed code (zze), and the timer (zzf). The flags zzg, zzh and zzi
 * mark events already delivered, which zzagd.zzb replays to late listeners.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

final class zzagk {
    boolean zzg;
    final boolean zzc;
    final List<zzaem> zzb;
    boolean zzi;
    String zze;
    final long zza;
    ScheduledFuture<?> zzf;
    boolean zzh;
    String zzd;

    public zzagk(long timeoutSeconds, boolean autoRetrieval) {
        this.zzg = false;
        zzh = false;
        zzi = false;
        this.zza = timeoutSeconds;
        this.zzc = autoRetrieval;
        this.zzb = new ArrayList();
    }
}
