package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A saved sign-in credential: the identifier (an email or phone number), the display name, the\npassword and the account type.
 */
public class Credential extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String zza = null;
            String zzb = null;
            String zzc = null;
            String zzd = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        zzb = SafeParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        zzc = SafeParcelReader.createString(parcel, header);
                        break;
                    case 6:
                        zzd = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Credential(zza, zzb, zzc, zzd);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    final String zza;
    final String zzb;
    final String zzc;
    final String zzd;

    public Credential(String zza, String zzb, String zzc, String zzd) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.zza, false);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        SafeParcelWriter.writeString(parcel, 5, this.zzc, false);
        SafeParcelWriter.writeString(parcel, 6, this.zzd, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
