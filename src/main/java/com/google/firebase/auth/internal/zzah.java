package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseUserMetadata;

import org.json.JSONException;
import org.json.JSONObject;

/** Last sign-in and creation times of a user, in milliseconds. */
public final class zzah extends AbstractSafeParcelable implements FirebaseUserMetadata {
    public static final Parcelable.Creator<zzah> CREATOR = new Parcelable.Creator<zzah>() {
        @Override
        public zzah createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            long lastSignIn = 0L;
            long creation = 0L;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int id = SafeParcelReader.getFieldId(header);
                if (id == 1) {
                    lastSignIn = SafeParcelReader.readLong(parcel, header);
                } else if (id == 2) {
                    creation = SafeParcelReader.readLong(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzah(lastSignIn, creation);
        }

        @Override
        public zzah[] newArray(int size) {
            return new zzah[size];
        }
    };
    private final long zza;
    private final long zzb;

    public zzah(long lastSignInTimestamp, long creationTimestamp) {
        this.zza = lastSignInTimestamp;
        this.zzb = creationTimestamp;
    }

    /** Reads the form written by zza(); null when the object is null. */
    public static zzah zza(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new zzah(json.optLong("lastSignInTimestamp"), json.optLong("creationTimestamp"));
    }

    public final JSONObject zza() {
        JSONObject json = new JSONObject();
        try {
            json.put("lastSignInTimestamp", this.zza);
            json.put("creationTimestamp", this.zzb);
        } catch (JSONException e) {
            return json;
        }
        return json;
    }

    @Override
    public final long getLastSignInTimestamp() {
        return this.zza;
    }

    @Override
    public final long getCreationTimestamp() {
        return this.zzb;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeLong(dest, 1, this.zza);
        SafeParcelWriter.writeLong(dest, 2, this.zzb);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
