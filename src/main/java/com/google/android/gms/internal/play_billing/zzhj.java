package com.google.android.gms.internal.play_billing;

/**
 * Builder with no setters, seeded with zzhl.zzb.
 */
public final class zzhj extends zzcn implements zzed {
    zzhj() {
        super(zzhl.zzb);
    }
}
