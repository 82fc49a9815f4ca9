package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Reply of an account update: expiry (zza), email (zzb), refresh token (zzc), ID token (zzd), provider entries (zze). */
public final class zzail implements zzafa<zzail> {
    private long zza;
    private String zzb;
    private String zzc;
    private String zzd;
    private List<zzaic> zze;

    @Override
    public final zzail zza(String reply) throws zzaco {
        try {
            JSONObject json = new JSONObject(reply);
            this.zza = json.optLong("expiresIn", 0L);
            this.zzb = Strings.emptyToNull(json.optString("email"));
            this.zzc = Strings.emptyToNull(json.optString("refreshToken"));
            this.zzd = Strings.emptyToNull(json.optString("idToken"));
            this.zze = zzaib.zza(json.optJSONArray("providerUserInfo")).zza();
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zzail.class.getSimpleName(), reply);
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

    public final String zzd() {
        return this.zzd;
    }

    public final List<zzaic> zze() {
        return this.zze;
    }
}
