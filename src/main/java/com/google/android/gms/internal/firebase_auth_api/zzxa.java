package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

/**
 * Message held by zzxk's entries (bit 1 of their zze). Nothing here sets its fields, so built
 * instances keep the default values.
 */
public final class zzxa extends zzalg<zzxa, zzxa.zzb> implements zzamp {
    private static volatile zzamw<zzxa> zzd;
    private static final zzxa zzc = new zzxa();

    static {
        zzalg.zza(zzxa.class, zzc);
    }

    private zzxa() {
    }

    public static zzxa zzd() {
        return zzc;
    }

    public static zzxa.zzb zza() {
        return zzc.zzm();
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        switch (method) {
            case zzalg.zze.zzd:
                return new zzxa();
            case zzalg.zze.zze:
                return new zzxa.zzb();
            case zzalg.zze.zzc:
                // No fields, so no name array (as zzvb does).
                return zza(zzc, decrypt_string.decrypt(new int[]{12885, 85, 85}), null);
            case zzalg.zze.zzf:
                return zzc;
            case zzalg.zze.zzg:
                zzamw<zzxa> parser = zzd;
                if (parser == null) {
                    synchronized (zzxa.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new zzalg.zza<>(zzc);
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case zzalg.zze.zza:
                return (byte) 1;
            default:
                return null;
        }
    }

    public static final class zzb extends zzalg.zzb<zzxa, zzxa.zzb> implements zzamp {
        private zzb() {
            super(zzxa.zzd());
        }
    }
}
