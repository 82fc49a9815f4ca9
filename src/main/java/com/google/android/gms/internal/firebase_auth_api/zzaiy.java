/*
 * Parses a token response into an access token, a refresh token, a token type, an expiry duration,
 * a status number and an expiry time held in a long. zza(String) delegates to zzb(String), which
 * fills the fields from a nested object and returns the same instance for the getters to read.
 * Getter names do not match field names: zzb() returns zzf, zzc() returns zzd, zzd() returns zzg,
 * zze() returns zze and zzf() returns zzc.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.util.Log;

import com.common.decrypt_string;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzaiy extends zzais {
    private static final String zza = "zzaiy";
    private String zzb;
    private int zzd;
    private long zzg;
    private String zzc;
    private int zzf;
    private String zze;

    @Override
    public final zzafa zza(String response) throws zzaco {
        return (zzaiy) zzb(response);
    }

    public final int zzb() {
        return this.zzf;
    }

    public final int zzc() {
        return this.zzd;
    }

    public final long zzd() {
        return this.zzg;
    }

    public final String zze() {
        return this.zze;
    }

    public final String zzf() {
        return this.zzc;
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzais
    public final String zza() {
        return this.zzb;
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzais
    public final zzais zzb(String response) throws zzaco {
        String accessTokenKey = decrypt_string.decrypt(new int[]{24229, 214, 192, 214, 214, 204, 202, 203, 236, 203, 195, 202});
        String tag = zza;
        String refreshTokenKey = decrypt_string.decrypt(new int[]{1547, 120, 99, 106, 121, 110, 111, 88, 110, 104, 121, 110, 127, 64, 110, 114});
        String expiresInKey = decrypt_string.decrypt(new int[]{63518, 104, 123, 108, 119, 120, 119, 125, 127, 106, 119, 113, 112, 93, 113, 122, 123, 82, 123, 112, 121, 106, 118});
        String tokenTypeKey = decrypt_string.decrypt(new int[]{7421, 149, 156, 142, 149, 148, 147, 154, 188, 145, 154, 146, 143, 148, 137, 149, 144});
        String statusKey = decrypt_string.decrypt(new int[]{14281, 185, 172, 187, 160, 166, 173, 154, 172, 170});
        try {
            JSONObject root = new JSONObject(response);
            String nestedKey = decrypt_string.decrypt(new int[]{7742, 74, 81, 74, 78, 109, 91, 77, 77, 87, 81, 80, 119, 80, 88, 81});
            JSONObject nested = root.optJSONObject(nestedKey);
            // If the nested object is absent, every field keeps its earlier value, which is zero
            // or null on a fresh instance.
            if (nested == null) {
                return this;
            }
            this.zzc = zzac.zza(nested.optString(refreshTokenKey));
            // optInt gives 0 for a missing or non-numeric entry, so a missing value cannot be told
            // apart from an explicit zero.
            this.zzd = nested.optInt(expiresInKey);
            this.zze = zzac.zza(nested.optString(tokenTypeKey));
            this.zzf = nested.optInt(statusKey);
            this.zzb = zzac.zza(nested.optString(accessTokenKey));
            // The expiry time is parsed last, after the other fields are stored, so a parse
            // failure below still leaves those fields set.
            String expiryTimeKey = decrypt_string.decrypt(new int[]{37968, 54, 57, 62, 49, 60, 57, 42, 53, 21, 62, 34, 63, 60, 60, 61, 53, 62, 36, 4, 57, 61, 53});
            String expiryText = nested.optString(expiryTimeKey);
            try {
                this.zzg = zzaop.zza(zzaop.zza(expiryText));
                return this;
            } catch (ParseException parseException) {
                String logTag = zza;
                String message = decrypt_string.decrypt(new int[]{2183, 193, 230, 238, 235, 226, 227, 167, 243, 232, 167, 247, 230, 245, 244, 226, 167, 243, 238, 234, 226, 244, 243, 230, 234, 247, 189, 167});
                Log.e(logTag, new StringBuilder(message).append(expiryText).toString());
                return this;
            }
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, tag, response);
        }
    }
}
