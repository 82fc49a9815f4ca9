package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Reply of a phone sign-in: expiry (zza), ID token (zzb), phone number (zzc), refresh token (zzd), temporary proof (zze), new-user flag (zzf). */
public final class zzajk implements zzafa<zzajk> {
    private Long zza;
    private String zzb;
    private String zzc;
    private String zzd;
    private String zze;
    private Boolean zzf;

    @Override
    public final zzajk zza(String reply) throws zzaco {
        try {
            JSONObject json = new JSONObject(reply);
            this.zza = Long.valueOf(json.optLong("expiresIn", 0L));
            this.zzb = Strings.emptyToNull(json.optString("idToken"));
            this.zzc = Strings.emptyToNull(json.optString("phoneNumber"));
            this.zzd = Strings.emptyToNull(json.optString("refreshToken"));
            this.zze = Strings.emptyToNull(json.optString("temporaryProof"));
            this.zzf = Boolean.valueOf(json.optBoolean("isNewUser", false));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zzajk.class.getSimpleName(), reply);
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

    public final String zzd() {
        return this.zzd;
    }

    public final String zze() {
        return this.zze;
    }

    public final Boolean zzf() {
        return this.zzf;
    }
}
