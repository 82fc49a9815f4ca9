/*
 * Defines zzyb, a message marked deprecated that holds a string zze and a list zzf of zzxh values.
 * Its builder has no setters, so zzyb offers no shown way to fill these fields, and both zza() and
 * zzb() return the one default instance zzc. zzyd.zza routes each call the base class makes to its
 * switch case, as in the sibling messages.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

@Deprecated
public final class zzyb extends zzalg<zzyb, zzyb.zza>
        implements zzamp {
    private static final zzyb zzc;
    private static volatile zzamw<zzyb> zzd;
    private zzaln<zzxh> zzf;
    private String zze;

    private zzyb() {
        // zze starts from decrypt_string.decrypt and zzf from zzp(), so neither is left unset at
        // construction.
        this.zze = decrypt_string.decrypt(new int[]{5064});
        this.zzf = zzp();
    }

    public static final class zza extends zzalg.zzb<zzyb, zzyb.zza>
            implements zzamp {
        private zza() {
            // The builder starts from the default instance through the package-private zza().
            super(zzyb.zza());
        }
    }

    static zzyb zza() {
        return zzc;
    }

    public static zzyb zzb() {
        return zzc;
    }

    @Override
    protected final Object zza(int method, Object obj, Object arg) {
        Class<zzyb> cls = zzyb.class;
        switch (zzyd.zza[method - 1]) {
            case 1:
                return new zzyb();
            case 2:
                return new zzyb.zza();
            case 3:
                // The array holds two decoded strings and zzxh.class, the element type of the list
                // field zzf.
                return zza(zzc, decrypt_string.decrypt(new int[]{25908, 52, 54, 52, 52, 53, 54,
                        54, 52, 53, 52, 53, 91964, 54, 47}), new Object[]{decrypt_string.decrypt(new int[]{43653, 255,
                        255, 224}), decrypt_string.decrypt(new int[]{60386, 152, 152, 132}), zzxh.
                        class});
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
                // throw null raises NullPointerException for any id not routed to cases 1 to 6.
                throw null;
        }
    }

    static {
        // zzc is set before registration, since zza(), zzb() and the builder all use it.
        zzyb obj = new zzyb();
        zzc = obj;
        zzalg.zza(zzyb.class, obj);
    }
}
