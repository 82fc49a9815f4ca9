package com.google.firebase.auth.internal;

/** Callback of a request for a signed-in user: new tokens (zzl) and failures (zzav). */
public interface zzcf extends zzl, zzav {
}
