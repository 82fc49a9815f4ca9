/*
 * Defines zzxq, a message with an int zzf, a nested zzxt in zzg and a bit field zze_2 that the
 * builder updates when it stores zzg. It can be parsed from a zzajw through zza(zzajw, zzakv), and
 * its parser fetched through zze(), both starting from the default instance zzc. zzxp.zza picks
 * the switch case for each call the base class makes.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzxq extends zzalg<zzxq, zzxq.zza>
        implements zzamp {
    private static final zzxq zzc;
    private static volatile zzamw<zzxq> zzd;
    /**
     * Bit 0 of zze_2 is set together with zzg, and zzf is only read here, through zza().
     */
    private int zze_2;
    private int zzf;
    private zzxt zzg;

    private zzxq() {
    }

    public static zzxq zza(zzajw byteString, zzakv extensionRegistryLite)
            throws zzalm {
        // Delegates to zzalg.zza with the default instance zzc, and the signature lets it throw
        // zzalm.
        return zzalg.zza(zzc, byteString, extensionRegistryLite);
    }

    public static final class zza extends zzalg.zzb<zzxq, zzxq.zza>
            implements zzamp {
        private zza() {
            super(zzxq.zzc());
        }

        public final zzxq.zza zza(zzxt value) {
            zzg();
            value.getClass();
            zza_3.zzg = value;
            // zzg and bit 0 of zze_2 are written together, and a null value throws at getClass()
            // before either changes.
            zza_3.zze_2 |= 1;
            return this;
        }
    }

    public static zzxq.zza zzb() {
        return zzc.zzm();
    }

    static zzxq zzc() {
        return zzc;
    }

    public static zzamw<zzxq> zze() {
        // zzalg.zze.zzg maps through zzxp.zza to case 5, so this returns the shared parser from
        // zzd, building it on first use.
        return (zzamw) zzc.zza(zzalg.zze.zzg, null, null);
    }

    public final int zza() {
        return this.zzf;
    }

    @Override
    protected final Object zza(int method, Object obj, Object arg) {
        Class<zzxq> cls = zzxq.class;
        switch (zzxp.zza[method - 1]) {
            case 1:
                return new zzxq();
            case 2:
                return new zzxq.zza();
            case 3:
                // Passes zzc, one decoded string and an array of three decoded strings, matching
                // in count the fields zze_2, zzf and zzg.
                return zza(zzc, decrypt_string.decrypt(new int[]{49034, 138, 136, 138, 139,
                        139, 136, 136, 138, 138, 138, 139, 129, 136, 110467, 138}), new Object[]{decrypt_string.
                        decrypt(new int[]{60369, 171, 171, 180}), decrypt_string.decrypt(new int[]{58265, 227, 227,
                        255}), decrypt_string.decrypt(new int[]{35289, 163, 163, 190})});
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

    public final zzxt zzd() {
        zzxt obj = this.zzg;
        // An unset zzg yields zzxt.zzc(), the zzxt default instance, instead of null.
        return obj == null ? zzxt.zzc() : obj;
    }

    static {
        zzxq obj = new zzxq();
        zzc = obj;
        // zzc is set before registration, because the builder constructor and zze() both reach it.
        zzalg.zza(zzxq.class, obj);
    }
}
