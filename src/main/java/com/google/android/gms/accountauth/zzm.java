package com.google.android.gms.accountauth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

/**
 * Reads a TokenData in the field order TokenData.writeToParcel writes (ids 1 to 7).
 */
public final class zzm implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String token = null;
        Long expiration = null;
        boolean remoteConsent = false;
        boolean sessionOnly = false;
        List scopes = null;
        String packageName = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    expiration = SafeParcelReader.readLongObject(parcel, header);
                    break;
                case 4:
                    remoteConsent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    sessionOnly = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 7:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TokenData(version, token, expiration, remoteConsent, sessionOnly, scopes, packageName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenData[size];
    }
}
