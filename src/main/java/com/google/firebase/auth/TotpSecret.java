package com.google.firebase.auth;

/** A TOTP shared secret handed out at enrolment, with the session it belongs to. */
public class TotpSecret {
    private final String zza;
    private final String zzb;

    public TotpSecret(String sharedSecretKey, String sessionInfo) {
        this.zza = sharedSecretKey;
        this.zzb = sessionInfo;
    }

    public String getSharedSecretKey() {
        return this.zza;
    }

    public String getSessionInfo() {
        return this.zzb;
    }
}
