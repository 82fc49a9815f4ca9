/*
 * Parses a JSON response, reading several optional fields without keeping them. It stores the list
 * that zzajl.zza produces from one array field. Both the constructor and the parse call zzaix, and
 * any failure is turned into an exception by zzajl.zza.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class zzagw implements zzafa {

    private static final String zza = "zzagw";
    private List<String> zzb;

    public zzagw() {
        zzaix.zza();
    }

    @Override
    public final zzafa zza(String str) throws zzaco {
        return zzb(str);
    }

    private final zzagw zzb(String json) throws zzaco {
        // The key is decoded once and used for both the has check and the array read.
        String scopes = decrypt_string.decrypt(new int[]{7413, 148, 153, 153, 165, 135, 154, 131, 156, 145, 144, 135, 134});
        try {
            JSONObject response = new JSONObject(json);
            // These fields are read but their values are not kept.
            response.optString(decrypt_string.decrypt(new int[]{11429, 196, 208, 209, 205, 240, 215, 204}), null);
            response.optBoolean(decrypt_string.decrypt(new int[]{55072, 82, 69, 71, 73, 83, 84, 69, 82, 69, 68}), false);
            response.optString(decrypt_string.decrypt(new int[]{23426, 242, 240, 237, 244, 235, 230, 231, 240, 203, 230}), null);
            response.optBoolean(decrypt_string.decrypt(new int[]{35720, 238, 231, 250, 205, 240, 225, 251, 252, 225, 230, 239, 216, 250, 231, 254, 225, 236, 237, 250}), false);
            if (!response.has(scopes)) {
                // The static zzaix.zza() is called when the field is absent, as the constructor
                // also does.
                zzaix.zza();
            } else {
                // The new instance is not stored, so any effect comes from its constructor.
                new zzaix(1, zzajl.zza(response.optJSONArray(scopes)));
            }
            // optJSONArray does not throw when the field is missing or not an array.
            this.zzb = zzajl.zza(response.optJSONArray(decrypt_string.decrypt(new int[]{17398, 133, 159, 145, 152, 159, 152, 187, 147, 130, 158, 153, 146, 133})));
            return this;
        } catch (JSONException | NullPointerException e) {
            // zzajl.zza builds the exception from the cause, this class's tag and the input text,
            // and that exception is thrown here.
            throw zzajl.zza(e, zza, json);
        }
    }

    /**
     * Returns null until a parse has succeeded.
     */
    public final List<String> zza() {
        return this.zzb;
    }
}
