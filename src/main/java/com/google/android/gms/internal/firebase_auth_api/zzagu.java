/*
 * Parses a JSON response whose outer object holds a string field containing more JSON text. That
 * text is parsed again, a numeric field in it must be present, and a string field in it is stored.
 * Failures are logged and rethrown as zzaco. zzb() reports whether a non-empty string was stored.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class zzagu implements zzafa {

    private static final String zza = "com.google.android.gms.internal.firebase-auth-api.zzagu";
    private String zzb;

    @Override
    public final zzafa zza(String str) throws zzaco {
        return zzb(str);
    }

    private final zzagu zzb(String json) throws zzaco {
        try {
            JSONObject tokenObj = new JSONObject(json);
            // The field's value is itself JSON text, so a second JSONObject is parsed from it.
            JSONObject dataObj = new JSONObject(tokenObj.getString(decrypt_string.decrypt(new int[]{39958, 115, 100, 100, 121, 100})));
            // The result is discarded. The call only makes parsing fail with JSONException when
            // the field is missing or not numeric.
            dataObj.getInt(decrypt_string.decrypt(new int[]{61069, 238, 226, 233, 232}));
            // Assigned only after every earlier step succeeds, so a failed parse leaves any
            // previous value unchanged.
            this.zzb = dataObj.getString(decrypt_string.decrypt(new int[]{31482, 151, 159, 137, 137, 155, 157, 159}));
            return this;
        } catch (JSONException | NullPointerException e) {
            // Logs the full input text and the exception message before rethrowing.
            Log.e(zza, new StringBuilder(decrypt_string.decrypt(new int[]{64107, 45, 10, 2, 7, 14, 15, 75, 31, 4, 75, 27, 10, 25, 24, 14, 75, 14, 25, 25, 4, 25, 75, 13, 4, 25, 75, 24, 31, 25, 2, 5, 12, 75, 48})).append(json).append(decrypt_string.decrypt(new int[]{28574, 195, 190, 233, 247, 234, 246, 190, 251, 230, 253, 251, 238, 234, 247, 241, 240, 164, 190})).append(e.getMessage()).toString());
            // The thrown zzaco carries the original exception as its cause and a message built
            // from a decoded prefix and the input.
            throw new zzaco(new StringBuilder(decrypt_string.decrypt(new int[]{64107, 45, 10, 2, 7, 14, 15, 75, 31, 4, 75, 27, 10, 25, 24, 14, 75, 14, 25, 25, 4, 25, 75, 13, 4, 25, 75, 24, 31, 25, 2, 5, 12, 75, 48})).append(json).append(decrypt_string.decrypt(new int[]{17439, 66})).toString(), e);
        }
    }

    public final String zza() {
        return this.zzb;
    }

    public final boolean zzb() {
        // TextUtils.isEmpty is true for null or "", so this returns false before any successful
        // parse.
        return !TextUtils.isEmpty(this.zzb);
    }
}
