package com.google.android.gms.internal.play_bil00ling;

/**
 * Builder with no setters, seeded with zzhh.zzb.
 */
public final class zzhg extends zzcn implements zzed {
    zzhg() {
        super(zzhh.zzb);
    }
}
