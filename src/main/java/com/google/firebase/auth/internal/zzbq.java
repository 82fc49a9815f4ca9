package com.google.firebase.auth.internal;

import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Bridges the token fetch to zzbo.zza(String). A failed fetch still leads to a request.
 */
public final class zzbq implements Continuation {
    private zzbo zza;

    public zzbq(zzbo recaptchaRetryHelper) {
        this.zza = recaptchaRetryHelper;
    }

    @Override
    public final Object then(Task task) {
        zzbo recaptchaRetryHelper = this.zza;
        // The failure is not passed on. It is logged, and the request goes ahead with the fixed
        // value below.
        if (!task.isSuccessful()) {
            // A failed task always carries an exception.
            String message = Preconditions.checkNotNull(task.getException()).getMessage();
            Log.e(
                    decrypt_string.decrypt(
                            new int[]{9923, 145, 166, 160, 162, 179, 183, 160, 171, 162, 128, 162, 175, 175, 148, 177, 162, 179, 179, 166, 177}),
                    new StringBuilder(
                                    decrypt_string.decrypt(
                                            new int[]{37925, 99, 68, 76, 73, 64, 65, 5, 81, 74, 5, 66, 64, 81, 5, 119, 64, 70, 68, 85, 81, 70, 77, 68, 5, 81, 74, 78, 64, 75, 9, 5, 64, 87, 87, 74, 87, 5, 8, 5}))
                            .append(message)
                            .append(
                                    decrypt_string.decrypt(
                                            new int[]{14175, 85, 85, 127, 25, 62, 54, 51, 54, 49, 56, 127, 48, 47, 58, 49, 127, 40, 54, 43, 55, 127, 62, 127, 57, 62, 52, 58, 127, 43, 48, 52, 58, 49, 113}))
                            .toString());
            // Continue with a fixed fallback value when no token could be fetched.
            return recaptchaRetryHelper.zza(
                    decrypt_string.decrypt(new int[]{64504, 182, 183, 167, 170, 189, 187, 185, 168, 172, 187, 176, 185}));
        }
        // On success the fetched token is used as is.
        return recaptchaRetryHelper.zza((String) task.getResult());
    }
}
