package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzajc;

/**
 * A credential of any OAuth provider as the server returns it: provider id, ID token, access
 * token, token secret, pending token; or a whole sign-in request (zzajc) kept for replay.
 */
public class zzc extends AuthCredential {
    public static final Parcelable.Creator<zzc> CREATOR = new Parcelable.Creator<zzc>() {
        @Override
        public zzc createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String provider = null, idToken = null, accessToken = null, secret = null, pending = null, email = null;
            zzajc request = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: provider = SafeParcelReader.createString(parcel, header); break;
                    case 2: idToken = SafeParcelReader.createString(parcel, header); break;
                    case 3: accessToken = SafeParcelReader.createString(parcel, header); break;
                    case 4: request = SafeParcelReader.createParcelable(parcel, header, zzajc.CREATOR); break;
                    case 5: pending = SafeParcelReader.createString(parcel, header); break;
                    case 6: email = SafeParcelReader.createString(parcel, header); break;
                    case 7: secret = SafeParcelReader.createString(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzc(provider, idToken, accessToken, request, pending, email, secret);
        }

        @Override
        public zzc[] newArray(int size) {
            return new zzc[size];
        }
    };

    private final String zza;
    private final String zzb;
    private final String zzc;
    private final zzajc zzd;
    private final String zze;
    private final String zzf;
    private final String zzg;

    zzc(String providerId, String idToken, String accessToken, zzajc request, String pendingToken, String email, String secret) {
        this.zza = providerId;
        this.zzb = idToken;
        this.zzc = accessToken;
        this.zzd = request;
        this.zze = pendingToken;
        this.zzf = email;
        this.zzg = secret;
    }

    public static zzc zza(String providerId, String idToken, String accessToken, String secret, String pendingToken) {
        Preconditions.checkNotEmpty(providerId, "Must specify a non-empty providerId");
        if (TextUtils.isEmpty(idToken) && TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new zzc(providerId, idToken, accessToken, null, pendingToken, null, secret);
    }

    /** Wraps a whole sign-in request, replayed as it is. */
    public static zzc zza(zzajc request) {
        Preconditions.checkNotNull(request, "Must specify a non-null webSignInCredential");
        return new zzc(null, null, null, request, null, null, null);
    }

    /** The sign-in request for this credential, for the given tenant. */
    public static zzajc zza(zzc credential, String tenantId) {
        Preconditions.checkNotNull(credential);
        if (credential.zzd != null) {
            return credential.zzd;
        }
        return new zzajc(credential.zzb, credential.zzc, credential.getProvider(), null, credential.zzg, null, tenantId, credential.zze, null);
    }

    @Override
    public String getProvider() {
        return this.zza;
    }

    @Override
    public String getSignInMethod() {
        return this.zza;
    }

    @Override
    public final AuthCredential zza() {
        return new zzc(this.zza, this.zzb, this.zzc, this.zzd, this.zze, this.zzf, this.zzg);
    }

    public final String zzb() {
        return this.zze;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.writeString(dest, 3, this.zzc, false);
        SafeParcelWriter.writeParcelable(dest, 4, this.zzd, flags, false);
        SafeParcelWriter.writeString(dest, 5, this.zze, false);
        SafeParcelWriter.writeString(dest, 6, this.zzf, false);
        SafeParcelWriter.writeString(dest, 7, this.zzg, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
