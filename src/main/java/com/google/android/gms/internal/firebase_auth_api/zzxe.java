/*
 * Holds one message with a string (zze), a zzajw value (zzf) and a zzyc choice kept as its int
 * number (zzg). Values are written through the nested builder zza, and zza(byte[], zzakv) parses a
 * message from bytes. The default instance zzc is registered with zzalg on load, and both zza()
 * and zza(zzxe) start builders from it. The protected zza(int, Object, Object) maps method codes
 * through zzxd.zza to an instance, a builder, schema strings, the default instance or the parser.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzxe extends zzalg<zzxe, zzxe.zza> implements zzamp {
    private static volatile zzamw<zzxe> zzd;
    private static final zzxe zzc = new zzxe();
    /**
     * Stores the number from zzyc.zza(), and zzd() maps it back to a constant.
     */
    private int zzg;
    private String zze = decrypt_string.decrypt(new int[]{20769});
    private zzajw zzf = zzajw.zza;

    static {
        zzalg.zza(zzxe.class, zzc);
    }

    private zzxe() {
    }

    public static zzxe.zza zza() {
        return zzc.zzm();
    }

    public static zzxe.zza zza(zzxe prototype) {
        // Starts from a fresh default builder and passes prototype to the inherited builder
        // overload that takes a zzxe.
        return zzc.zzm().zza(prototype);
    }

    public static zzxe zza(byte[] bytes, zzakv extensionRegistryLite) throws zzalm {
        return zzalg.zza(zzc, bytes, extensionRegistryLite);
    }

    static zzxe zzb() {
        return zzc;
    }

    public static zzxe zzc() {
        return zzc;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        Class<zzxe> cls = zzxe.class;
        // Dispatches the runtime's method codes through the switch map.
        switch (zzxd.zza[method - 1]) {
            case 1:
                return new zzxe();
            case 2:
                return new zzxe.zza();
            case 3:
                return zza(zzc, decrypt_string.decrypt(new int[]{43017, 9, 10, 9, 9, 8, 10, 10, 9, 9, 9, 8, 109057, 11, 3, 10, 5}), new Object[]{decrypt_string.decrypt(new int[]{8355, 217, 217, 198}), decrypt_string.decrypt(new int[]{51186, 136, 136, 148}), decrypt_string.decrypt(new int[]{6859, 177, 177, 172})});
            case 4:
                return zzc;
            case 5:
                // Same double-checked locking as elsewhere: a re-check under the class lock keeps
                // racing threads from both creating and storing a parser.
                zzamw parser = zzxe.zzd;
                if (parser == null) {
                    synchronized (cls) {
                        parser = zzxe.zzd;
                        if (parser == null) {
                            parser = new zzalg.zza<>(zzc);
                            zzxe.zzd = parser;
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

    public final zzyc zzd() {
        zzyc value = zzyc.zza(this.zzg);
        // When zzyc.zza returns null for the stored number, zzyc.zzf is returned instead, so
        // callers never get null.
        return value == null ? zzyc.zzf : value;
    }

    public final zzajw zze() {
        return this.zzf;
    }

    public final String zzf() {
        return this.zze;
    }

    public static final class zza extends zzalg.zzb<zzxe, zzxe.zza> implements zzamp {
        private zza() {
            super(zzxe.zzb());
        }

        public final zzxe.zza zza(zzajw value) {
            zzg();
            value.getClass();
            zza_3.zzf = value;
            return this;
        }

        public final zzxe.zza zza(zzyc value) {
            zzg();
            // Only the constant's number is kept, and a null value throws NullPointerException at
            // value.zza().
            zza_3.zzg = value.zza();
            return this;
        }

        public final zzxe.zza zza(String value) {
            zzg();
            // A null string is rejected by getClass() before zze is overwritten.
            value.getClass();
            zza_3.zze = value;
            return this;
        }
    }
}
