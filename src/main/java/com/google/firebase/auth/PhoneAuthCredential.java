package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Phone credential: either a verification id with the SMS code, or a phone number with the
 * server's temporary proof.
 */
public class PhoneAuthCredential extends AuthCredential implements Cloneable {
    public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new Parcelable.Creator<PhoneAuthCredential>() {
        @Override
        public PhoneAuthCredential createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String sessionInfo = null, smsCode = null, phoneNumber = null, proof = null, pending = null;
            boolean autoCreate = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: sessionInfo = SafeParcelReader.createString(parcel, header); break;
                    case 2: smsCode = SafeParcelReader.createString(parcel, header); break;
                    case 3: autoCreate = SafeParcelReader.readBoolean(parcel, header); break;
                    case 4: phoneNumber = SafeParcelReader.createString(parcel, header); break;
                    case 5: proof = SafeParcelReader.createString(parcel, header); break;
                    case 6: pending = SafeParcelReader.createString(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PhoneAuthCredential(sessionInfo, smsCode, autoCreate, phoneNumber, proof, pending);
        }

        @Override
        public PhoneAuthCredential[] newArray(int size) {
            return new PhoneAuthCredential[size];
        }
    };

    private String zza;
    private String zzb;
    private boolean zzc;
    private String zzd;
    private String zze;
    private String zzf;

    PhoneAuthCredential(String sessionInfo, String smsCode, boolean autoCreate, String phoneNumber, String temporaryProof, String pendingToken) {
        if (!((!TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(smsCode)) || (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(temporaryProof)) || !TextUtils.isEmpty(pendingToken))) {
            throw new IllegalArgumentException("Cannot create PhoneAuthCredential without either sessionInfo + smsCode or temporary proof + phoneNumber.");
        }
        this.zza = sessionInfo;
        this.zzb = smsCode;
        this.zzc = autoCreate;
        this.zzd = phoneNumber;
        this.zze = temporaryProof;
        this.zzf = pendingToken;
    }

    /** From a verification id and the code the SMS carried. */
    public static PhoneAuthCredential zza(String sessionInfo, String smsCode) {
        return new PhoneAuthCredential(sessionInfo, smsCode, false, null, null, null);
    }

    /** From a phone number and the server's temporary proof. */
    public static PhoneAuthCredential zzb(String phoneNumber, String temporaryProof) {
        return new PhoneAuthCredential(null, null, false, phoneNumber, temporaryProof, null);
    }

    public static PhoneAuthCredential zza(String sessionInfo, String smsCode, boolean autoCreate, String pendingToken) {
        return new PhoneAuthCredential(sessionInfo, smsCode, autoCreate, null, null, pendingToken);
    }

    @Override
    public String getProvider() {
        return PhoneAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return PhoneAuthProvider.PHONE_SIGN_IN_METHOD;
    }

    public String getSmsCode() {
        return this.zzb;
    }

    @Override
    public /* synthetic */ Object clone() {
        return new PhoneAuthCredential(this.zza, this.zzb, this.zzc, this.zzd, this.zze, this.zzf);
    }

    @Override
    public final AuthCredential zza() {
        return (PhoneAuthCredential) clone();
    }

    /** Sets whether the server may create the account on sign-in. */
    public final PhoneAuthCredential zza(boolean autoCreate) {
        this.zzc = autoCreate;
        return this;
    }

    public final String zzb() {
        return this.zzd;
    }

    public final String zzc() {
        return this.zza;
    }

    public final String zzd() {
        return this.zze;
    }

    public final String zze() {
        return this.zzf;
    }

    public final boolean zzf() {
        return this.zzc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.writeBoolean(dest, 3, this.zzc);
        SafeParcelWriter.writeString(dest, 4, this.zzd, false);
        SafeParcelWriter.writeString(dest, 5, this.zze, false);
        SafeParcelWriter.writeString(dest, 6, this.zzf, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
