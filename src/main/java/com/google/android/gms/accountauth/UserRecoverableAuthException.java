/*
 * Auth exception carrying an optional Intent; getIntent returns a new copy on each call, or null
 * when none was given.
 */
package com.google.android.gms.accountauth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent zza;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.zza = intent;
    }

    public Intent getIntent() {
        return this.zza == null ? null : new Intent(this.zza);
    }
}
