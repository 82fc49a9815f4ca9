/*
 * Defines a message type with no fields of its own. Its builder zza has no setters, and zza() and
 * zzb() both return the one default instance zzc. Operations from zzalg pass through the zzva
 * table into the switch in the overridden zza(int, Object, Object). The static zza(zzajw, zzakv)
 * decodes input against zzc.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzvb extends zzalg<zzvb, zzvb.zza> implements zzamp {
    private static final zzvb zzc = new zzvb();
    private static volatile zzamw<zzvb> zzd;

    private zzvb() {
    }

    public static final class zza extends zzalg.zzb<zzvb, zzvb.zza> implements zzamp {
        private zza() {
            // Builders start from zzc, obtained through the package-private zza().
            super(zzvb.zza());
        }
    }

    static zzvb zza() {
        return zzc;
    }

    public static zzvb zzb() {
        return zzc;
    }

    // Handles the zzalg.zze operations through the zzva switch table.
    @Override
    protected final Object zza(int methodToInvoke, Object firstArg, Object secondArg) {
        // Indexes the zzva table with the 1-based operation number minus one. Slots holding 0 or 7
        // reach the default.
        switch (zzva.zza[methodToInvoke - 1]) {
            case 1:
                return new zzvb();
            case 2:
                return new zzvb.zza();
            case 3:
                // Unlike zzuv and zzuy, the object array passed here is null, so only the single
                // decrypted string goes to the inherited zza.
                return zza(zzc, decrypt_string.decrypt(new int[]{12885, 85, 85}), null);
            case 4:
                return zzc;
            case 5:
                // Lazy parser creation: zzd is volatile, and the check is repeated under the class
                // lock so only one zzalg.zza is ever stored.
                zzamw<zzvb> messageParser = zzd;
                if (messageParser == null) {
                    synchronized (zzvb.class) {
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

    static {
        // Registers zzc with zzalg once, after the static field above has been initialized.
        zzalg.zza(zzvb.class, zzc);
    }

    /**
     * Parses byteString against zzc and throws zzalm if parsing fails.
     */
    public static zzvb zza(zzajw byteString, zzakv extensionRegistry) throws zzalm {
        return zzalg.zza(zzc, byteString, extensionRegistry);
    }

}
