package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The answer to a begin-sign-in call: the intent that shows the sign-in UI.
 */
public class BeginSignInResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BeginSignInResult> CREATOR = new Parcelable.Creator<BeginSignInResult>() {
        @Override
        public BeginSignInResult createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            PendingIntent zza = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        zza = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new BeginSignInResult(zza);
        }

        @Override
        public BeginSignInResult[] newArray(int size) {
            return new BeginSignInResult[size];
        }
    };

    final PendingIntent zza;

    public BeginSignInResult(PendingIntent zza) {
        this.zza = zza;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.zza, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
