package com.google.android.gms.internal.play_billing;

/**
 * Validator used by zzhl. It is stateless, so one shared instance in zza is enough.
 */
final class zzhk implements zzcw {
    static final zzcw zza;
    static {
        zzhk originValidator = new zzhk();
        zza = originValidator;
    }

    private zzhk() {}

    @Override
    public final boolean zza(int i) {
        // Only 0 and 1 pass. Negative numbers, 2 and anything larger return false.
        if (i == 0) {
            return true;
        }
        if (i == 1) {
            return true;
        }
        return false;
    }
}
