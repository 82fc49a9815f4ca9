/*
 * Holds a message with an int zzg and a nested zzud zzf, which are set through the nested zza
 * builder and read by zza() and zzd(). The static block creates and registers one default
 * instance. That instance seeds every builder, the static parse method and the parser that is
 * built lazily. The dispatch method zza(int, Object, Object) picks its case through the zztz
 * table.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzua extends zzalg<zzua, zzua.zza> implements zzamp {
    private static final zzua zzc;
    private static volatile zzamw<zzua> zzd;
    /**
     * Presence bits. Bit 1 is set only when the builder stores zzf. Setting zzg leaves this field
     * untouched.
     */
    private int zze;
    private zzud zzf;
    private int zzg;

    private zzua() {
    }

    public static zzua zza(zzajw data, zzakv extensionRegistry) throws zzalm {
        return zza(zzc, data, extensionRegistry);
    }

    public static zzua.zza zzb() {
        return zzc.zzm();
    }

    static zzua zzc() {
        return zzc;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        // zztz.zza turns the 1-based method kind into a case label. A kind with no mapping reads 0 and
        // reaches default, where throw null raises NullPointerException.
        switch (zztz.zza[method - 1]) {
            case 1:
                return new zzua();
            case 2:
                return new zzua.zza();
            case 3:
                // Passes three things to the inherited zza: the default instance, one encoded
                // string, and an array of three encoded strings, as many as the instance fields
                // declared above.
                return zza(zzc, decrypt_string.decrypt(new int[]{44700, 156, 158, 156, 157, 157, 158, 158, 156, 156, 156, 157, 114325, 156, 158, 151}), new Object[]{decrypt_string.decrypt(new int[]{3054, 148, 148, 139}), decrypt_string.decrypt(new int[]{14220, 246, 246, 234}), decrypt_string.decrypt(new int[]{17396, 142, 142, 147})});
            case 4:
                return zzc;
            case 5:
                zzamw<zzua> parser = zzd;
                // Uses double-checked locking on a volatile field. A thread that reads zzd as
                // non-null sees a fully built parser, and the class lock lets only one thread
                // build it.
                if (parser == null) {
                    synchronized (zzua.class) {
                        parser = zzd;
                        if (parser == null) {
                            parser = new zzalg.zza<>(zzc);
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final zzud zzd() {
        zzud value = this.zzf;
        // When no zzud was set, this falls back to zzud's default instance, so callers never
        // receive null from here.
        return value == null ? zzud.zzd() : value;
    }

    public final int zza() {
        return this.zzg;
    }

    static {
        zzua instance = new zzua();
        zzc = instance;
        zza(zzua.class, instance);
    }

    public static final class zza extends zzalg.zzb<zzua, zzua.zza> implements zzamp {
        private zza() {
            super(zzua.zzc());
        }

        public final zzua.zza zza(int i) {
            zzg();
            this.zza_3.zzg = i;
            return this;
        }

        public final zzua.zza zza(zzud value) {
            zzg();
            // getClass() throws NullPointerException on null, so a null zzud is rejected before
            // zzf or the presence bit change.
            value.getClass();
            this.zza_3.zzf = value;
            this.zza_3.zze |= 1;
            return this;
        }
    }
}
