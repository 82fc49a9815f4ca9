package com.google.android.gms.internal.play_billing;

/**
 * An immutable run of bytes, as the field writer zzfx writes it.
 */
abstract class zzbq {
    /**
     * A copy of the bytes.
     */
    abstract byte[] zzb();
}
