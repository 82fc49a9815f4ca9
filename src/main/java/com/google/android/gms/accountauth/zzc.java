package com.google.android.gms.accountauth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an AccountChangeEventsResponse: field 1 is the version, field 2 the typed event list.
 */
public final class zzc implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        java.util.List events = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                events = SafeParcelReader.createTypedList(parcel, header, AccountChangeEvent.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountChangeEventsResponse(version, events);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountChangeEventsResponse[size];
    }
}
