/*
 * Holds a message with a zzajw field zzf, written by the nested zza builder and read by zzd(), and
 * an int returned by zza(). The static block registers the single default instance, which the
 * builder, the parse method and the parser all start from. zze() requests kind zzalg.zze.zzg. zzul
 * maps that kind to label 5, which returns the lazily built parser.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzum extends zzalg<zzum, zzum.zza> implements zzamp {
    private static final zzum zzc;
    private static volatile zzamw<zzum> zzd;
    private int zze_2;
    /**
     * Defaults to zzajw.zza, so a fresh or default message returns that value from zzd() rather
     * than null.
     */
    private zzajw zzf = zzajw.zza;

    private zzum() {
    }

    public static zzum zza(zzajw data, zzakv extensionRegistry) throws zzalm {
        return zza(zzc, data, extensionRegistry);
    }

    public static zzum.zza zzb() {
        return zzc.zzm();
    }

    static zzum zzc() {
        return zzc;
    }

    public static zzamw<zzum> zze() {
        // Reaches the parser through the dispatch method, the same way parsing does, and casts the
        // result unchecked to zzamw.
        return (zzamw) zzc.zza(zzalg.zze.zzg, (Object) null, (Object) null);
    }

    public final int zza() {
        return this.zze_2;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        switch (zzul.zza[method - 1]) {
            case 1:
                return new zzum();
            case 2:
                return new zzum.zza();
            case 3:
                // Hands the inherited zza the default instance, one encoded string, and an array
                // of two encoded strings, one per instance field.
                return zza(zzc, decrypt_string.decrypt(new int[]{14646, 54, 52, 54, 54, 55, 53, 52, 54, 54, 54, 55, 61, 53, 60}), new Object[]{decrypt_string.decrypt(new int[]{54989, 183, 183, 168}), decrypt_string.decrypt(new int[]{59719, 61, 61, 33})});
            case 4:
                return zzc;
            case 5:
                zzamw<zzum> parser = zzd;
                // The volatile read and the second check under the lock ensure the parser is
                // created only once.
                if (parser == null) {
                    synchronized (zzum.class) {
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
        zzum instance = new zzum();
        zzc = instance;
        zza(zzum.class, instance);
    }

    public static final class zza extends zzalg.zzb<zzum, zzum.zza> implements zzamp {
        private zza() {
            super(zzum.zzc());
        }

        public final zzum.zza zza(zzajw value) {
            zzg();
            // A null argument throws NullPointerException here, leaving zzf unchanged.
            value.getClass();
            this.zza_3.zzf = value;
            return this;
        }
    }
}
