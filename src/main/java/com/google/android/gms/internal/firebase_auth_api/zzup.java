/*
 * Holds a message with two int fields, read by zza() and zzb(), of which the nested builder can
 * set only zze. As in zzuj, zzc() yields a builder and zzd() the default instance. That instance
 * is made and registered in the static block and is the builder's starting point. Dispatch goes
 * through the zzuo table, and case 5 builds the parser once.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzup extends zzalg<zzup, zzup.zza> implements zzamp {
    private static final zzup zzc;
    private static volatile zzamw<zzup> zzd;
    private int zze;
    private int zzf;

    private zzup() {
    }

    public static zzup zza(zzajw data, zzakv extensionRegistry) throws zzalm {
        return zza(zzc, data, extensionRegistry);
    }

    public static zzup.zza zzc() {
        return zzc.zzm();
    }

    static zzup zzd() {
        return zzc;
    }

    public final int zza() {
        return this.zze;
    }

    public final int zzb() {
        return this.zzf;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        switch (zzuo.zza[method - 1]) {
            case 1:
                return new zzup();
            case 2:
                return new zzup.zza();
            case 3:
                // Passes the default instance, an encoded string and two more encoded strings, as
                // many as the int fields, to the inherited zza.
                return zza(zzc, decrypt_string.decrypt(new int[]{11177, 169, 171, 169, 169, 168, 171, 171, 169, 169, 169, 168, 162, 171, 162}), new Object[]{decrypt_string.decrypt(new int[]{2382, 52, 52, 40}), decrypt_string.decrypt(new int[]{56396, 54, 54, 41})});
            case 4:
                return zzc;
            case 5:
                zzamw<zzup> parser = zzd;
                // Uses the same double-checked locking on the volatile zzd, so the parser is
                // created at most once.
                if (parser == null) {
                    synchronized (zzup.class) {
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

    static {
        zzup instance = new zzup();
        zzc = instance;
        zza(zzup.class, instance);
    }

    public static final class zza extends zzalg.zzb<zzup, zzup.zza> implements zzamp {
        private zza() {
            super(zzup.zzd());
        }

        public final zzup.zza zza(int i) {
            // The inherited zzg() is called before zza_3 is written, matching the other setters.
            zzg();
            this.zza_3.zze = i;
            return this;
        }
    }
}
