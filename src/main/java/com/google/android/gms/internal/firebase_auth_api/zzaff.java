package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;

import java.net.HttpURLConnection;

/**
 * Request headers shared by the sign-in clients: the client version, the app id, the language
 * of server texts (zzb(String)) and the tenant (zza(String)).
 */
public final class zzaff {
    private final FirebaseApp zza;
    private final String zzb;
    private String zzc;
    private String zzd;

    zzaff(FirebaseApp app, String clientVersion) {
        this.zza = Preconditions.checkNotNull(app);
        this.zzb = clientVersion;
    }

    /** The tenant that requests are made for. */
    public final void zza(String tenantId) {
        this.zzd = tenantId;
    }

    /** The language of the emails and texts the server sends. */
    public final void zzb(String languageCode) {
        this.zzc = languageCode;
    }

    /** Puts the headers on a connection. */
    final void zza(HttpURLConnection connection) {
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Client-Version", this.zzb);
        connection.setRequestProperty("X-Firebase-GMPID", this.zza.getOptions().getApplicationId());
        if (!TextUtils.isEmpty(this.zzc)) {
            connection.setRequestProperty("X-Firebase-Locale", this.zzc);
        }
        if (!TextUtils.isEmpty(this.zzd)) {
            connection.setRequestProperty("X-Firebase-Tenant", this.zzd);
        }
    }
}
