/*
 * A setter-less companion of zzhh that passes zzhh's shared default zzb to the zzcn constructor.
 */
package com.google.android.gms.internal.play_billing;

public final class zzhg extends zzcn implements zzed {
    zzhg() {
        super(zzhh.zzb);
    }
}
