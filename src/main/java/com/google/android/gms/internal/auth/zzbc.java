package com.google.android.gms.internal.auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a zzbb from a SafeParcel. Field 1 is an int, field 2 a string and field 3 a
 * PendingIntent read through its CREATOR. Unknown ids are skipped.
 */
public final class zzbc implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        // A missing field stays 0 or null, so the PendingIntent can be null. ensureAtEnd throws if
        // reading overran the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbb(i, str, pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbb[size];
    }
}
