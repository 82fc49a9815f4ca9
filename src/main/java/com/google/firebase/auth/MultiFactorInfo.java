package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

/** One enrolled second factor. */
public abstract class MultiFactorInfo extends AbstractSafeParcelable {
    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract long getEnrollmentTimestamp();

    public abstract String getFactorId();

    /** The JSON form the user cache stores. */
    public abstract JSONObject toJson();
}
