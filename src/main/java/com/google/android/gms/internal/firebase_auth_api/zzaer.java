package com.google.android.gms.internal.firebase_auth_api;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;

/**
 * Builds the browser sign-in page URI off the main thread, then has the activity open it (or end
 * the flow when it cannot be built).
 */
public final class zzaer extends AsyncTask<Void, Void, Uri> {
    private final String zza;
    private final String zzb;
    private final Intent zzc;
    private final FirebaseApp zzd;
    private final WeakReference<zzaet> zze;

    public zzaer(String packageName, String sha1Hash, Intent startIntent, FirebaseApp app, zzaet callbacks) {
        this.zza = Preconditions.checkNotEmpty(packageName);
        this.zzb = sha1Hash;
        this.zzc = Preconditions.checkNotNull(startIntent);
        this.zzd = Preconditions.checkNotNull(app);
        this.zze = new WeakReference<>(callbacks);
    }

    @Override
    protected final Uri doInBackground(Void... unused) {
        zzaet callbacks = this.zze.get();
        if (callbacks == null) {
            return null;
        }
        try {
            return callbacks.zza(this.zzc, this.zza, this.zzb).build();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Uri uri) {
        zzaet callbacks = this.zze.get();
        if (callbacks == null) {
            return;
        }
        if (uri == null) {
            callbacks.zza(this.zza, new com.google.android.gms.common.api.Status(17499, "Failed to build the sign-in page"));
            return;
        }
        callbacks.zza(uri, this.zza, FirebaseAuth.getInstance(this.zzd).zzc());
    }
}
