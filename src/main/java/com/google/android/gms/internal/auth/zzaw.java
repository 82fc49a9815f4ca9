/*
 * Rebuilds a zzav from a SafeParcelable-encoded Parcel by reading tagged fields until the object's
 * end offset. Field 1 and field 3 are ints and field 2 is a string, and the three values go to the
 * zzav constructor in that order.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzaw implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        // Fields absent from the parcel keep these defaults, so an empty object yields zzav(0,
        // null, 0).
        int i = 0;
        int value = 0;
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
                value = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzav(i, str, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzav[size];
    }
}
