package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * A signed-in Google account as the sign-in service returns it: version, account id, id token,\nemail, display name, server auth code and the granted scopes.
 */
public class GoogleSignInAccount extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int zza = 0;
            String zzb = null;
            String zzc = null;
            String zzd = null;
            String zze = null;
            String zzf = null;
            List<String> zzg = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        zzb = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        zzc = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        zzd = SafeParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        zze = SafeParcelReader.createString(parcel, header);
                        break;
                    case 7:
                        zzf = SafeParcelReader.createString(parcel, header);
                        break;
                    case 10:
                        zzg = SafeParcelReader.createStringList(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new GoogleSignInAccount(zza, zzb, zzc, zzd, zze, zzf, zzg);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    final int zza;
    final String zzb;
    final String zzc;
    final String zzd;
    final String zze;
    final String zzf;
    final List<String> zzg;

    public GoogleSignInAccount(int zza, String zzb, String zzc, String zzd, String zze, String zzf, List<String> zzg) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
        this.zzf = zzf;
        this.zzg = zzg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        SafeParcelWriter.writeString(parcel, 3, this.zzc, false);
        SafeParcelWriter.writeString(parcel, 4, this.zzd, false);
        SafeParcelWriter.writeString(parcel, 5, this.zze, false);
        SafeParcelWriter.writeString(parcel, 7, this.zzf, false);
        SafeParcelWriter.writeStringList(parcel, 10, this.zzg, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
