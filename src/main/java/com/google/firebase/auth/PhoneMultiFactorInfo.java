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

/** A phone second factor. */
public class PhoneMultiFactorInfo extends MultiFactorInfo {
    public static final String FACTOR_ID = "phone";
    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new Parcelable.Creator<PhoneMultiFactorInfo>() {
        @Override
        public PhoneMultiFactorInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String uid = null, displayName = null;
            long enrolledAt = 0L;
            String phoneNumber = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: uid = SafeParcelReader.createString(parcel, header); break;
                    case 2: displayName = SafeParcelReader.createString(parcel, header); break;
                    case 3: enrolledAt = SafeParcelReader.readLong(parcel, header); break;
                    case 4: phoneNumber = SafeParcelReader.createString(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PhoneMultiFactorInfo(uid, displayName, enrolledAt, phoneNumber);
        }

        @Override
        public PhoneMultiFactorInfo[] newArray(int size) {
            return new PhoneMultiFactorInfo[size];
        }
    };

    private final String zza;
    private final String zzb;
    private final long zzc;
    private final String zzd;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        this.zza = Preconditions.checkNotEmpty(uid);
        this.zzb = displayName;
        this.zzc = enrollmentTimestamp;
        this.zzd = Preconditions.checkNotNull(phoneNumber);
    }

    /** Reads the form written by toJson(). */
    public static PhoneMultiFactorInfo zza(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new PhoneMultiFactorInfo(json.optString("uid"), json.optString("displayName", null), json.optLong("enrollmentTimestamp"), json.optString("phoneNumber"));
    }

    public String getPhoneNumber() {
        return this.zzd;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("factorIdKey", FACTOR_ID);
            json.putOpt("uid", this.zza);
            json.putOpt("displayName", this.zzb);
            json.putOpt("enrollmentTimestamp", Long.valueOf(this.zzc));
            json.putOpt("phoneNumber", this.zzd);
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
        SafeParcelWriter.writeString(dest, 4, this.zzd, false);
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
