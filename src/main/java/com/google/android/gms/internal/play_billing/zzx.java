package com.google.android.gms.internal.play_billing;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helpers: a typed object is read as a presence flag (0 or 1) followed by its body.
 */
public final class zzx {

    private zzx() {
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
}
