/*
 * Holds a message with two int fields, zze and zzf, read by zza() and zzb(). The nested builder
 * sets only zze. Unlike zzua, zzc() here returns a new builder and zzd() returns the default
 * instance. The static block creates and registers that default instance, and the builder starts
 * from it. The dispatch method picks its case through zzui and builds the parser once under
 * double-checked locking.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzuj extends zzalg<zzuj, zzuj.zza> implements zzamp {
    private static final zzuj zzc;
    private static volatile zzamw<zzuj> zzd;
    private int zze;
    private int zzf;

    private zzuj() {
    }

    public static zzuj zza(zzajw data, zzakv extensionRegistry) throws zzalm {
        return zza(zzc, data, extensionRegistry);
    }

    public static zzuj.zza zzc() {
        return zzc.zzm();
    }

    static zzuj zzd() {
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
        switch (zzui.zza[method - 1]) {
            case 1:
                return new zzuj();
            case 2:
                return new zzuj.zza();
            case 3:
                // Passes the default instance, one encoded string and a two-element array of
                // encoded strings, one per int field, to the inherited zza.
                return zza(zzc, decrypt_string.decrypt(new int[]{65121, 97, 99, 97, 97, 99, 98, 99, 97, 97, 97, 99, 106, 98, 106}), new Object[]{decrypt_string.decrypt(new int[]{51893, 207, 207, 208}), decrypt_string.decrypt(new int[]{8095, 229, 229, 249})});
            case 4:
                return zzc;
            case 5:
                zzamw<zzuj> parser = zzd;
                // Reads the volatile cache, then checks it again inside the lock, so two racing
                // first calls share one parser.
                if (parser == null) {
                    synchronized (zzuj.class) {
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
        zzuj instance = new zzuj();
        zzc = instance;
        zza(zzuj.class, instance);
    }

    public static final class zza extends zzalg.zzb<zzuj, zzuj.zza> implements zzamp {
        private zza() {
            super(zzuj.zzd());
        }

        public final zzuj.zza zza(int i) {
            // zzg() runs first, before writing to zza_3. Keep that order when adding setters.
            zzg();
            this.zza_3.zze = i;
            return this;
        }
    }
}
