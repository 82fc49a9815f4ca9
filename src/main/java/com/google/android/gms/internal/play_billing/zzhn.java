/*
 * A setter-less companion of zzho that passes zzho's shared default zzb to the zzcn constructor.
 */
package com.google.android.gms.internal.play_billing;

public final class zzhn extends zzcn implements zzed {
    zzhn() {
        super(zzho.zzb);
    }
}
