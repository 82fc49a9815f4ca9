/*
 * Parses a JSON response and keeps one string from a nested object, which zza() reads back.
 * zza(String) returns this same instance.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public class zzaiu implements zzafa {
    private static final String zza = "zzaiu";
    private String zzb;

    @Override // com.google.android.gms.internal.firebase_auth_api.zzafa
    public final zzafa zza(String response) throws zzaco {
        return zzb(response);
    }

    public final String zza() {
        return this.zzb;
    }

    private final zzaiu zzb(String response) throws zzaco {
        JSONObject nested;
        String tag = zza;
        String valueKey = decrypt_string.decrypt(new int[]{52195, 144, 134, 144, 144, 138, 140, 141, 170, 141, 133, 140});
        try {
            JSONObject root = new JSONObject(response);
            String nestedKey = decrypt_string.decrypt(new int[]{10263, 103, 127, 120, 121, 114, 69, 114, 100, 103, 120, 121, 100, 114, 94, 121, 113, 120});
            // A missing nested object leaves zzb as it was, which is null on a fresh instance,
            // rather than failing.
            if ((nested = root.optJSONObject(nestedKey)) == null) {
                return this;
            }
            // optString yields "" for a missing key, and emptyToNull maps that to null.
            this.zzb = Strings.emptyToNull(nested.optString(valueKey));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, tag, response);
        }
    }
}
