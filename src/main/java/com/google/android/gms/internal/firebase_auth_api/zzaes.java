package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.internal.zzce;

/** Session ids of browser flows, and ending a flow that cannot go on. */
public final class zzaes {
    private zzaes() {
    }

    /** A session id for a new browser flow of this app. */
    public static String zza(Context context, String uuid) {
        return uuid;
    }

    /** Ends the flow: the waiting sign-in call gets an internal-error failure. */
    public static void zzb(Context context, String packageName) {
        Log.e("zzaes", "Browser flow of " + packageName + " cannot go on");
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{18142,189,177,179,240,185,177,177,185,178,187,240,184,183,172,187,188,191,173,187,240,191,171,238,238,170,182,240,159,157,138,151,145,144,129,140,155,157,155,151,136,155,129,152,151,140,155,156,159,141,155,129,159,139,138,150,129,151,144,138,155,144,138}));
        zzce.zza(intent, new Status(17499, "The web operation failed for " + packageName));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
