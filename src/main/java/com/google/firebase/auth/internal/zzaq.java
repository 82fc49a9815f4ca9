/*
 * Schedules forced ID-token refreshes on a dedicated handler thread. zzc posts the zzat runnable
 * to fire zze milliseconds before the time held in zza. When that refresh fails with a network
 * error, zzd reposts the runnable with a growing delay. zza and zzb are volatile so that updates
 * made on the failure path are seen by later calls.
 */
package com.google.firebase.auth.internal;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.FirebaseApp;

public final class zzaq {
    private static Logger zzc = new Logger(decrypt_string.decrypt(new int[]{302, 122, 65, 69, 75, 64, 124, 75, 72, 92, 75, 93, 70, 75, 92}), decrypt_string.decrypt(new int[]{55380, 18, 61, 38, 49, 54, 53, 39, 49, 21, 33, 32, 60, 110}));
    private final FirebaseApp zzd;
    private Runnable zzh;
    private HandlerThread zzf;
    private Handler zzg;
    public volatile long zza;
    volatile long zzb;
    /**
     * Refresh margin in milliseconds, set to 300000 (five minutes) by the constructor.
     */
    private long zze;

    public zzaq(FirebaseApp firebaseApp) {
        zzc.v(decrypt_string.decrypt(new int[]{55126, 31, 56, 63, 34, 63, 55, 58, 63, 44, 63, 56, 49, 118, 2, 57, 61, 51, 56, 4, 51, 48, 36, 51, 37, 62, 51, 36}), new Object[0]);
        this.zzd = Preconditions.checkNotNull(firebaseApp);
        this.zzf = new HandlerThread(decrypt_string.decrypt(new int[]{17387, 191, 132, 128, 142, 133, 185, 142, 141, 153, 142, 152, 131, 142, 153}), 10);
        this.zzf.start();
        this.zzg = new com.google.android.gms.internal.firebase_auth_api.zze(this.zzf.getLooper());
        // The runnable keeps only the app name and looks up FirebaseAuth again on every run.
        this.zzh = new zzat(this, this.zzd.getName());
        this.zze = 300000;
    }

    static Logger zza() {
        return zzc;
    }

    public final void zzb() {
        this.zzg.removeCallbacks(this.zzh);
    }

    // Schedules the refresh zze milliseconds before the time in zza.
    public final void zzc() {
        zzc.v(decrypt_string.decrypt(new int[]{37196, 31, 47, 36, 41, 40, 57, 32, 37, 34, 43, 108, 62, 41, 42, 62, 41, 63, 36, 108, 42, 35, 62, 108}) + (this.zza - this.zze));
        this.zzb();
        long now = DefaultClock.getInstance().currentTimeMillis();
        // The delay is in whole seconds and never below zero. With zza one hour ahead, (3,600,000
        // - 300,000) / 1000 = 3300 s. A time already within five minutes gives 0, so the refresh
        // runs at once.
        this.zzb = Math.max(this.zza - now - this.zze, 0) / 1000;
        this.zzg.postDelayed(this.zzh, 1000 * this.zzb);
    }

    // Doubles the retry delay up to 960 seconds, otherwise starts again at 30 seconds.
    final void zzd() {
        // Example: after a 3300 s first delay, a failure resets the delay to 30. Further failures
        // give 60, 120, 240, 480 and 960, and 960 then repeats.
        int delay = (int) this.zzb;
        this.zzb = delay == 30 || delay == 60 || delay == 120 || delay == 240 || delay == 480 ? 2L * this.zzb : delay == 960 ? 960L : 30L;
        this.zza = DefaultClock.getInstance().currentTimeMillis() + this.zzb * 1000;
        zzc.v(decrypt_string.decrypt(new int[]{20140, 255, 207, 196, 201, 200, 217, 192, 197, 194, 203, 140, 222, 201, 202, 222, 201, 223, 196, 140, 202, 195, 222, 140}) + this.zza);
        this.zzg.postDelayed(this.zzh, 1000 * this.zzb);
    }
}
