/*
 * Writes one non-empty string as a single-field JSON object and returns it as text.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzagv implements zzafb {

    private String zza;

    public zzagv(String refreshToken) {
        // checkNotEmpty throws on null or empty input, so the JSON value is never empty.
        this.zza = Preconditions.checkNotEmpty(refreshToken);
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{12677, 236, 225, 209, 234, 238, 224, 235}), this.zza);
        return json.toString();
    }
}
