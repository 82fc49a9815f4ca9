package com.google.firebase.auth.internal;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.internal.firebase_auth_api.zzaap;
import com.google.android.gms.internal.firebase_auth_api.zzt;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class zzbh {

    private static final Logger zza =
            new Logger(decrypt_string.decrypt(new int[]{3030, 156, 133, 153, 152, 134, 183, 164, 165, 179, 164}), new String[0]);

    /**
     * Converts nested arrays and objects on every level, so the result holds only Lists, Maps and
     * JSON leaf values.
     */
    private static List<Object> zza(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = zza((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = zza((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Throws on a null or empty token. A token with fewer than two segments, such as "abc", gives
     * an empty map.
     */
    public static Map<String, Object> zza(String jwtToken) {
        Preconditions.checkNotEmpty(jwtToken);
        List<String> segments = zzt.zza('.').zza((CharSequence) jwtToken);
        if (segments.size() < 2) {
            zza.e(new StringBuilder(decrypt_string.decrypt(new int[]{19898, 243, 212, 204, 219, 214, 211, 222, 154, 211, 222, 238, 213, 209, 223, 212, 154}))
                    .append(jwtToken).toString());
            return new HashMap<>();
        }
        // The payload is the second dot-separated segment.
        String payload = segments.get(1);
        try {
            // The payload is unpadded URL-safe Base64, as in a JWT.
            byte[] decodedBytes = Base64Utils.decodeUrlSafeNoPadding(payload);
            String decodedPayload = new String(decodedBytes, decrypt_string.decrypt(new int[]{17007, 58, 59, 41, 66, 87}));
            Map<String, Object> parsed = zzb(decodedPayload);
            // An empty decoded payload makes zzb return null, which becomes an empty map here.
            return parsed != null ? parsed : new HashMap<>();
        } catch (UnsupportedEncodingException e) {
            zza.e(decrypt_string.decrypt(new int[]{32584, 29, 38, 41, 42, 36, 45, 104, 60, 39, 104,
                    44, 45, 43, 39, 44, 45, 104, 60, 39, 35, 45, 38}), e, new Object[0]);
            // Malformed JSON is not caught here: the zzaap thrown by zzb reaches the caller.
            return new HashMap<>();
        }
    }

    /**
     * JSONObject keys are unique, so put never overwrites an earlier entry.
     */
    private static Map<String, Object> zza(JSONObject json) throws JSONException {
        Map<String, Object> map = new ArrayMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONArray) {
                value = zza((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = zza((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Returns null only for null or empty text. Any parse failure is rethrown wrapped in zzaap.
     */
    public static Map<String, Object> zzb(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonText);
            return json != JSONObject.NULL ? zza(json) : null;
        } catch (Exception e) {
            Log.d(decrypt_string.decrypt(new int[]{55437, 199, 222, 194, 195, 221, 236, 255, 254, 232, 255}),
                    decrypt_string.decrypt(new int[]{36478, 56, 31, 23, 18, 27, 26, 94, 10, 17, 94, 14, 31, 12, 13, 27, 94,
                            52, 45, 49, 48, 49, 28, 20, 27, 29, 10, 94, 23, 16, 10, 17, 94, 51, 31, 14, 80}));
            throw new zzaap(e);
        }
    }
}
