package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaap;
import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.internal.firebase_auth_api.zzak;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A passkey enrolled on the account: its name and credential id. */
public class zzao {
    private final String zza;
    private final String zzb;

    public zzao(String name, String credentialId) {
        this.zza = name;
        this.zzb = credentialId;
    }

    public static zzao zza(JSONObject json) {
        return new zzao(json.optString("name", null), json.optString("credentialId", null));
    }

    public static JSONObject zza(zzao passkey) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("name", passkey.zza);
            json.putOpt("credentialId", passkey.zzb);
            return json;
        } catch (JSONException e) {
            throw new zzaap(e);
        }
    }

    /** Reads a server list; null or empty gives an empty list. */
    public static zzah<zzao> zza(JSONArray array) {
        if (array == null || array.length() == 0) {
            return zzah.zzg();
        }
        zzak<zzao> builder = zzah.zzf();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                builder.zza(zza(json));
            }
        }
        return builder.zza();
    }
}
