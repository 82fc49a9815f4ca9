package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Reply of a custom-token sign-in: ID token (zza), refresh token (zzb). */
public final class zzajm implements zzafa<zzajm> {
    private String zza;
    private String zzb;

    @Override
    public final zzajm zza(String reply) throws zzaco {
        try {
            JSONObject json = new JSONObject(reply);
            this.zza = Strings.emptyToNull(json.optString("idToken"));
            this.zzb = Strings.emptyToNull(json.optString("refreshToken"));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zzajm.class.getSimpleName(), reply);
        }
    }

    public final String zza() {
        return this.zza;
    }

    public final String zzb() {
        return this.zzb;
    }
}
