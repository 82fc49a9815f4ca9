/*
 * Holds a message with a zzajw value zzf, set via the nested zza builder and returned by zzd(),
 * and an int returned by zza(). The static block's default instance seeds builders, the static
 * parse method and the parser. zze() passes kind zzalg.zze.zzg to the dispatcher. zzur maps that
 * kind to label 5, so the call returns the shared, lazily built parser.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzus extends zzalg<zzus, zzus.zza> implements zzamp {
    private static final zzus zzc;
    private static volatile zzamw<zzus> zzd;
    private int zze_2;
    /**
     * Starts as zzajw.zza instead of null, so zzd() returns a value even before the builder sets
     * one.
     */
    private zzajw zzf = zzajw.zza;

    private zzus() {
    }

    public static zzus zza(zzajw data, zzakv extensionRegistry) throws zzalm {
        return zza(zzc, data, extensionRegistry);
    }

    public static zzus.zza zzb() {
        return zzc.zzm();
    }

    static zzus zzc() {
        return zzc;
    }

    public static zzamw<zzus> zze() {
        // Uses the dispatch method rather than reading zzd directly, so the parser is created on
        // first use. The result is cast unchecked.
        return (zzamw) zzc.zza(zzalg.zze.zzg, (Object) null, (Object) null);
    }

    public final int zza() {
        return this.zze_2;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        switch (zzur.zza[method - 1]) {
            case 1:
                return new zzus();
            case 2:
                return new zzus.zza();
            case 3:
                // Gives the inherited zza the default instance, an encoded string, and an array of
                // two encoded strings, matching the two instance fields.
                return zza(zzc, decrypt_string.decrypt(new int[]{1115, 91, 89, 91, 91, 90, 89, 89, 91, 91, 91, 90, 80, 89, 81}), new Object[]{decrypt_string.decrypt(new int[]{30887, 221, 221, 194}), decrypt_string.decrypt(new int[]{1226, 176, 176, 172})});
            case 4:
                return zzc;
            case 5:
                zzamw<zzus> parser = zzd;
                // The second check under the class lock stops racing threads from each creating a
                // parser.
                if (parser == null) {
                    synchronized (zzus.class) {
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

    public final zzajw zzd() {
        return this.zzf;
    }

    static {
        zzus instance = new zzus();
        zzc = instance;
        zza(zzus.class, instance);
    }

    public static final class zza extends zzalg.zzb<zzus, zzus.zza> implements zzamp {
        private zza() {
            super(zzus.zzc());
        }

        public final zzus.zza zza(zzajw value) {
            zzg();
            // Throws NullPointerException for a null value before zzf is replaced.
            value.getClass();
            this.zza_3.zzf = value;
            return this;
        }
    }
}
