package com.google.android.gms.internal.auth_api_phone;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers: a typed object is read as a presence flag (0 or 1) followed by its body, an
 * interface is written as its binder.
 */
public final class zzc {

    private zzc() {
    }

    public static Parcelable zza(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }

    /**
     * Fails when the sender wrote more than the reader took.
     */
    public static void zzb(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException(String.valueOf(unread));
        }
    }

    public static void zzc(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
