package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Reply of a password sign-in: expiry (zza), ID token (zzb), refresh token (zzc), new-user flag (zzd). */
public final class zzajg implements zzafa<zzajg> {
    private Long zza;
    private String zzb;
    private String zzc;
    private Boolean zzd;

    @Override
    public final zzajg zza(String reply) throws zzaco {
        try {
            JSONObject json = new JSONObject(reply);
            this.zza = Long.valueOf(json.optLong("expiresIn", 0L));
            this.zzb = Strings.emptyToNull(json.optString("idToken"));
            this.zzc = Strings.emptyToNull(json.optString("refreshToken"));
            this.zzd = Boolean.valueOf(json.optBoolean("isNewUser", false));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zzajg.class.getSimpleName(), reply);
        }
    }

    public final Long zza() {
        return this.zza;
    }

    public final String zzb() {
        return this.zzb;
    }

    public final String zzc() {
        return this.zzc;
    }

    public final Boolean zzd() {
        return this.zzd;
    }
}
