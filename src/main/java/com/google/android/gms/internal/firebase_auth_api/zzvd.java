/*
 * Holds one optional zzxe value, zzf, with bit 1 of zze marking that it was set. The builder's
 * setter goes through access$36400, which rejects null and sets the bit. zzd() returns zzf, or
 * zzxe.zzc() while it is unset, so readers never see null. Operations from zzalg are dispatched
 * through the zzvf table, and the default instance zzc is registered at class load.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzvd extends zzalg<zzvd, zzvd.zza> implements zzamp {
    private static final zzvd zzc = new zzvd();
    private static volatile zzamw<zzvd> zzd;
    /**
     * zze works as a bit set in which value 1 means zzf has been assigned.
     */
    private int zze;
    private zzxe zzf;

    private zzvd() {
    }

    public final zzxe zzd() {
        zzxe config = this.zzf;
        // On an instance whose zzf was never assigned, such as zzc, this returns zzxe.zzc()
        // instead of null.
        return config == null ? zzxe.zzc() : config;
    }

    public static zzvd.zza zza() {
        return zzc.zzm();
    }

    public static final class zza extends zzalg.zzb<zzvd, zzvd.zza> implements zzamp {
        public final zzvd.zza zza(zzxe config) {
            zzg();
            zzvd.access$36400(zza_3, config);
            return this;
        }

        private zza() {
            // zzb() and zzc() both return zzc, and the builder uses the package-private zzb().
            super(zzvd.zzb());
        }
    }

    static zzvd zzb() {
        return zzc;
    }

    public static zzvd zzc() {
        return zzc;
    }

    // Handles the zzalg.zze operations through the zzvf switch table.
    @Override
    protected final Object zza(int methodToInvoke, Object firstArg, Object secondArg) {
        // The table comes from zzvf. Operation numbers are 1-based, and unmapped ones hit the
        // default throw.
        switch (zzvf.zza[methodToInvoke - 1]) {
            case 1:
                return new zzvd();
            case 2:
                return new zzvd.zza();
            case 3:
                return zza(zzc, decrypt_string.decrypt(new int[]{55758, 206, 207, 206, 207, 204, 204, 207, 206, 206, 206, 204, 117191, 206}), new Object[]{decrypt_string.decrypt(new int[]{18687, 133, 133, 154}), decrypt_string.decrypt(new int[]{4340, 142, 142, 146})});
            case 4:
                return zzc;
            case 5:
                // Double-checked locking on the volatile zzd ensures only one parser is created,
                // even under concurrent first calls.
                zzamw<zzvd> messageParser = zzd;
                if (messageParser == null) {
                    synchronized (zzvd.class) {
                        messageParser = zzd;
                        if (messageParser == null) {
                            messageParser = new zzalg.zza<>(zzc);
                            zzd = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    // Stores the config value and marks it as present; null is rejected.
    static void access$36400(zzvd message, zzxe config) {
        config.getClass();
        message.zzf = config;
        // OR keeps any other bits in zze. The first call moves zze from 0 to 1, and a repeat call
        // leaves it at 1.
        message.zze |= 1;
    }

    static {
        // Registers zzc with zzalg after its static initialization.
        zzalg.zza(zzvd.class, zzc);
    }
}
