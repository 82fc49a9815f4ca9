/*
 * Holds one message with an int (zzf), an optional zzwr (zzg) and a zzajw value (zzh). Values are
 * set through the nested builder zza, and zza(zzajw, zzakv) parses a message by handing the data
 * to zzalg together with the default instance zzc. That instance is registered with zzalg when the
 * class loads, and builders start from it. The base class calls the protected zza(int, Object,
 * Object) with a method code, which zzww.zza turns into a case that yields an instance, a builder,
 * schema strings, the default instance, a lazily built parser or a constant.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzwx extends zzalg<zzwx, zzwx.zza> implements zzamp {
    /**
     * Shared parser, created once by case 5 of the dispatch method; it is volatile so a thread
     * that reads it as non-null also sees the object fully built.
     */
    private static volatile zzamw<zzwx> zzd;
    private static final zzwx zzc = new zzwx();
    /**
     * Presence bits: bit 1 is set whenever the builder stores zzg.
     */
    private int zze_2;
    private int zzf;
    private zzwr zzg;
    private zzajw zzh = zzajw.zza;

    static {
        zzalg.zza(zzwx.class, zzc);
    }

    private zzwx() {
    }

    public static zzwx zza(zzajw data, zzakv extensionRegistryLite) throws zzalm {
        return zzalg.zza(zzc, data, extensionRegistryLite);
    }

    public static zzwx.zza zzc() {
        return zzc.zzm();
    }

    static zzwx zzd() {
        return zzc;
    }

    public static zzwx zze() {
        return zzc;
    }

    public static zzamw<zzwx> zzg() {
        // Requests the parser through the dispatch method and casts the returned Object.
        return (zzamw) zzc.zza(zzalg.zze.zzg, null, null);
    }

    public final int zza() {
        return this.zzf;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        Class<zzwx> cls = zzwx.class;
        // Dispatches the runtime's method codes through the switch map.
        switch (zzww.zza[method - 1]) {
            case 1:
                return new zzwx();
            case 2:
                return new zzwx.zza();
            case 3:
                return zza(zzc, decrypt_string.decrypt(new int[]{13032, 232, 235, 232, 233, 233, 235, 235, 232, 232, 232, 233, 227, 234, 74465, 232, 235, 226}), new Object[]{decrypt_string.decrypt(new int[]{54039, 109, 109, 114}), decrypt_string.decrypt(new int[]{37111, 141, 141, 145}), decrypt_string.decrypt(new int[]{22849, 59, 59, 38}), decrypt_string.decrypt(new int[]{43237, 159, 159, 141})});
            case 4:
                return zzc;
            case 5:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the re-check under the class lock stops two racing threads from each storing
                // a parser.
                zzamw parser = zzwx.zzd;
                if (parser == null) {
                    synchronized (cls) {
                        parser = zzwx.zzd;
                        if (parser == null) {
                            parser = new zzalg.zza<>(zzc);
                            zzwx.zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                // Any table entry other than 1 to 6 ends here, and throw null raises a
                // NullPointerException.
                throw null;
        }
    }

    public final zzwr zzb() {
        zzwr value = this.zzg;
        // An unset zzg reads as zzwr.zzf() instead of null.
        return value == null ? zzwr.zzf() : value;
    }

    public final zzajw zzf() {
        return this.zzh;
    }

    public static final class zza extends zzalg.zzb<zzwx, zzwx.zza> implements zzamp {
        private zza() {
            super(zzwx.zzd());
        }

        public final zzwx.zza zza(int value) {
            // Every setter calls zzg() before touching zza_3, the message being built; new setters
            // should keep that order.
            zzg();
            zza_3.zzf = value;
            return this;
        }

        public final zzwx.zza zza(zzajw value) {
            zzg();
            // getClass() throws NullPointerException on a null argument before the field is
            // written, so the message is left unchanged.
            value.getClass();
            zza_3.zzh = value;
            return this;
        }

        public final zzwx.zza zza(zzwr value) {
            zzg();
            value.getClass();
            zzwx message = zza_3;
            message.zzg = value;
            message.zze_2 |= 1;
            return this;
        }
    }
}
