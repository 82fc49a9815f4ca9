package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a zzaz from a SafeParcel. Field 1 is an int, field 2 a string and field 3 a byte array.
 * Unknown ids are skipped.
 */
public final class zzba implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str = null;
        byte[] bytes = null;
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
                bytes = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        // A missing field stays 0 or null, so the byte array can be null. ensureAtEnd throws if
        // reading overran the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaz(i, str, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaz[size];
    }
}
