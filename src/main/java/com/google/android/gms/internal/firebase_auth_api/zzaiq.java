package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Reply of the token exchange: expiry (zza), ID token (zzb), refresh token (zzc). */
public final class zzaiq implements zzafa<zzaiq> {
    private long zza;
    private String zzb;
    private String zzc;

    @Override
    public final zzaiq zza(String reply) throws zzaco {
        try {
            JSONObject json = new JSONObject(reply);
            this.zza = json.optLong("expiresIn", 0L);
            this.zzb = Strings.emptyToNull(json.optString("idToken"));
            this.zzc = Strings.emptyToNull(json.optString("refreshToken"));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zzaiq.class.getSimpleName(), reply);
        }
    }

    public final long zza() {
        return this.zza;
    }

    public final String zzb() {
        return this.zzb;
    }

    public final String zzc() {
        return this.zzc;
    }
}
