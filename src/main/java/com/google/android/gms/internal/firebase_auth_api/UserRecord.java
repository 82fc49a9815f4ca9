package com.google.android.gms.internal.firebase_auth_api;

/** One user record of an account reply (the named-API view of zzaic). */
public final class UserRecord {
    private final zzaic record;

    UserRecord(zzaic record) {
        this.record = record;
    }

    public String getLocalId() {
        return record.zzd();
    }

    public String getEmail() {
        return record.zzb();
    }
}
