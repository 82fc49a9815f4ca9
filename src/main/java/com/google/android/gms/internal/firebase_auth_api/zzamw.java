package com.google.android.gms.internal.firebase_auth_api;

/** Reads one message type from bytes. */
public interface zzamw<T> {
    T zza(zzajw data, zzakv extensionRegistry) throws zzalm;
}
