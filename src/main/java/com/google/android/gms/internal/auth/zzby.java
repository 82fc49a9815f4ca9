package com.google.android.gms.internal.auth;

/**
 * Status codes the account service answers with, read from the status text of its reply. zzc is
 * success; zzd to zzf are the codes the user can clear (a consent or sign-in screen), so they are
 * recoverable; zza and zzb are failures the user cannot clear.
 */
public enum zzby {
    zza,
    zzb,
    zzc,
    zzd,
    zze,
    zzf;

    /**
     * The code whose name is the status text, or null for an absent or unknown text.
     */
    public static zzby zza(String status) {
        if (status == null) {
            return null;
        }
        for (zzby code : values()) {
            if (code.name().equals(status)) {
                return code;
            }
        }
        return null;
    }

    public static boolean zzb(zzby code) {
        return code == zzd || code == zze || code == zzf;
    }
}
