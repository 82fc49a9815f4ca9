package com.google.android.gms.auth;

import com.google.android.gms.accountauth.AccountChangeEventsRequest;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzb implements Parcelable.Creator{

    public zzb()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Same layout as zza: read headers until the end offset, and missing fields stay at their
        // defaults.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Account account = null;
        String stringField3 = null;
        int intField1 = 0;
        int intField2 = 0;
        while(parcel.dataPosition() < end) 
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header))
            {
            case 1: // '\001'
                intField1 = SafeParcelReader.readInt(parcel, header);
                break;

            case 2: // '\002'
                intField2 = SafeParcelReader.readInt(parcel, header);
                break;

            case 3: // '\003'
                stringField3 = SafeParcelReader.createString(parcel, header);
                break;

            case 4: // '\004'
                // The nested Account is built through its own CREATOR and stays null if field 4 is
                // absent.
                account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                break;

            default:
                // Unknown ids are skipped, so extra fields do not break parsing.
                SafeParcelReader.skipUnknownField(parcel, header);
                break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1, 2, 3, 4.
        return new AccountChangeEventsRequest(intField1, intField2, stringField3, account);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AccountChangeEventsRequest[size];
    }
}
