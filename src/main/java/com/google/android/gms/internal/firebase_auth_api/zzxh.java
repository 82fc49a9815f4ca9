/*
 * Deprecated message with three strings, an int and a boolean, and a nested builder zza that adds
 * no setters of its own. Its default instance zzc is registered with zzalg on load. zza(int,
 * Object, Object) dispatches method codes through zzxg.zza to an instance, a builder, schema
 * strings, the default instance, the parser or a constant.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

@Deprecated
public final class zzxh extends zzalg<zzxh, zzxh.zza> implements zzamp {
    private static volatile zzamw<zzxh> zzd;
    private static final zzxh zzc = new zzxh();
    /**
     * No accessor or setter in this class reads or writes zzg, zzh or the strings.
     */
    private int zzg;
    private boolean zzh;
    /**
     * Field initializers run top to bottom, so zzf copies zze and zzi copies zzf, and all three
     * start with the same string; moving zzf or zzi above zze would leave them null.
     */
    private String zze = decrypt_string.decrypt(new int[]{40034});
    private String zzf = this.zze;
    private String zzi = this.zzf;

    static {
        zzalg.zza(zzxh.class, zzc);
    }

    private zzxh() {
    }

    static zzxh zza() {
        return zzc;
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        Class<zzxh> cls = zzxh.class;
        // Dispatches the runtime's method codes through the switch map.
        switch (zzxg.zza[method - 1]) {
            case 1:
                return new zzxh();
            case 2:
                return new zzxh.zza();
            case 3:
                // Passes the default instance, a descriptor string and five field-name strings.
                return zza(zzc, decrypt_string.decrypt(new int[]{42310, 70, 67, 70, 70, 71, 67, 67, 70, 70, 70, 71, 108366, 68, 108366, 69, 77, 66, 65, 67, 108366}), new Object[]{decrypt_string.decrypt(new int[]{43528, 114, 114, 109}), decrypt_string.decrypt(new int[]{29232, 74, 74, 86}), decrypt_string.decrypt(new int[]{42440, 178, 178, 175}), decrypt_string.decrypt(new int[]{48473, 35, 35, 49}), decrypt_string.decrypt(new int[]{3549, 167, 167, 180})});
            case 4:
                return zzc;
            case 5:
                zzamw parser = zzxh.zzd;
                if (parser == null) {
                    synchronized (cls) {
                        parser = zzxh.zzd;
                        if (parser == null) {
                            parser = new zzalg.zza<>(zzc);
                            zzxh.zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public static final class zza extends zzalg.zzb<zzxh, zzxh.zza> implements zzamp {
        private zza() {
            // The builder starts from the default instance returned by zza().
            super(zzxh.zza());
        }
    }
}
