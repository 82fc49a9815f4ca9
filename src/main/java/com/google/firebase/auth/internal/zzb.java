package com.google.firebase.auth.internal;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Gets the app-verification token of a phone request: the Play Integrity token (cloud project
 * number kept by zza(zzb, String)) or, as the fallback, the reCAPTCHA page in the browser.
 */
public final class zzb {
    private static final String zza = "zzb";
    private String zzb;

    public static String zzb() {
        return zza;
    }

    /** Keeps the cloud project number the integrity token is asked for. */
    public static void zza(zzb flow, String cloudProjectNumber) {
        flow.zzb = cloudProjectNumber;
    }

    /**
     * The browser reCAPTCHA fallback. It needs an activity to show the page from and no other
     * browser flow running; this build has no reCAPTCHA page, so a started flow fails at once.
     */
    public static void zza(zzb flow, FirebaseAuth auth, String siteKey, Activity activity, boolean forceRefresh, boolean isFallback, zzcg browserFlows, TaskCompletionSource source) {
        if (activity == null) {
            source.setException(zzaeo.zza(new Status(17093, "reCAPTCHA flow needs an activity")));
            return;
        }
        if (!browserFlows.zza()) {
            source.setException(zzaeo.zza(new Status(17057, "Another browser flow is already running")));
            return;
        }
        Log.w(zza, "reCAPTCHA page for site key " + siteKey + " is not available");
        browserFlows.zza(activity);
        source.setException(zzaeo.zza(new Status(17499, "reCAPTCHA page is not available")));
    }

    public final String zza() {
        return this.zzb;
    }
}
