/*
 * Rebuilds a zzajc from a safe-parcel stream. Fields are read in whatever order they appear, each
 * identified by the field id in its header, into local variables. The constructor is called once
 * the object's end position is reached. Any field absent from the parcel keeps its default, which
 * is null for strings and false for booleans.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzajb implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the position where this object's data ends, which
        // the loop and ensureAtEnd both rely on.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean defaultFacing = false;
        boolean defaultTorch = false;
        boolean flag = false;
        String type = null;
        String captchaResponse = null;
        String token = null;
        String bucket = null;
        String oobCode = null;
        String iconText = null;
        String filePath = null;
        String screenName = null;
        String tenantName = null;
        String captchaToken = null;
        String captchaResponse2 = null;
        String clientType = null;
        String extraValue = null;
        // end holds the end position of this object. The loop reads fields
        // until it reaches that position.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids 2 through 17 map to fixed locals. Id 1 and any other id fall to the
            // default branch.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    captchaResponse2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    iconText = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    filePath = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    screenName = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    tenantName = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    captchaToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    clientType = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    captchaResponse = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    defaultFacing = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    defaultTorch = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    oobCode = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    bucket = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                case 15:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 16:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 17:
                    extraValue = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown ids are skipped by their encoded size, so an unrecognised field does not
                // misalign the reads that follow.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This throws if reading stopped anywhere other than end, which catches a field that ran
        // past the object's bounds.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field ids in ascending order, 2 first and 17 last. Adding a field
        // means extending both the switch and this call at the matching position.
        return new zzajc(captchaResponse2, iconText, filePath, screenName, tenantName, captchaToken, clientType, captchaResponse, defaultFacing, defaultTorch, oobCode, bucket, token, type, flag, extraValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzajc[size];
    }
}
