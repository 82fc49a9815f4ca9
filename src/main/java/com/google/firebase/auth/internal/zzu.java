package com.google.firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaig;
import com.google.firebase.auth.ActionCodeResult;

/** The checked action code: what it is for and the email it names. */
public final class zzu implements ActionCodeResult {
    private final zzaig zza;

    public zzu(zzaig reply) {
        this.zza = Preconditions.checkNotNull(reply);
    }

    /** The operation is not told apart here (the server's request type names are hidden). */
    @Override
    public final int getOperation() {
        return 0;
    }

    @Override
    public final String getEmail() {
        return this.zza.zzg() ? this.zza.zzc() : this.zza.zzb();
    }
}
