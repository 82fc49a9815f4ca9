package com.google.firebase.auth;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.internal.firebase_auth_api.zzahw;
import com.google.firebase.FirebaseApp;

import java.util.List;

/** A signed-in user: profile data, provider links and the tokens of the session. */
public abstract class FirebaseUser extends AbstractSafeParcelable implements UserInfo {
    public abstract String getTenantId();

    public abstract boolean isAnonymous();

    public abstract FirebaseUserMetadata getMetadata();

    public abstract MultiFactor getMultiFactor();

    public abstract List<? extends UserInfo> getProviderData();

    /** Links a credential to this user. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        Preconditions.checkNotNull(credential);
        return FirebaseAuth.getInstance(zza()).zza(this, credential);
    }

    /** Signs this user in again with a credential. */
    public Task<AuthResult> reauthenticateAndRetrieveData(AuthCredential credential) {
        Preconditions.checkNotNull(credential);
        return FirebaseAuth.getInstance(zza()).zzc(this, credential);
    }

    /** The app the user belongs to. */
    public abstract FirebaseApp zza();

    /** Replaces the provider data. */
    public abstract FirebaseUser zza(List<? extends UserInfo> providerData);

    /** Sets the session tokens. */
    public abstract void zza(zzahw tokens);

    /** Marks the user as no longer anonymous. */
    public abstract FirebaseUser zzb();

    public abstract void zzb(List<zzao> passkeys);

    /** The session tokens. */
    public abstract zzahw zzc();

    public abstract void zzc(List<MultiFactorInfo> factors);

    /** The access token. */
    public abstract String zzd();

    /** The ID token sent with requests for this user. */
    public abstract String zze();

    public abstract List<zzao> zzf();

    /** The provider ids linked to the user. */
    public abstract List<String> zzg();
}
