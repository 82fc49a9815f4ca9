package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Identifies a user's pending second-factor enrolment or sign-in. */
public abstract class MultiFactorSession extends AbstractSafeParcelable {
}
