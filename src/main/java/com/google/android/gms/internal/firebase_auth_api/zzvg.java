/*
 * Holds one optional zzvj value, zzf, with bit 1 of zze recording that it was set. The builder's
 * setter goes through access$36400, which rejects null, stores the value and sets the bit. zzc()
 * returns zzf, or the zzvj default from zzvj.zze() while unset. The default instance zzc is
 * registered with zzalg at class load. It backs new builders from zza() and decoding through the
 * static zza(zzajw, zzakv). All framework operations are routed through the zzvi table.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzvg extends zzalg<zzvg, zzvg.zza> implements zzamp {
    private static final zzvg zzc = new zzvg();
    private static volatile zzamw<zzvg> zzd;
    /**
     * Bit set in which value 1 records that zzf was assigned.
     */
    private int zze;
    private zzvj zzf;

    private zzvg() {
    }

    public final zzvj zzc() {
        zzvj detail = this.zzf;
        // Falls back to zzvj.zze() when zzf is null, so callers always get a zzvj, for example on
        // the default instance zzc.
        return detail == null ? zzvj.zze() : detail;
    }

    public static zzvg.zza zza() {
        return zzc.zzm();
    }

    public static final class zza extends zzalg.zzb<zzvg, zzvg.zza> implements zzamp {
        public final zzvg.zza zza(zzvj detail) {
            zzg();
            zzvg.access$36400(zza_3, detail);
            return this;
        }

        private zza() {
            // Builders start from zzc through the package-private zzb().
            super(zzvg.zzb());
        }
    }

    static zzvg zzb() {
        return zzc;
    }

    // Handles the zzalg.zze operations through the zzvi switch table.
    @Override
    protected final Object zza(int methodToInvoke, Object firstArg, Object secondArg) {
        // Uses the zzvi table with the 1-based operation number minus one. A slot holding 0 or 7
        // reaches the default throw.
        switch (zzvi.zza[methodToInvoke - 1]) {
            case 1:
                return new zzvg();
            case 2:
                return new zzvg.zza();
            case 3:
                return zza(zzc, decrypt_string.decrypt(new int[]{12245, 213, 212, 213, 212, 212, 212, 212, 213, 213, 213, 212, 81884, 213}), new Object[]{decrypt_string.decrypt(new int[]{21653, 239, 239, 240}), decrypt_string.decrypt(new int[]{24835, 121, 121, 101})});
            case 4:
                return zzc;
            case 5:
                // The volatile zzd is checked once without the lock and again inside it, so one
                // parser is built and shared.
                zzamw<zzvg> messageParser = zzd;
                if (messageParser == null) {
                    synchronized (zzvg.class) {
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

    // Stores the detail value and marks it as present; null is rejected.
    static void access$36400(zzvg message, zzvj detail) {
        detail.getClass();
        message.zzf = detail;
        // The OR leaves other bits alone, so zze becomes 1 whether it was 0 or already 1.
        message.zze |= 1;
    }

    static {
        // Registers zzc after it is initialized, because static initializers run in text order.
        zzalg.zza(zzvg.class, zzc);
    }

    /**
     * Decodes byteString against zzc and throws zzalm on bad input.
     */
    public static zzvg zza(zzajw byteString, zzakv extensionRegistry) throws zzalm {
        return zzalg.zza(zzc, byteString, extensionRegistry);
    }

}
