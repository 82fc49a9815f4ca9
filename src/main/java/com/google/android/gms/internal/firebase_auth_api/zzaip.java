package com.google.android.gms.internal.firebase_auth_api;

/** A request body that starts a second-factor enrolment or sign-in. */
public interface zzaip extends zzafb {
}
