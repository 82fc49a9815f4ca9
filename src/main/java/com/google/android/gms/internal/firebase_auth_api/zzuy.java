/*
 * Holds a zzajw value, zzf, read by zzd(), and an int, zze_2, read by zza(). The builder's one
 * setter assigns zzf through the static helper access$36400. The default instance, zzc, is
 * registered with zzalg at class load. zzc backs new builders from zzb(), parsing through the
 * static zza, and the parser lookup in zze(). All zzalg operations reach the overridden zza(int,
 * Object, Object) and are translated by the zzux table into a switch case.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzuy extends zzalg<zzuy, zzuy.zza> implements zzamp {
    private static final zzuy zzc = new zzuy();
    private static volatile zzamw<zzuy> zzd;
    /**
     * zzf starts as zzajw.zza rather than null, so zzd() returns a value even on an instance that
     * never received data.
     */
    private zzajw zzf = zzajw.zza;
    private int zze_2;

    private zzuy() {
    }

    public static zzuy.zza zzb() {
        return zzc.zzm();
    }

    public static final class zza extends zzalg.zzb<zzuy, zzuy.zza> implements zzamp {
        public final zzuy.zza zza(zzajw data) {
            zzg();
            // The write goes through the static helper because zzf is private to zzuy.
            zzuy.access$36400(zza_3, data);
            return this;
        }

        private zza() {
            super(zzuy.zzc());
        }
    }

    public final zzajw zzd() {
        return this.zzf;
    }

    public final int zza() {
        return this.zze_2;
    }

    static zzuy zzc() {
        return zzc;
    }

    // Handles the zzalg.zze operations through the zzux switch table.
    @Override
    protected final Object zza(int methodToInvoke, Object firstArg, Object secondArg) {
        // Operation numbers are 1-based like the zzux table. An operation mapped to 0 or 7 ends in
        // the default throw.
        switch (zzux.zza[methodToInvoke - 1]) {
            case 1:
                return new zzuy();
            case 2:
                return new zzuy.zza();
            case 3:
                return zza(zzc, decrypt_string.decrypt(new int[]{61643, 203, 201, 203, 203, 202, 201, 201, 203, 203, 203, 202, 192, 201, 193}), new Object[]{decrypt_string.decrypt(new int[]{54878, 36, 36, 59}), decrypt_string.decrypt(new int[]{26354, 136, 136, 148})});
            case 4:
                return zzc;
            case 5:
                // Double-checked locking on the volatile zzd: the unlocked read skips
                // synchronization once the parser exists, and the locked re-read stops two threads
                // from each creating one.
                zzamw<zzuy> messageParser = zzd;
                if (messageParser == null) {
                    synchronized (zzuy.class) {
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

    // Stores the data value; null is rejected.
    static void access$36400(zzuy message, zzajw data) {
        // getClass() throws a NullPointerException before the assignment, so a null leaves zzf
        // unchanged.
        data.getClass();
        message.zzf = data;
    }

    public static zzamw<zzuy> zze() {
        // Goes through the general dispatcher. zzalg.zze.zzg is looked up in zzux.zza at index zzg
        // minus 1, which holds 5, so the switch returns the lazily built parser from case 5.
        return (zzamw) zzc.zza(zzalg.zze.zzg, null, null);
    }

    /**
     * Decodes byteString against the default instance zzc and throws zzalm if parsing fails.
     */
    public static zzuy zza(zzajw byteString, zzakv extensionRegistry) throws zzalm {
        return zzalg.zza(zzc, byteString, extensionRegistry);
    }

    static {
        // Runs after zzc is initialized because static initializers run in text order.
        zzalg.zza(zzuy.class, zzc);
    }
}
