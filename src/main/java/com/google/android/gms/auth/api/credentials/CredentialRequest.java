package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * What a credentials request asks for: whether password sign-in is supported and which account\ntypes are accepted; 1000 is the version.
 */
public class CredentialRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialRequest> CREATOR = new Parcelable.Creator<CredentialRequest>() {
        @Override
        public CredentialRequest createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            boolean zzb = false;
            List<String> zzc = null;
            int zza = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zzb = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 2:
                        zzc = SafeParcelReader.createStringList(parcel, header);
                        break;
                    case 1000:
                        zza = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new CredentialRequest(zzb, zzc, zza);
        }

        @Override
        public CredentialRequest[] newArray(int size) {
            return new CredentialRequest[size];
        }
    };

    final boolean zzb;
    final List<String> zzc;
    final int zza;

    public CredentialRequest(boolean zzb, List<String> zzc, int zza) {
        this.zzb = zzb;
        this.zzc = zzc;
        this.zza = zza;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.zzb);
        SafeParcelWriter.writeStringList(parcel, 2, this.zzc, false);
        SafeParcelWriter.writeInt(parcel, 1000, this.zza);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
