/*
 * Parses a JSON response and keeps one string field from it, or takes the value directly through
 * the one-argument constructor; zza() returns that value.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

public class zzahs implements zzafa {

    private static final String zza = zzahs.class.getSimpleName();
    private String zzb;

    public zzahs() {

    }

    public zzahs(String value) {
        this.zzb = value;
    }

    /**
     * A null or malformed input is rethrown through zzajl.zza as a zzaco carrying the class name
     * and the raw text.
     */
    private final zzahs zzb(final String value) throws zzaco {
        final JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(value);
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zza, value);
        }

        String s = decrypt_string.decrypt(new int[]{54005, 133, 135, 154, 145, 128, 150, 144, 135, 165, 135, 154, 159, 144, 150, 129, 187, 128, 152, 151, 144, 135});

        try {
            // optString yields an empty string for a missing key, and emptyToNull turns that into
            // null, so zza() returns null when the field is absent or empty.
            final String opt = jsonObject.optString(s);

            this.zzb = Strings.emptyToNull(opt);

            return this;
        } catch (NullPointerException e) {
            throw zzajl.zza(e, zza, value);
        }
    }

    @Override
    public final zzafa zza(String value) throws zzaco {
        return zzb(value);
    }

    public final String zza() {
        return this.zzb;
    }
}
