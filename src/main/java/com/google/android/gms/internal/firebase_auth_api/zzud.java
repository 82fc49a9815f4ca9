/*
 * Holds a message with a single int zze, read by zza() and set through the nested zza builder. The
 * static block creates and registers the default instance. Both zzc() and zzd() return that
 * instance, and every builder starts from it. The dispatch method picks its case through the zzuc
 * table and builds the parser lazily.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzud extends zzalg<zzud, zzud.zza> implements zzamp {
    private static final zzud zzc;
    private static volatile zzamw<zzud> zzd;
    private int zze;

    private zzud() {
    }

    public static zzud.zza zzb() {
        return zzc.zzm();
    }

    static zzud zzc() {
        return zzc;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        switch (zzuc.zza[method - 1]) {
            case 1:
                return new zzud();
            case 2:
                return new zzud.zza();
            case 3:
                // Passes the default instance, one encoded string and a one-element array of
                // encoded strings to the inherited zza. The array length matches the single field
                // zze.
                return zza(zzc, decrypt_string.decrypt(new int[]{60690, 18, 19, 18, 18, 19, 19, 19, 18, 18, 18, 19, 25}), new Object[]{decrypt_string.decrypt(new int[]{2313, 115, 115, 108})});
            case 4:
                return zzc;
            case 5:
                zzamw<zzud> parser = zzd;
                // zzd is volatile and is checked again under the class lock. As a result,
                // concurrent first calls build only one parser and each caller sees it fully
                // built.
                if (parser == null) {
                    synchronized (zzud.class) {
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

    public final int zza() {
        return this.zze;
    }

    static {
        zzud instance = new zzud();
        zzc = instance;
        zza(zzud.class, instance);
    }

    public static zzud zzd() {
        return zzc;
    }

    public static final class zza extends zzalg.zzb<zzud, zzud.zza> implements zzamp {
        private zza() {
            super(zzud.zzc());
        }

        public final zzud.zza zza(int i) {
            // The inherited zzg() runs before the write to zza_3, as it does in every builder
            // setter in these files.
            zzg();
            this.zza_3.zze = i;
            return this;
        }
    }
}
