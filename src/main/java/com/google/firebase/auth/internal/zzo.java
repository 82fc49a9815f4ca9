package com.google.firebase.auth.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Browser flows waiting for the page to call back, keyed by app package and event id. A flow is
 * handed out once: the lookup removes it.
 */
public final class zzo {
    private static final zzo zza = new zzo();
    private final Map<String, zzr> zzb = new HashMap<>();

    private zzo() {
    }

    public static zzo zza() {
        return zza;
    }

    /** Records a flow started for the app. */
    public final synchronized void zza(Context context, String packageName, String requestId, String sessionId, String operation, String tenantId, String eventId, String appName) {
        this.zzb.put(packageName + "/" + eventId, new zzr(appName, operation, sessionId, requestId, tenantId));
    }

    /** The flow recorded for the app and event, or null. */
    public final synchronized zzr zza(Context context, String packageName, String eventId) {
        return this.zzb.remove(packageName + "/" + eventId);
    }
}
