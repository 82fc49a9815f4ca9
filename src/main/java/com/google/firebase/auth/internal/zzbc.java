package com.google.firebase.auth.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Receives the result of a browser sign-in flow: a failure status fails the task; a credential
 * signs in (no user given) or is linked to the given user.
 */
final class zzbc extends BroadcastReceiver {
    private final WeakReference<Activity> zza;
    private final TaskCompletionSource<AuthResult> zzb;
    private final zzax zzc;
    private final FirebaseAuth zzd;
    private final FirebaseUser zze;

    zzbc(zzax helper, Activity activity, TaskCompletionSource<AuthResult> taskSource, FirebaseAuth auth, FirebaseUser user) {
        this.zzc = Objects.requireNonNull(helper);
        this.zza = new WeakReference<>(activity);
        this.zzb = taskSource;
        this.zzd = auth;
        this.zze = user;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.zza.get() == null) {
            this.zzb.setException(zzaeo.zza(new Status(17499, "Activity that started the web operation is no longer alive; see logcat for details")));
            zzax.zza(context);
            return;
        }
        if (zzce.zzb(intent)) {
            this.zzb.setException(zzaeo.zza(zzce.zza(intent)));
            zzax.zza(context);
        } else if (intent.hasExtra(decrypt_string.decrypt(new int[]{54782, 157, 145, 147, 208, 153, 145, 145, 153, 146, 155, 208, 152, 151, 140, 155, 156, 159, 141, 155, 208, 159, 139, 206, 206, 138, 150, 208, 151, 144, 138, 155, 140, 144, 159, 146, 208, 168, 187, 172, 183, 184, 167, 161, 191, 173, 173, 187, 172, 170, 183, 177, 176, 161, 172, 187, 175, 171, 187, 173, 170}))) {
            if (this.zze == null) {
                zzax.access$47600(this.zzc, intent, this.zzb, this.zzd, context);
            } else {
                zzax.access$49100(this.zzc, intent, this.zzb, this.zze, context);
            }
        } else {
            this.zzb.setException(zzaeo.zza(new Status(17499, "WEB_CONTEXT_CANCELED")));
            zzax.zza(context);
        }
    }
}
