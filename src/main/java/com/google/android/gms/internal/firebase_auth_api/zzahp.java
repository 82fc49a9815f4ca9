/*
 * Request body with no fields: zza() always returns the serialized empty JSON object {}, and zzb()
 * builds a fresh instance on each call.
 */
package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;
import org.json.JSONObject;

public final class zzahp implements zzafb {

    zzahp() {}

    public static zzahp zzb() {
        return new zzahp();
    }

    @Override
    public final String zza() throws JSONException {
        return new JSONObject().toString();
    }
}
