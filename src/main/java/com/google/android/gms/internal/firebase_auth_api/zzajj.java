package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/** Password sign-in request for a signed-in user: ID token (zza), email (zzb), password (zzc). */
public final class zzajj implements zzafb {
    private final String zza;
    private final String zzb;
    private final String zzc;

    public zzajj(String idToken, String email, String password) {
        this.zza = idToken;
        this.zzb = Preconditions.checkNotEmpty(email);
        this.zzc = password;
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("email", this.zzb);
        json.put("password", this.zzc);
        json.put("returnSecureToken", true);
        if (this.zza != null) {
            json.put("idToken", this.zza);
        }
        return json.toString();
    }
}
