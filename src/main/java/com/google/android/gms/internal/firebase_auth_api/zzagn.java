/*
 * Wraps one non-empty string and writes it as a single-field JSON object whose key is a fixed
 * decoded name.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzagn {

    private final String zza;

    public zzagn(String hash) {
        // checkNotEmpty throws on null or empty input, so zza() never writes an empty value.
        this.zza = Preconditions.checkNotEmpty(hash);
    }

    public final JSONObject zza() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{
                3840,
                97,
                112,
                112,
                83,
                105,
                103,
                110,
                97,
                116,
                117,
                114,
                101,
                72,
                97,
                115,
                104
        }), this.zza);
        return json;
    }
}
