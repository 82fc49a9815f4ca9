package com.google.android.gms.internal.play_billing;

/**
 * Enum check handed to the field layout. The enum's values are not named in this tree; its
 * setters store the caller's code minus one, so every number from 0 up is one of its values.
 */
final class zzgb implements zzcw {
    static final zzcw zza = new zzgb();

    private zzgb() {
    }

    @Override
    public final boolean zza(int value) {
        return value >= 0;
    }
}
