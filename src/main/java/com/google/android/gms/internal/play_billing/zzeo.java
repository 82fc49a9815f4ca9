package com.google.android.gms.internal.play_billing;

import java.io.IOException;

/**
 * The schema a nested message is written with by the field writer zzfx.
 */
interface zzeo {
    /**
     * Writes every field the message holds, in field number order.
     */
    void zza(Object message, zzfx writer) throws IOException;
}
