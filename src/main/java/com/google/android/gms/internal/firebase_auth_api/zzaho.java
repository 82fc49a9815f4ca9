/*
 * Holds zzahl records; the list constructor wraps the caller's list in a read-only view, while the
 * other constructor starts an empty mutable list.
 */
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzaho {

    private List<zzahl> zza;

    public zzaho() {
        this.zza = new ArrayList();
    }

    public zzaho(List<zzahl> accountInfos) {
        this.zza = Collections.unmodifiableList(accountInfos);
    }

    public final List<zzahl> zza() {
        return zza;
    }
}
