package com.google.android.gms.internal.firebase_auth_api;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** JSON helpers of the request and reply bodies. */
public final class zzajl {
    private zzajl() {
    }

    public static zzaco zza(Exception cause, String tag, String reply) {
        String message = "Failed to parse " + tag + " for string [" + reply + "] with exception: " + cause.getMessage();
        Log.e(tag, message);
        return new zzaco(message, cause);
    }

    /** Puts a value and the client type. */
    public static void zza(JSONObject json, String key, String value) throws JSONException {
        json.put(key, value);
        zza(json);
    }

    /** Puts the client type every request names. */
    public static void zza(JSONObject json) throws JSONException {
        json.put("clientType", "CLIENT_TYPE_ANDROID");
    }

    /** The strings of an array; null or empty gives an empty list. */
    public static List<String> zza(JSONArray array) throws JSONException {
        List<String> values = new ArrayList<>();
        if (array == null) {
            return values;
        }
        for (int i = 0; i < array.length(); i++) {
            values.add(array.getString(i));
        }
        return values;
    }
}
