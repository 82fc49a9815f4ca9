package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * An account linking token save request: the consent intent, the token type, the service id and\nthe scopes.
 */
public class SaveAccountLinkingTokenRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SaveAccountLinkingTokenRequest> CREATOR = new Parcelable.Creator<SaveAccountLinkingTokenRequest>() {
        @Override
        public SaveAccountLinkingTokenRequest createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            PendingIntent zza = null;
            String zzb = null;
            String zzc = null;
            List<String> zzd = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    case 2:
                        zzb = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        zzc = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        zzd = SafeParcelReader.createStringList(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SaveAccountLinkingTokenRequest(zza, zzb, zzc, zzd);
        }

        @Override
        public SaveAccountLinkingTokenRequest[] newArray(int size) {
            return new SaveAccountLinkingTokenRequest[size];
        }
    };

    final PendingIntent zza;
    final String zzb;
    final String zzc;
    final List<String> zzd;

    public SaveAccountLinkingTokenRequest(PendingIntent zza, String zzb, String zzc, List<String> zzd) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.zza, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        SafeParcelWriter.writeString(parcel, 3, this.zzc, false);
        SafeParcelWriter.writeStringList(parcel, 4, this.zzd, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
