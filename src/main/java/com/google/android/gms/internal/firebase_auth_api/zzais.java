package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a second-factor start: a phone reply (read by zzaiw) or a TOTP reply (read by zzaiy),
 * told apart by which info object the reply holds.
 */
public class zzais implements zzafa {
    private static final String zza = "zzais";

    /** The value the reply carries (the session info of the started factor). */
    public String zza() {
        return null;
    }

    @Override
    public zzafa zza(String reply) throws zzaco {
        return zzb(reply);
    }

    public zzais zzb(String reply) throws zzaco {
        try {
            JSONObject json = new JSONObject(reply);
            if (json.optJSONObject(decrypt_string.decrypt(new int[]{42965, 165, 189, 186, 187, 176, 134, 176, 166, 166, 188, 186, 187, 156, 187, 179, 186})) != null) {
                return new zzaiw().zzb(reply);
            }
            if (json.optJSONObject(decrypt_string.decrypt(new int[]{469, 161, 186, 161, 165, 134, 176, 166, 166, 188, 186, 187, 156, 187, 179, 186})) != null) {
                return new zzaiy().zzb(reply);
            }
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{57425, 28, 56, 34, 34, 56, 63, 54, 113, 33, 57, 62, 63, 52, 2, 52, 34, 34, 56, 62, 63, 24, 63, 55, 62, 113, 62, 35, 113, 37, 62, 37, 33, 2, 52, 34, 34, 56, 62, 63, 24, 63, 55, 62, 127}));
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zza, reply);
        }
    }
}
