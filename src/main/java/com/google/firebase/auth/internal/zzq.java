package com.google.firebase.auth.internal;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * One key pair per app for browser flows: the page gets the public key (zza()) and sends the
 * credential sealed with it; zza(String) opens it (null when it cannot).
 */
public final class zzq {
    private static final Map<String, zzq> zza = new HashMap<>();
    private static final String zzb = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private final KeyPair zzc;

    private zzq(KeyPair keys) {
        this.zzc = keys;
    }

    public static synchronized zzq zza(Context context, String appKey) {
        zzq store = zza.get(appKey);
        if (store == null) {
            KeyPair keys = null;
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                Log.e("zzq", "Failed to make the key pair: " + e);
            }
            store = new zzq(keys);
            zza.put(appKey, store);
        }
        return store;
    }

    /** The public key, Base64; null when no key pair could be made. */
    public final String zza() {
        return this.zzc == null ? null : Base64.encodeToString(this.zzc.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /** Opens a credential sealed with the public key; null when it cannot. */
    public final String zza(String sealed) {
        if (this.zzc == null || sealed == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(zzb);
            cipher.init(Cipher.DECRYPT_MODE, this.zzc.getPrivate());
            return new String(cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT)), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            Log.e("zzq", "Failed to open the credential: " + e);
            return null;
        }
    }
}
