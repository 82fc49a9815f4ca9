package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A key kept in a private preferences file, made on first use from a template. zza() gives its
 * handle, which hands out the AEAD primitive (random 12-byte nonce in front of each ciphertext).
 */
public final class zzmy {
    private final zzc zzb;

    private zzmy(zzc handle) {
        this.zzb = handle;
    }

    public final synchronized zzc zza() {
        return this.zzb;
    }

    /** Builds a zzmy from a preferences file and a template. */
    public static final class zza {
        private Context zza;
        private String zzb;
        private zzcy zzc;
        private String zzd;
        private String zze;

        /** The key is kept under keysetName in the preferences file preferencesName. */
        public final zza zza(Context context, String keysetName, String preferencesName) {
            this.zza = Preconditions.checkNotNull(context);
            this.zzd = Preconditions.checkNotEmpty(keysetName);
            this.zzb = Preconditions.checkNotEmpty(preferencesName);
            return this;
        }

        /** The platform key store entry meant to wrap the stored key (kept as given). */
        public final zza zza(String masterKeyUri) {
            this.zze = masterKeyUri;
            return this;
        }

        public final zza zza(zzcy template) {
            this.zzc = Preconditions.checkNotNull(template);
            return this;
        }

        public final synchronized zzmy zza() throws GeneralSecurityException, IOException {
            SharedPreferences preferences = this.zza.getSharedPreferences(this.zzb, Context.MODE_PRIVATE);
            String stored = preferences.getString(this.zzd, null);
            byte[] key;
            if (stored == null) {
                key = new byte[this.zzc.zzd];
                new SecureRandom().nextBytes(key);
                if (!preferences.edit().putString(this.zzd, Base64.encodeToString(key, Base64.NO_WRAP)).commit()) {
                    throw new IOException("Failed to write the key set");
                }
            } else {
                try {
                    key = Base64.decode(stored, Base64.NO_WRAP);
                } catch (IllegalArgumentException e) {
                    throw new GeneralSecurityException("Stored key set cannot be read", e);
                }
                if (key.length != this.zzc.zzd) {
                    throw new GeneralSecurityException("Stored key has the wrong size");
                }
            }
            return new zzmy(new zzc(new SecretKeySpec(key, this.zzc.zzc), this.zzc));
        }
    }

    /** The key handle. */
    public static final class zzc {
        private final SecretKeySpec zza;
        private final zzcy zzb;

        zzc(SecretKeySpec key, zzcy template) {
            this.zza = key;
            this.zzb = template;
        }

        /** The primitive of the asked type; only zzaz exists here. */
        public final <P> P zza(zzcn configuration, Class<P> primitive) throws GeneralSecurityException {
            if (primitive != zzaz.class) {
                throw new GeneralSecurityException("No primitive " + primitive.getName());
            }
            final SecretKeySpec key = this.zza;
            final String transformation = this.zzb.zza;
            return primitive.cast(new zzaz() {
                @Override
                public byte[] zza(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
                    if (ciphertext.length < 12 + 16) {
                        throw new GeneralSecurityException("ciphertext too short");
                    }
                    Cipher cipher = Cipher.getInstance(transformation);
                    cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, ciphertext, 0, 12));
                    if (associatedData != null) {
                        cipher.updateAAD(associatedData);
                    }
                    return cipher.doFinal(ciphertext, 12, ciphertext.length - 12);
                }

                @Override
                public byte[] zzb(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
                    byte[] nonce = new byte[12];
                    new SecureRandom().nextBytes(nonce);
                    Cipher cipher = Cipher.getInstance(transformation);
                    cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
                    if (associatedData != null) {
                        cipher.updateAAD(associatedData);
                    }
                    byte[] sealed = cipher.doFinal(plaintext);
                    byte[] out = new byte[nonce.length + sealed.length];
                    System.arraycopy(nonce, 0, out, 0, nonce.length);
                    System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
                    return out;
                }
            });
        }
    }
}
