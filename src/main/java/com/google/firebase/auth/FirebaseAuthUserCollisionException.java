package com.google.firebase.auth;

/** The email or credential already belongs to another account; the credential may be reused. */
public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    private AuthCredential zza;
    private String zzb;

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }

    public final FirebaseAuthUserCollisionException zza(AuthCredential updatedCredential) {
        this.zza = updatedCredential;
        return this;
    }

    public final FirebaseAuthUserCollisionException zza(String email) {
        this.zzb = email;
        return this;
    }

    public AuthCredential getUpdatedCredential() {
        return this.zza;
    }

    public String getEmail() {
        return this.zzb;
    }
}
