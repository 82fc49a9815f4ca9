package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A save-password request: the id and password to save, and the session id.
 */
public class SavePasswordRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SavePasswordRequest> CREATOR = new Parcelable.Creator<SavePasswordRequest>() {
        @Override
        public SavePasswordRequest createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String zza = null;
            String zzb = null;
            String zzc = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        zzb = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        zzc = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SavePasswordRequest(zza, zzb, zzc);
        }

        @Override
        public SavePasswordRequest[] newArray(int size) {
            return new SavePasswordRequest[size];
        }
    };

    final String zza;
    final String zzb;
    final String zzc;

    public SavePasswordRequest(String zza, String zzb, String zzc) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.zza, false);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        SafeParcelWriter.writeString(parcel, 3, this.zzc, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
