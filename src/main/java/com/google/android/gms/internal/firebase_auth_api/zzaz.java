package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

/** Authenticated encryption: zzb seals, zza opens (and checks) what zzb sealed. */
public interface zzaz {
    byte[] zza(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;

    byte[] zzb(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
}
