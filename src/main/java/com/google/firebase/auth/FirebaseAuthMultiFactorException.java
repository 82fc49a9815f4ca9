package com.google.firebase.auth;

import java.util.List;

/** The sign-in needs a second factor; the pending credential and the enrolled factors go with it. */
public class FirebaseAuthMultiFactorException extends FirebaseAuthException {
    private final String zza;
    private final List<MultiFactorInfo> zzb;
    private final FirebaseUser zzc;

    public FirebaseAuthMultiFactorException(String errorCode, String detailMessage, String pendingCredential, List<MultiFactorInfo> hints, FirebaseUser user) {
        super(errorCode, detailMessage);
        this.zza = pendingCredential;
        this.zzb = hints;
        this.zzc = user;
    }

    public final String zza() {
        return this.zza;
    }

    public List<MultiFactorInfo> getHints() {
        return this.zzb;
    }

    public final FirebaseUser zzb() {
        return this.zzc;
    }
}
