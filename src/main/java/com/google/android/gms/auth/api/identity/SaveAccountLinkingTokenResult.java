package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The answer to an account linking token save request: the intent that asks the user, if any.
 */
public class SaveAccountLinkingTokenResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SaveAccountLinkingTokenResult> CREATOR = new Parcelable.Creator<SaveAccountLinkingTokenResult>() {
        @Override
        public SaveAccountLinkingTokenResult createFromParcel(Parcel parcel) {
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
            return new SaveAccountLinkingTokenResult(zza);
        }

        @Override
        public SaveAccountLinkingTokenResult[] newArray(int size) {
            return new SaveAccountLinkingTokenResult[size];
        }
    };

    final PendingIntent zza;

    public SaveAccountLinkingTokenResult(PendingIntent zza) {
        this.zza = zza;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.zza, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
