package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;
import org.json.JSONObject;

/** The named-API form of zzajl's JSON helpers. */
final class JsonUtils2 {
    private JsonUtils2() {
    }

    static AuthInternalException wrapParseError(Exception cause, String tag, String reply) {
        zzaco error = zzajl.zza(cause, tag, reply);
        return new AuthInternalException(error.getMessage(), cause);
    }

    static void putField(JSONObject json, String key, String value) throws JSONException {
        zzajl.zza(json, key, value);
    }

    static void putDefaults(JSONObject json) throws JSONException {
        zzajl.zza(json);
    }
}
