package com.google.android.gms.internal.play_billing;

public final class zzgp extends zzcn implements zzed {
    // Not meant to be called; always throws.
    private zzgp() {
        super(null);
        throw null;
    }

    /**
     * The marker is ignored; this builder starts from zzgr.zzd and has no setters.
     */
    zzgp(zzgl marker) {
        super(zzgr.zzd);
    }
}
