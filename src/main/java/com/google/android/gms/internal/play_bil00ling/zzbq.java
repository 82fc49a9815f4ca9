package com.google.android.gms.internal.play_bil00ling;

/**
 * An immutable run of bytes, as the field writer zzfx writes it.
 */
abstract class zzbq {
    /**
     * A copy of the bytes.
     */
    abstract byte[] zzb();
}
