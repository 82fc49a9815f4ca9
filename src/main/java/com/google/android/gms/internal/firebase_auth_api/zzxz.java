/*
 * Defines zzxz, a message with a string zzf, a nested zzxe in zzg and a bit field zze that the
 * builder updates when it stores zzg. It is built through zzb() or parsed through zza(zzajw,
 * zzakv), and zza() and zze() read the two fields back. zzxy.zza routes each call the base class
 * makes to its switch case.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzxz extends zzalg<zzxz, zzxz.zza> implements zzamp {
    private static final zzxz zzc;
    private static volatile zzamw<zzxz> zzd;
    private int zze;
    private zzxe zzg;
    private String zzf;

    private zzxz() {
        // zzf gets its starting value from decrypt_string.decrypt, and that value stays unless the
        // builder's zza(String) replaces it.
        this.zzf = decrypt_string.decrypt(new int[]{54724});
    }

    public static zzxz zza(zzajw byteString, zzakv extensionRegistryLite)
            throws zzalm {
        // Delegates to zzalg.zza with the default instance zzc, and the signature lets it throw
        // zzalm.
        return zzalg.zza(zzc, byteString, extensionRegistryLite);
    }

    public static final class zza extends zzalg.zzb<zzxz, zzxz.zza>
            implements zzamp {
        private zza() {
            super(zzxz.zzc());
        }

        public final zzxz.zza zza(zzxe value) {
            zzg();
            value.getClass();
            zza_3.zzg = value;
            // Only the zzxe setter sets bit 0 of zze; the string setter below leaves zze as it
            // was.
            zza_3.zze |= 1;
            return this;
        }

        public final zzxz.zza zza(String value) {
            zzg();
            // getClass() throws NullPointerException for a null value before zzf changes.
            value.getClass();
            zza_3.zzf = value;
            return this;
        }
    }

    public static zzxz.zza zzb() {
        return zzc.zzm();
    }

    static zzxz zzc() {
        return zzc;
    }

    /**
     * Same object as zzc(); zzxw.zzd() uses it as the fallback when its zzg is unset.
     */
    public static zzxz zzd() {
        return zzc;
    }

    public final zzxe zza() {
        zzxe obj = this.zzg;
        // An unset zzg yields zzxe.zzc() instead of null.
        return obj == null ? zzxe.zzc() : obj;
    }

    public final String zze() {
        return this.zzf;
    }

    @Override
    protected final Object zza(int method, Object obj, Object arg) {
        Class<zzxz> cls = zzxz.class;
        switch (zzxy.zza[method - 1]) {
            case 1:
                return new zzxz();
            case 2:
                return new zzxz.zza();
            case 3:
                // Passes zzc, one decoded string and an array of three decoded strings, matching
                // in count the fields zze, zzf and zzg.
                return zza(zzc, decrypt_string.decrypt(new int[]{39957, 21, 23, 21, 20, 20, 23,
                        23, 21, 21, 21, 20, 106013, 23, 101404, 21}), new Object[]{decrypt_string.decrypt(new int[]{
                        43728, 170, 170, 181}), decrypt_string.decrypt(new int[]{10181, 191, 191, 163}),
                        decrypt_string.decrypt(new int[]{62443, 145, 145, 140})});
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
                throw null;
        }
    }

    static {
        zzxz obj = new zzxz();
        zzc = obj;
        // zzc is set before registration, since zzb(), zzc() and zzd() all return it.
        zzalg.zza(zzxz.class, obj);
    }
}
