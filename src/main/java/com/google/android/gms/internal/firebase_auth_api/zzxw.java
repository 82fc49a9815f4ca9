/*
 * Defines zzxw, a message with an int zzf, a nested zzxz in zzg and a bit field zze_2 that the
 * builder updates when it stores zzg. It can be parsed from a zzajw through zza(zzajw, zzakv), and
 * its parser fetched through zze(), both starting from the default instance zzc. zzxv.zza picks
 * the switch case for each call the base class makes.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzxw extends zzalg<zzxw, zzxw.zza>
        implements zzamp {
    private static final zzxw zzc;
    private static volatile zzamw<zzxw> zzd;
    /**
     * Bit 0 of zze_2 is set together with zzg, and zzf is only read here, through zza().
     */
    private int zze_2;
    private int zzf;
    private zzxz zzg;

    private zzxw() {
    }

    public static zzxw zza(zzajw byteString, zzakv extensionRegistryLite)
            throws zzalm {
        // Delegates to zzalg.zza with the default instance zzc, and the signature lets it throw
        // zzalm.
        return zzalg.zza(zzc, byteString, extensionRegistryLite);
    }

    public static final class zza extends zzalg.zzb<zzxw, zzxw.zza>
            implements zzamp {
        private zza() {
            super(zzxw.zzc());
        }

        public final zzxw.zza zza(zzxz value) {
            zzg();
            value.getClass();
            zza_3.zzg = value;
            // zzg and bit 0 of zze_2 are written together, and a null value throws at getClass()
            // before either changes.
            zza_3.zze_2 |= 1;
            return this;
        }
    }

    public static zzxw.zza zzb() {
        return zzc.zzm();
    }

    static zzxw zzc() {
        return zzc;
    }

    public static zzamw<zzxw> zze() {
        // zzalg.zze.zzg maps through zzxv.zza to case 5, so this returns the shared parser from
        // zzd, building it on first use.
        return (zzamw) zzc.zza(zzalg.zze.zzg, null, null);
    }

    public final int zza() {
        return this.zzf;
    }

    @Override
    protected final Object zza(int method, Object obj, Object arg) {
        Class<zzxw> cls = zzxw.class;
        switch (zzxv.zza[method - 1]) {
            case 1:
                return new zzxw();
            case 2:
                return new zzxw.zza();
            case 3:
                // Passes zzc, one decoded string and an array of three decoded strings, matching
                // in count the fields zze_2, zzf and zzg.
                return zza(zzc, decrypt_string.decrypt(new int[]{56597, 21, 23, 21, 20, 20, 23,
                        23, 21, 21, 21, 20, 30, 23, 118044, 21}), new Object[]{decrypt_string.decrypt(new int[]{23615,
                        69, 69, 90}), decrypt_string.decrypt(new int[]{33477, 191, 191, 163}), decrypt_string.decrypt(
                                new int[]{54900, 14, 14, 19})});
            case 4:
                return zzc;
            case 5:
                // Lazily creates the shared parser.
                zzamw messageParser = zzd;
                if (messageParser == null) {
                    synchronized (cls) {
                        messageParser = zzd;
                        if (messageParser == null) {
                            // Re-reading zzd under the lock stops two threads from each building a
                            // parser.
                            messageParser = new zzalg.zza<>(zzc);
                            zzd = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            default:
                // throw null raises NullPointerException, which is where id zzb, mapped to 7, ends
                // up.
                throw null;
        }
    }

    public final zzxz zzd() {
        zzxz obj = this.zzg;
        // An unset zzg yields zzxz.zzd(), the zzxz default instance, instead of null.
        return obj == null ? zzxz.zzd() : obj;
    }

    static {
        zzxw obj = new zzxw();
        zzc = obj;
        // zzc is set before registration, because the builder constructor and zze() both reach it.
        zzalg.zza(zzxw.class, obj);
    }
}
