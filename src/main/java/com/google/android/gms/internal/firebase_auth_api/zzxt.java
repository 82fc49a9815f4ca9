/*
 * Defines zzxt, a message with one string field zze, read through zzd(), along with its builder, a
 * parse entry point and the default instance zzc. zzb() and zzc() return that same instance, and
 * zzxs.zza routes each call the base class makes to its switch case.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzxt extends zzalg<zzxt, zzxt.zza> implements zzamp {
    private static final zzxt zzc;
    private static volatile zzamw<zzxt> zzd;
    private String zze;

    private zzxt() {
        // zze gets its starting value from decrypt_string.decrypt, and that value stays unless the
        // builder's zza(String) replaces it.
        this.zze = decrypt_string.decrypt(new int[]{14835});
    }

    public static final class zza extends zzalg.zzb<zzxt, zzxt.zza>
            implements zzamp {
        private zza() {
            super(zzxt.zzb());
        }

        public final zzxt.zza zza(String value) {
            zzg();
            // getClass() throws NullPointerException for a null value before zze changes.
            value.getClass();
            zza_3.zze = value;
            return this;
        }
    }

    public static zzxt.zza zza() {
        return zzc.zzm();
    }

    public static zzxt zza(zzajw byteString, zzakv extensionRegistryLite) throws zzalm {
        // Delegates to zzalg.zza with the default instance zzc, and the signature lets it throw
        // zzalm.
        return zzalg.zza(zzc, byteString, extensionRegistryLite);
    }

    static zzxt zzb() {
        return zzc;
    }

    /**
     * The public path to the same object zzb() returns; zzxq.zzd() uses it as the fallback when
     * its zzg is unset.
     */
    public static zzxt zzc() {
        return zzc;
    }

    public final String zzd() {
        return this.zze;
    }

    @Override
    protected final Object zza(int method, Object obj, Object arg) {
        Class<zzxt> cls = zzxt.class;
        switch (zzxs.zza[method - 1]) {
            case 1:
                return new zzxt();
            case 2:
                return new zzxt.zza();
            case 3:
                // The array holds one decoded string, matching in count the single field zze.
                return zza(zzc, decrypt_string.decrypt(new int[]{60616, 200, 201, 200, 200,
                        201, 201, 201, 200, 200, 200, 201, 126656}), new Object[]{decrypt_string.decrypt(new int[]{9718
                        , 140, 140, 147})});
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
        zzxt obj = new zzxt();
        zzc = obj;
        // Registration follows the store into zzc, so zzb() and zzc() never see it unset once the
        // class is loaded.
        zzalg.zza(zzxt.class, obj);
    }
}
