package com.google.android.gms.auth;

import com.google.android.gms.accountauth.AccountChangeEvent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zza implements Parcelable.Creator{

    public zza()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The returned offset marks the end of this object's payload, and the loop below stops
        // there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel keeps this default: 0, 0L or null.
        int intField1 = 0;
        long longField2 = 0L;
        String stringField6 = null;
        int intField4 = 0;
        int intField5 = 0;
        String stringField3 = null;
        while(parcel.dataPosition() < end) 
        {
            // Fields may arrive in any order, and each header carries the field id and its size.
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
            case 1: // '\001'
                intField1 = SafeParcelReader.readInt(parcel, header);
                break;

            case 2: // '\002'
                longField2 = SafeParcelReader.readLong(parcel, header);
                break;

            case 3: // '\003'
                stringField3 = SafeParcelReader.createString(parcel, header);
                break;

            case 4: // '\004'
                intField4 = SafeParcelReader.readInt(parcel, header);
                break;

            case 5: // '\005'
                intField5 = SafeParcelReader.readInt(parcel, header);
                break;

            case 6: // '\006'
                stringField6 = SafeParcelReader.createString(parcel, header);
                break;

            default:
                // Unknown ids are skipped by size, so a parcel with extra fields still parses.
                SafeParcelReader.skipUnknownField(parcel, header);
                break;
            }
        }
        // Throws if reading ran past the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in field-id order 1 to 6, not the order the locals are declared in.
        return new AccountChangeEvent(intField1, longField2, stringField3, intField4, intField5, stringField6);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AccountChangeEvent[size];
    }
}
