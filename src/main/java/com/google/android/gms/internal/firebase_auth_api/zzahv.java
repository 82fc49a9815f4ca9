package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzahv implements Parcelable.Creator {
  /**
   * Reads a SafeParcel into zzahw; field ids 2 to 6 map in order to the five constructor
   * arguments.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    String str = null;
    String str2 = null;
    // Fields not present in the parcel stay null, which is why the longs are boxed.
    Long l = null;
    String str3 = null;
    Long l2 = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 2:
          str = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 3:
          str2 = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 4:
          l = SafeParcelReader.readLongObject(parcel, readHeader);
          break;
        case 5:
          str3 = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 6:
          l2 = SafeParcelReader.readLongObject(parcel, readHeader);
          break;
        default:
          // Unknown ids are skipped so that parcels carrying extra fields still read.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Throws if reading did not end exactly at the object's end position.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new zzahw(str, str2, l, str3, l2);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzahw[i];
  }
}
