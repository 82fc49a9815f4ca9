/*
 * Holds two ints, zze and zzf, read through zza() and zzb(), plus a nested builder zza whose only
 * setter writes zze. One default instance, zzc, is created at class load and registered with zzalg
 * in the static block. New builders from zzc() start from it, and the static zza decodes a zzajw
 * against it. The overridden zza(int, Object, Object) maps the operation number through zzuu. It
 * then returns a new instance, a new builder, field data, the default instance, a shared parser or
 * the byte 1.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzuv extends zzalg<zzuv, zzuv.zza> implements zzamp {
    /**
     * Shared default instance with both ints at 0. It is created before the static block below
     * registers it.
     */
    private static final zzuv zzc = new zzuv();
    private static volatile zzamw<zzuv> zzd;
    private int zze;
    private int zzf;

    private zzuv() {
    }

    public static zzuv.zza zzc() {
        return zzc.zzm();
    }

    public static final class zza extends zzalg.zzb<zzuv, zzuv.zza> implements zzamp {
        public final zzuv.zza zza(int value) {
            // zzg() runs before the field write, and every builder setter in zzuy, zzvd, zzvg and
            // zzvj keeps this order.
            zzg();
            zza_3.zze = value;
            // Returns the same builder so setter calls can be chained.
            return this;
        }

        private zza() {
            super(zzuv.zzd());
        }
    }

    public final int zzb() {
        return this.zzf;
    }

    public final int zza() {
        return this.zze;
    }

    static zzuv zzd() {
        return zzc;
    }

    public static zzuv zza(zzajw byteString, zzakv extensionRegistry) throws zzalm {
        return zzalg.zza(zzc, byteString, extensionRegistry);
    }

    // Handles the zzalg.zze operations through the zzuu switch table.
    @Override
    protected final Object zza(int methodToInvoke, Object firstArg, Object secondArg) {
        // methodToInvoke is 1-based, matching the minus-one offset zzuu used. zzalg.zze.zzb maps
        // to 7, which has no case here, so it falls to the default, as does a slot left at 0.
        switch (zzuu.zza[methodToInvoke - 1]) {
            case 1:
                return new zzuv();
            case 2:
                return new zzuv.zza();
            case 3:
                return zza(zzc, decrypt_string.decrypt(new int[]{27876, 228, 230, 228, 228, 229, 230, 230, 228, 228, 228, 229, 239, 230, 239}), new Object[]{decrypt_string.decrypt(new int[]{49703, 93, 93, 66}), decrypt_string.decrypt(new int[]{9915, 193, 193, 221})});
            case 4:
                return zzc;
            case 5:
                // The parser is created lazily with double-checked locking. The volatile zzd is
                // read without the lock and again inside it, so concurrent first callers build
                // only one zzalg.zza, and later calls skip the lock.
                zzamw<zzuv> messageParser = zzd;
                if (messageParser == null) {
                    synchronized (zzuv.class) {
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
                // throw null raises a NullPointerException for any operation without a case.
                throw null;
        }
    }

    static {
        // Static initializers run in text order, so zzc already exists when it is registered here
        // under zzuv.class.
        zzalg.zza(zzuv.class, zzc);
    }
}
