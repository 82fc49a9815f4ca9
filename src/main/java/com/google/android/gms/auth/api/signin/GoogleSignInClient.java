package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.auth.api.signin.internal.zbx;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

/**
 * Google sign-in client. Signing out and revoking access first forget the account stored on the
 * device, then tell the sign-in service (codes 102 and 103 of its callback).
 */
public class GoogleSignInClient extends GoogleApi<GoogleSignInOptions> {
    private final GoogleSignInOptions zza;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        super(context, Auth.GOOGLE_SIGN_IN_API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.zza = options;
    }

    public Task<Void> signOut() {
        zbn.zbc(getApplicationContext()).zbd();
        return doWrite(TaskApiCall.builder().run(new zbx(this.zza, false)).setMethodKey(1509).build());
    }

    public Task<Void> revokeAccess() {
        zbn.zbc(getApplicationContext()).zbd();
        return doWrite(TaskApiCall.builder().run(new zbx(this.zza, true)).setMethodKey(1510).build());
    }
}
