/*
 * Holds a message with a zzajw value zzf, set through the nested zza builder and read by zzd(),
 * plus an int read by zza(). The default instance made in the static block seeds builders, parsing
 * and the lazily built parser. zze() asks the dispatcher for kind zzalg.zze.zzg, which zzuf maps
 * to label 5, so it returns the shared parser.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzug extends zzalg<zzug, zzug.zza> implements zzamp {
    private static final zzug zzc;
    private static volatile zzamw<zzug> zzd;
    private int zze_2;
    /**
     * This field starts as zzajw.zza rather than null, so zzd() has a value to return before any
     * builder call.
     */
    private zzajw zzf = zzajw.zza;

    private zzug() {
    }

    public static zzug zza(zzajw data, zzakv extensionRegistry) throws zzalm {
        return zza(zzc, data, extensionRegistry);
    }

    public static zzug.zza zzb() {
        return zzc.zzm();
    }

    static zzug zzc() {
        return zzc;
    }

    public static zzamw<zzug> zze() {
        // Goes through the same dispatch method as the parse path, so it returns the parser cached
        // in zzd. The result is cast without a type check.
        return (zzamw) zzc.zza(zzalg.zze.zzg, (Object) null, (Object) null);
    }

    public final int zza() {
        return this.zze_2;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        switch (zzuf.zza[method - 1]) {
            case 1:
                return new zzug();
            case 2:
                return new zzug.zza();
            case 3:
                // Gives the inherited zza the default instance, an encoded string and two encoded
                // strings, matching the two instance fields.
                return zza(zzc, decrypt_string.decrypt(new int[]{20602, 122, 120, 122, 122, 123, 121, 120, 122, 122, 122, 123, 113, 121, 112}), new Object[]{decrypt_string.decrypt(new int[]{35267, 185, 185, 166}), decrypt_string.decrypt(new int[]{28280, 2, 2, 30})});
            case 4:
                return zzc;
            case 5:
                zzamw<zzug> parser = zzd;
                // Double-checked locking on the volatile zzd, so only one parser is ever created.
                if (parser == null) {
                    synchronized (zzug.class) {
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
        zzug instance = new zzug();
        zzc = instance;
        zza(zzug.class, instance);
    }

    public static final class zza extends zzalg.zzb<zzug, zzug.zza> implements zzamp {
        private zza() {
            super(zzug.zzc());
        }

        public final zzug.zza zza(zzajw value) {
            zzg();
            // Throws NullPointerException on a null argument before zzf is overwritten.
            value.getClass();
            this.zza_3.zzf = value;
            return this;
        }
    }
}
