package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** Checks once that the platform offers the cipher zzmy keys are used with. */
public final class zzco {
    private static volatile boolean zza;

    private zzco() {
    }

    public static void zza() throws GeneralSecurityException {
        if (!zza) {
            Cipher.getInstance(zzcy.zzb.zza);
            zza = true;
        }
    }
}
