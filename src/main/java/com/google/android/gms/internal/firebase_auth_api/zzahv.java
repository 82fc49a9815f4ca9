/*
 * Rebuilds a zzahw from a safe-parcel by reading fields 2 to 6 into five locals and passing them
 * to the constructor in id order. Fields that are absent stay null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzahv implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String refreshToken = null;
    String accessToken = null;
    Long expiresIn = null;
    String tokenType = null;
    Long issuedAt = null;
    // Fields may arrive in any order. A repeated id overwrites the earlier value.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          refreshToken = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          accessToken = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          expiresIn = SafeParcelReader.readLongObject(parcel, header);
          break;
        case 5:
          tokenType = SafeParcelReader.createString(parcel, header);
          break;
        case 6:
          issuedAt = SafeParcelReader.readLongObject(parcel, header);
          break;
        default:
          // Skipping unknown ids lets parcels with extra fields still be read.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if reading did not stop exactly at the end recorded in the object header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzahw(refreshToken, accessToken, expiresIn, tokenType, issuedAt);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzahw[size];
  }
}
