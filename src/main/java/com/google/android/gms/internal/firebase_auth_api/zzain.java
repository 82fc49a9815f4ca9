package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email sign-in request: email (zza), password (zzb), display name (zzc), tenant (zzd), captcha
 * response (zze) and ID token of a user to upgrade (zzf). The one-argument form carries only
 * the ID token (anonymous upgrade / sign-up with an empty account).
 */
public final class zzain implements zzafb {
    private final String zza;
    private final String zzb;
    private final String zzc;
    private final String zzd;
    private final String zze;
    private final String zzf;

    public zzain(String email, String password, String displayName, String tenantId, String captchaResponse, String idToken) {
        this.zza = Preconditions.checkNotEmpty(email);
        this.zzb = Preconditions.checkNotEmpty(password);
        this.zzc = displayName;
        this.zzd = tenantId;
        this.zze = captchaResponse;
        this.zzf = idToken;
    }

    public zzain(String tenantId) {
        this.zza = null;
        this.zzb = null;
        this.zzc = null;
        this.zzd = tenantId;
        this.zze = null;
        this.zzf = null;
    }

    public final String zzb() {
        return this.zzd;
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("returnSecureToken", true);
        if (this.zza != null) {
            json.put("email", this.zza);
        }
        if (this.zzb != null) {
            json.put("password", this.zzb);
        }
        if (this.zzc != null) {
            json.put("displayName", this.zzc);
        }
        if (this.zzd != null) {
            json.put("tenantId", this.zzd);
        }
        if (this.zze != null) {
            json.put("captchaResponse", this.zze);
        }
        if (this.zzf != null) {
            json.put("idToken", this.zzf);
        }
        return json.toString();
    }
}
