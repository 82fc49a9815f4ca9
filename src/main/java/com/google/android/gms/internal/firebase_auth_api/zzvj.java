/*
 * Combines three values: a kind stored as an int (zzh), an optional zzvs (zzf) and an optional
 * zzvd (zzg). zze carries presence bits 1 and 2 for the last two. The builder offers one
 * overloaded setter per value, each routed through a static access helper. Readers zza(), zzf()
 * and zzb() substitute a default when a value is unset or unknown, so none returns null. The
 * default instance zzc is registered at class load, and framework operations are translated
 * through the zzvl table.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzvj extends zzalg<zzvj, zzvj.zza> implements zzamp {
    private static final zzvj zzc = new zzvj();
    private static volatile zzamw<zzvj> zzd;
    /**
     * Presence bits: 1 marks zzf as set and 2 marks zzg as set. The kind in zzh has no bit.
     */
    private int zze;
    /**
     * Holds the number taken from a zzve, not the zzve itself. It is converted back in zza().
     */
    private int zzh;
    private zzvs zzf;
    private zzvd zzg;

    private zzvj() {
    }

    public static zzvj.zza zzc() {
        return zzc.zzm();
    }

    public static final class zza extends zzalg.zzb<zzvj, zzvj.zza> implements zzamp {
        /**
         * The three overloads are chosen by argument type: zzve sets the kind, zzvs sets zzf and
         * zzvd sets zzg.
         */
        public final zzvj.zza zza(zzve kind) {
            zzg();
            zzvj.access$47600(zza_3, kind);
            return this;
        }

        public final zzvj.zza zza(zzvs primary) {
            zzg();
            zzvj.access$49100(zza_3, primary);
            return this;
        }

        public final zzvj.zza zza(zzvd secondary) {
            zzg();
            zzvj.access$36400(zza_3, secondary);
            return this;
        }

        private zza() {
            super(zzvj.zzd());
        }
    }

    public final zzve zza() {
        zzve kind = zzve.zza(this.zzh);
        // If zzve.zza returns null for the stored number, the kind reads as zzve.zzd instead.
        return kind == null ? zzve.zzd : kind;
    }

    public final zzvd zzb() {
        zzvd secondary = this.zzg;
        // An unset zzg reads as zzvd.zzc(), the zzvd default instance.
        return secondary == null ? zzvd.zzc() : secondary;
    }

    static zzvj zzd() {
        return zzc;
    }

    public final zzvs zzf() {
        zzvs primary = this.zzf;
        // An unset zzf reads as zzvs.zzc().
        return primary == null ? zzvs.zzc() : primary;
    }

    public static zzvj zze() {
        return zzc;
    }

    // Handles the zzalg.zze operations through the zzvl switch table.
    @Override
    protected final Object zza(int methodToInvoke, Object firstArg, Object secondArg) {
        // Looks up the operation in the zzvl table at index number minus 1. Unmapped slots and the
        // value 7 fall to the default.
        switch (zzvl.zza[methodToInvoke - 1]) {
            case 1:
                return new zzvj();
            case 2:
                return new zzvj.zza();
            case 3:
                return zza(zzc, decrypt_string.decrypt(new int[]{7958, 22, 21, 22, 23, 23, 21, 21, 22, 22, 22, 23, 69407, 22, 20, 69407, 23, 21, 26}), new Object[]{decrypt_string.decrypt(new int[]{59538, 232, 232, 247}), decrypt_string.decrypt(new int[]{24257, 187, 187, 167}), decrypt_string.decrypt(new int[]{2044, 134, 134, 155}), decrypt_string.decrypt(new int[]{10674, 200, 200, 218})});
            case 4:
                return zzc;
            case 5:
                // Double-checked locking with the volatile zzd creates one parser, even when first
                // requested from several threads.
                zzamw<zzvj> messageParser = zzd;
                if (messageParser == null) {
                    synchronized (zzvj.class) {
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

    // Stores the kind as its number.
    static void access$47600(zzvj message, zzve kind) {
        // Only kind.zza() is stored and zze is not touched, so whether a kind was ever set is not
        // recorded separately from its number.
        message.zzh = kind.zza();
    }

    // Stores the primary value and marks it as present; null is rejected.
    static void access$49100(zzvj message, zzvs primary) {
        primary.getClass();
        message.zzf = primary;
        // Sets bit 1. With zzg already set, zze goes from 2 to 3.
        message.zze |= 1;
    }

    // Stores the secondary value and marks it as present; null is rejected.
    static void access$36400(zzvj message, zzvd secondary) {
        secondary.getClass();
        message.zzg = secondary;
        // Bit 2 stays distinct from bit 1, so setting both in any order gives zze equal to 3.
        message.zze |= 2;
    }

    static {
        // Registers zzc with zzalg after the static field is initialized.
        zzalg.zza(zzvj.class, zzc);
    }
}
