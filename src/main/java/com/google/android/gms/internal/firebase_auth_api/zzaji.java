package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.google.android.gms.common.util.Strings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Reply of an email/password sign-in: expiry (zza), ID token (zzb), pending credential (zzc), refresh token (zzd), second factors (zze); zzf() tells a second factor is needed. */
public final class zzaji implements zzafa<zzaji> {
    private Long zza;
    private String zzb;
    private String zzc;
    private String zzd;
    private List<zzahz> zze;

    @Override
    public final zzaji zza(String reply) throws zzaco {
        try {
            JSONObject json = new JSONObject(reply);
            this.zza = Long.valueOf(json.optLong("expiresIn", 0L));
            this.zzb = Strings.emptyToNull(json.optString("idToken"));
            this.zzc = Strings.emptyToNull(json.optString("mfaPendingCredential"));
            this.zzd = Strings.emptyToNull(json.optString("refreshToken"));
            this.zze = zzahz.zza(json.optJSONArray("mfaInfo"));
            return this;
        } catch (JSONException | NullPointerException e) {
            throw zzajl.zza(e, zzaji.class.getSimpleName(), reply);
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

    public final List<zzahz> zze() {
        return this.zze;
    }

    /** Whether the sign-in waits for a second factor. */
    public final boolean zzf() {
        return !TextUtils.isEmpty(this.zzc);
    }
}
