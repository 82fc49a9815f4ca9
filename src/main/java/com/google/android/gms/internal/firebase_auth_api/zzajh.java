package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone sign-in request: verification id and SMS code, or phone number and temporary proof;
 * zza(String) adds the ID token of a user to link to.
 */
public final class zzajh implements zzafb {
    private final String zza;
    private final String zzb;
    private final String zzc;
    private final String zzd;
    private String zze;
    private final boolean zzf;

    zzajh(String sessionInfo, String code, String phoneNumber, String temporaryProof, boolean autoCreate) {
        this.zza = sessionInfo;
        this.zzb = code;
        this.zzc = phoneNumber;
        this.zzd = temporaryProof;
        this.zzf = autoCreate;
    }

    /** Links the phone number to the user with this ID token. */
    public final void zza(String idToken) {
        this.zze = Preconditions.checkNotEmpty(idToken);
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.zza != null) {
            json.put("sessionInfo", this.zza);
        }
        if (this.zzb != null) {
            json.put("code", this.zzb);
        }
        if (this.zzc != null) {
            json.put("phoneNumber", this.zzc);
        }
        if (this.zzd != null) {
            json.put("temporaryProof", this.zzd);
        }
        if (this.zze != null) {
            json.put("idToken", this.zze);
        }
        if (!this.zzf) {
            json.put("operation", 2);
        }
        return json.toString();
    }
}
