/*
 * Builds the JSON request body for one credential: a provider id, an id token and an optional
 * email, password and code. Instances come only from the static zza factory. A zzagn payload may
 * be attached with zza(zzagn) before zza() serializes. The payload is read when zza() runs, so it
 * must be attached first. The display name is kept only for zzb() and is never written into the
 * JSON.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzait implements zzaip {
    private final String zzc;
    private final String zzd;
    private final String zzb;
    private zzagn zzg;
    private final String zzf;
    private final String zze;
    private final String zza;
    private final String zzh;

    /**
     * Both providerId and kind must be non-empty or Preconditions throws. kind is only checked,
     * not stored, and tenantId is not kept.
     */
    private zzait(String providerId, String kind, String idToken, String displayName, String email, String password, String oobCode, String tenantId) {
        this.zza = Preconditions.checkNotEmpty(providerId);
        Preconditions.checkNotEmpty(kind);
        this.zzb = idToken;
        this.zzc = displayName;
        this.zzd = email;
        this.zze = password;
        this.zzf = oobCode;
        this.zzh = null;
    }

    public static zzait zza(String providerId, String idToken, String displayName, String email, String password, String oobCode, String tenantId) {
        Preconditions.checkNotEmpty(idToken);
        // The id token is checked non-empty here, so every instance serializes the nested object
        // below.
        return new zzait(providerId, decrypt_string.decrypt(new int[]{52630, 230, 254, 249, 248, 243}), idToken, displayName, email, password, oobCode, null);
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaip
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        String providerIdKey = decrypt_string.decrypt(new int[]{3882, 67, 78, 126, 69, 65, 79, 68});
        String countKey = decrypt_string.decrypt(new int[]{32920, 245, 254, 249, 200, 234, 247, 238, 241, 252, 253, 234});
        String providerId = this.zza;
        json.put(providerIdKey, providerId);
        // The value written is always the constant 1, whatever the other fields hold.
        json.put(countKey, 1);
        if (this.zzb != null) {
            JSONObject nested = new JSONObject();
            String idTokenKey = decrypt_string.decrypt(new int[]{27460, 52, 44, 43, 42, 33, 10, 49, 41, 38, 33, 54});
            String idToken = this.zzb;
            nested.put(idTokenKey, idToken);
            // Email and password are written only when non-empty, so both null and "" leave their
            // keys out.
            if (!TextUtils.isEmpty(this.zzd)) {
                String emailKey = decrypt_string.decrypt(new int[]{38749, 47, 56, 62, 60, 45, 41, 62, 53, 60, 9, 50, 54, 56, 51});
                nested.put(emailKey, this.zzd);
            }
            if (!TextUtils.isEmpty(this.zze)) {
                String passwordKey = decrypt_string.decrypt(new int[]{28048, 224, 252, 241, 233, 217, 254, 228, 245, 247, 226, 249, 228, 233, 196, 255, 251, 245, 254});
                nested.put(passwordKey, this.zze);
            }
            zzagn payload = this.zzg;
            // This is null unless zza(zzagn) was called earlier. The payload's own JSON object is
            // nested as it is.
            if (payload != null) {
                JSONObject payloadJson = payload.zza();
                String payloadKey = decrypt_string.decrypt(new int[]{10794, 75, 95, 94, 69, 120, 79, 94, 88, 67, 79, 92, 75, 70, 99, 68, 76, 69});
                nested.put(payloadKey, payloadJson);
            }
            String oobCode = this.zzf;
            // With an oob code, zzajl.zza receives the key and the code. Without one, the
            // single-argument overload is called on the same nested object.
            if (oobCode != null) {
                zzajl.zza(nested, decrypt_string.decrypt(new int[]{4300, 175, 173, 188, 184, 175, 164, 173, 158, 169, 191, 188, 163, 162, 191, 169}), oobCode);
            } else {
                zzajl.zza(nested);
            }
            String nestedKey = decrypt_string.decrypt(new int[]{1939, 227, 251, 252, 253, 246, 214, 253, 225, 252, 255, 255, 254, 246, 253, 231, 218, 253, 245, 252});
            json.put(nestedKey, nested);
        }
        if (!TextUtils.isEmpty(null)) {
            String tenantIdKey = decrypt_string.decrypt(new int[]{14416, 36, 53, 62, 49, 62, 36, 25, 52});
            json.put(tenantIdKey, (Object) null);
        }
        return json.toString();
    }

    /**
     * This replaces any earlier payload, and passing null drops it from later serializations.
     */
    public final void zza(zzagn payload) {
        this.zzg = payload;
    }

    public final String zzb() {
        return this.zzc;
    }
}
