package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * What a Google sign-in asks for: version, scopes, a preset account, whether an id token and a\nserver auth code are wanted, and the server client id.
 */
public class GoogleSignInOptions extends AbstractSafeParcelable implements Api.ApiOptions.Optional {
    public static final Parcelable.Creator<GoogleSignInOptions> CREATOR = new Parcelable.Creator<GoogleSignInOptions>() {
        @Override
        public GoogleSignInOptions createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int zza = 0;
            List<String> zzb = null;
            Account zzc = null;
            boolean zzd = false;
            boolean zze = false;
            String zzf = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        zzb = SafeParcelReader.createStringList(parcel, header);
                        break;
                    case 3:
                        zzc = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                        break;
                    case 4:
                        zzd = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 5:
                        zze = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 7:
                        zzf = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new GoogleSignInOptions(zza, zzb, zzc, zzd, zze, zzf);
        }

        @Override
        public GoogleSignInOptions[] newArray(int size) {
            return new GoogleSignInOptions[size];
        }
    };

    /**
     * The plain sign-in: no preset account, no id token, no server auth code.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3, new java.util.ArrayList<String>(), null, false, false, null);

    final int zza;
    final List<String> zzb;
    final Account zzc;
    final boolean zzd;
    final boolean zze;
    final String zzf;

    public GoogleSignInOptions(int zza, List<String> zzb, Account zzc, boolean zzd, boolean zze, String zzf) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
        this.zzf = zzf;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeStringList(parcel, 2, this.zzb, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.zzc, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 4, this.zzd);
        SafeParcelWriter.writeBoolean(parcel, 5, this.zze);
        SafeParcelWriter.writeString(parcel, 7, this.zzf, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
