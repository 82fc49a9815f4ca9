package com.google.android.gms.internal.firebase_auth_api;

/** A message or its builder: both answer for the message's fields. */
public interface zzamp {
}
