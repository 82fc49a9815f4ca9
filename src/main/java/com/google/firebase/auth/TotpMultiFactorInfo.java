package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzaap;
import com.google.android.gms.internal.firebase_auth_api.zzaja;

import org.json.JSONException;
import org.json.JSONObject;

/** A TOTP (authenticator app) second factor. */
public class TotpMultiFactorInfo extends MultiFactorInfo {
    public static final String FACTOR_ID = "totp";
    public static final Parcelable.Creator<TotpMultiFactorInfo> CREATOR = new Parcelable.Creator<TotpMultiFactorInfo>() {
        @Override
        public TotpMultiFactorInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String uid = null, displayName = null;
            long enrolledAt = 0L;
            zzaja totpInfo = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: uid = SafeParcelReader.createString(parcel, header); break;
                    case 2: displayName = SafeParcelReader.createString(parcel, header); break;
                    case 3: enrolledAt = SafeParcelReader.readLong(parcel, header); break;
                    case 4: totpInfo = SafeParcelReader.createParcelable(parcel, header, zzaja.CREATOR); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new TotpMultiFactorInfo(uid, displayName, enrolledAt, totpInfo);
        }

        @Override
        public TotpMultiFactorInfo[] newArray(int size) {
            return new TotpMultiFactorInfo[size];
        }
    };

    private final String zza;
    private final String zzb;
    private final long zzc;
    private final zzaja zzd;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, zzaja totpInfo) {
        this.zza = Preconditions.checkNotEmpty(uid);
        this.zzb = displayName;
        this.zzc = enrollmentTimestamp;
        this.zzd = Preconditions.checkNotNull(totpInfo);
    }

    /** Reads the form written by toJson(). */
    public static TotpMultiFactorInfo zza(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new TotpMultiFactorInfo(json.optString("uid"), json.optString("displayName", null), json.optLong("enrollmentTimestamp"), new zzaja());
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("factorIdKey", FACTOR_ID);
            json.putOpt("uid", this.zza);
            json.putOpt("displayName", this.zzb);
            json.putOpt("enrollmentTimestamp", Long.valueOf(this.zzc));
            return json;
        } catch (JSONException e) {
            throw new zzaap(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.zza, false);
        SafeParcelWriter.writeString(dest, 2, this.zzb, false);
        SafeParcelWriter.writeLong(dest, 3, this.zzc);
        SafeParcelWriter.writeParcelable(dest, 4, this.zzd, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public String getUid() {
        return this.zza;
    }

    @Override
    public String getDisplayName() {
        return this.zzb;
    }

    @Override
    public long getEnrollmentTimestamp() {
        return this.zzc;
    }

    @Override
    public String getFactorId() {
        return FACTOR_ID;
    }
}
