/*
 * Parses a JSON response into one string value taken from a nested object, which zza() exposes.
 * zza(String) delegates to zzb and returns the same instance.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzaiw extends zzais {
    private static final String zza = "zzaiw";
    private String zzb;

    @Override
    public final zzafa zza(String response) throws zzaco {
        return (zzaiw) zzb(response);
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzais
    public final String zza() {
        return this.zzb;
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzais
    public final zzais zzb(String response) throws zzaco {
        String tag = zza;
        String valueKey = decrypt_string.decrypt(new int[]{45198, 253, 235, 253, 253, 231, 225, 224, 199, 224, 232, 225});
        try {
            JSONObject root = new JSONObject(response);
            String nestedKey = decrypt_string.decrypt(new int[]{53479, 151, 143, 136, 137, 130, 180, 130, 148, 148, 142, 136, 137, 174, 137, 129, 136});
            JSONObject nested = root.optJSONObject(nestedKey);
            // Without the nested object the stored value is left unchanged, so a fresh instance
            // keeps null.
            if (nested != null) {
                this.zzb = zzac.zza(nested.optString(valueKey));
            }
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, tag, response);
        }
    }
}
