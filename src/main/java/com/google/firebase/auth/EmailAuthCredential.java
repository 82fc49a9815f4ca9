package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Email credential: an email with either a password or a sign-in link (the link form has no
 * password).
 */
public class EmailAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new Parcelable.Creator<EmailAuthCredential>() {
        @Override
        public EmailAuthCredential createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String email = null, password = null, link = null, idToken = null;
            boolean linking = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: email = SafeParcelReader.createString(parcel, header); break;
                    case 2: password = SafeParcelReader.createString(parcel, header); break;
                    case 3: link = SafeParcelReader.createString(parcel, header); break;
                    case 4: idToken = SafeParcelReader.createString(parcel, header); break;
                    case 5: linking = SafeParcelReader.readBoolean(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new EmailAuthCredential(email, password, link, idToken, linking);
        }

        @Override
        public EmailAuthCredential[] newArray(int size) {
            return new EmailAuthCredential[size];
        }
    };

    private final String zza;
    private final String zzb;
    private final String zzc;
    private String zzd;
    private boolean zze;

    EmailAuthCredential(String email, String password, String signInLink, String idToken, boolean isForLinking) {
        this.zza = Preconditions.checkNotEmpty(email);
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(signInLink)) {
            throw new IllegalArgumentException("Cannot create an EmailAuthCredential without a password or emailLink.");
        }
        this.zzb = password;
        this.zzc = signInLink;
        this.zzd = idToken;
        this.zze = isForLinking;
    }

    @Override
    public String getProvider() {
        return EmailAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return TextUtils.isEmpty(this.zzb) ? EmailAuthProvider.EMAIL_LINK_SIGN_IN_METHOD : EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD;
    }

    @Override
    public final AuthCredential zza() {
        return new EmailAuthCredential(this.zza, this.zzb, this.zzc, this.zzd, this.zze);
    }

    /** The same credential carrying the user's ID token (for linking). */
    public final EmailAuthCredential zza(FirebaseUser user) {
        this.zzd = user.zze();
        this.zze = true;
        return this;
    }

    public final String zzb() {
        return this.zzd;
    }

    public final String zzc() {
        return this.zza;
    }

    public final String zzd() {
        return this.zzb;
    }

    public final String zze() {
        return this.zzc;
    }

    /** Whether this is the sign-in-link form. */
    public final boolean zzf() {
        return !TextUtils.isEmpty(this.zzc);
    }

    public final boolean zzg() {
        return this.zze;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.writeString(dest, 3, this.zzc, false);
        SafeParcelWriter.writeString(dest, 4, this.zzd, false);
        SafeParcelWriter.writeBoolean(dest, 5, this.zze);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
