package com.google.android.gms.internal.play_billing;

/**
 * The four values zzgn accepts, numbered 0 to 3 in this order.
 */
enum zzgo {
    zza,
    zzb,
    zzc,
    zzd
}
