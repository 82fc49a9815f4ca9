package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * The answer to an authorization request: the server auth code, access token, id token, the\ngranted scopes and the intent to show when the user must consent.
 */
public class AuthorizationResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthorizationResult> CREATOR = new Parcelable.Creator<AuthorizationResult>() {
        @Override
        public AuthorizationResult createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String zza = null;
            String zzb = null;
            String zzc = null;
            List<String> zzd = null;
            PendingIntent zze = null;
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
                    case 4:
                        zzd = SafeParcelReader.createStringList(parcel, header);
                        break;
                    case 6:
                        zze = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new AuthorizationResult(zza, zzb, zzc, zzd, zze);
        }

        @Override
        public AuthorizationResult[] newArray(int size) {
            return new AuthorizationResult[size];
        }
    };

    final String zza;
    final String zzb;
    final String zzc;
    final List<String> zzd;
    final PendingIntent zze;

    public AuthorizationResult(String zza, String zzb, String zzc, List<String> zzd, PendingIntent zze) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.zza, false);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        SafeParcelWriter.writeString(parcel, 3, this.zzc, false);
        SafeParcelWriter.writeStringList(parcel, 4, this.zzd, false);
        SafeParcelWriter.writeParcelable(parcel, 6, this.zze, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
