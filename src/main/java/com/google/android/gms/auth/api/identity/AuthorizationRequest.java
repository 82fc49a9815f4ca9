package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * An authorization request: the scopes asked for, the server client id and whether a refresh\ntoken is wanted.
 */
public class AuthorizationRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthorizationRequest> CREATOR = new Parcelable.Creator<AuthorizationRequest>() {
        @Override
        public AuthorizationRequest createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            List<String> zza = null;
            String zzb = null;
            boolean zzc = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.createStringList(parcel, header);
                        break;
                    case 2:
                        zzb = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        zzc = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new AuthorizationRequest(zza, zzb, zzc);
        }

        @Override
        public AuthorizationRequest[] newArray(int size) {
            return new AuthorizationRequest[size];
        }
    };

    final List<String> zza;
    final String zzb;
    final boolean zzc;

    public AuthorizationRequest(List<String> zza, String zzb, boolean zzc) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeStringList(parcel, 1, this.zza, false);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        SafeParcelWriter.writeBoolean(parcel, 3, this.zzc);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
