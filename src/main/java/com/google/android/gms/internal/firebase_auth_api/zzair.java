package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a phone second-factor sign-in: pending credential, enrolment id, phone number, the
 * recaptcha / integrity tokens, and the language code (zzb()) the SMS is sent in. zza(zzagn)
 * adds the app's signature for SMS auto-retrieval.
 */
public final class zzair implements zzafb {
    private final String zza;
    private final String zzb;
    private final String zzc;
    private final String zzd;
    private final String zze;
    private final String zzf;
    private final String zzg;
    private zzagn zzh;

    private zzair(String pendingCredential, String enrollmentId, String phoneNumber, String recaptchaToken, String integrityToken, String appSignature, String languageCode) {
        this.zza = Preconditions.checkNotEmpty(pendingCredential);
        this.zzb = Preconditions.checkNotEmpty(enrollmentId);
        this.zzc = phoneNumber;
        this.zzd = recaptchaToken;
        this.zze = integrityToken;
        this.zzf = appSignature;
        this.zzg = languageCode;
    }

    public static zzair zza(String pendingCredential, String enrollmentId, String phoneNumber, String recaptchaToken, String integrityToken, String appSignature, String languageCode) {
        return new zzair(pendingCredential, enrollmentId, phoneNumber, recaptchaToken, integrityToken, appSignature, languageCode);
    }

    public final void zza(zzagn autoRetrievalInfo) {
        this.zzh = autoRetrievalInfo;
    }

    public final String zzb() {
        return this.zzg;
    }

    @Override
    public final String zza() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mfaPendingCredential", this.zza);
        json.put("mfaEnrollmentId", this.zzb);
        JSONObject info = new JSONObject();
        if (this.zzc != null) {
            info.put("phoneNumber", this.zzc);
        }
        if (this.zzd != null) {
            info.put("recaptchaToken", this.zzd);
        }
        if (this.zze != null) {
            info.put("playIntegrityToken", this.zze);
        }
        if (this.zzf != null) {
            info.put("appSignatureHash", this.zzf);
        }
        if (this.zzh != null) {
            info.put("autoRetrievalInfo", this.zzh.zza());
        }
        json.put("phoneSignInInfo", info);
        return json.toString();
    }
}
