/*
 * A setter-less companion of zzgx that passes zzgx's shared default zzb to the zzcn constructor.
 */
package com.google.android.gms.internal.play_billing;

public final class zzgw extends zzcn implements zzed {
    zzgw() {
        super(zzgx.zzb);
    }
}
