package com.google.firebase.auth.internal;

import android.util.Log;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Runs a request through zza(String), getting a token first when one is needed.
 */
public abstract class zzbo<T> {

    /**
     * Fetches a token with the flag false and feeds it to the continuation. The outcome then goes
     * to zzbt with the same inputs.
     */
    private static <T> Task<T> zza(
            zzbx recaptchaTokenManager,
            RecaptchaAction recaptchaAction,
            String requestValue,
            Continuation<String, Task<T>> continuation) {
        return recaptchaTokenManager
                .zza(requestValue, false, recaptchaAction)
                .continueWithTask(continuation)
                .continueWithTask(
                        (Continuation) new zzbt(requestValue, recaptchaTokenManager, recaptchaAction, (Continuation) continuation));
    }

    /**
     * Performs the request. The token is null on the first attempt without a token manager.
     */
    public abstract Task<T> zza(String token);

    public final Task<T> zza(
            FirebaseAuth firebaseAuth,
            String requestValue,
            RecaptchaAction recaptchaAction,
            String checkValue) {
        Continuation<String, Task<T>> tokenContinuation = new zzbq(this);
        zzbx tokenManager = firebaseAuth.zzb();
        // With no manager, or when zzb rejects checkValue, the request is first tried without a
        // token.
        if (tokenManager == null || !tokenManager.zzb(checkValue)) {
            return zza(null)
                    .continueWithTask(
                            task -> {
                                if (task.isSuccessful()) {
                                    return Tasks.forResult(task.getResult());
                                }
                                // A failed task always carries an exception.
                                Exception exception = Preconditions.checkNotNull(task.getException());
                                String tag = decrypt_string.decrypt(
                                        new int[]{3535, 157, 170, 172, 174, 191, 187, 172, 167, 174, 140, 174, 163, 163, 152, 189, 174, 191, 191, 170, 189});
                                // Only exceptions that zzaeo.zzd accepts lead to a retry with a
                                // token. All others are logged and returned as is.
                                if (zzaeo.zzd(exception)) {
                                    // 4 is Log.INFO.
                                    if (Log.isLoggable(tag, Log.INFO)) {
                                        String actionText = String.valueOf(recaptchaAction);
                                        Log.i(tag, new StringBuilder(decrypt_string.decrypt(new int[]{51308, 42, 13, 0, 0, 5, 2, 11, 76, 14, 13, 15, 7, 76, 24, 3, 76, 30, 9, 15, 13, 28, 24, 15, 4, 13, 76, 9, 2, 24, 9, 30, 28, 30, 5, 31, 9, 76, 10, 0, 3, 27, 76, 10, 3, 30, 76, 13, 15, 24, 5, 3, 2, 76})).append(actionText).toString());
                                    }
                                    // Create the token manager if there is none yet and run the request again.
                                    if (firebaseAuth.zzb() == null) {
                                        // Stored on auth, so later calls reuse this manager
                                        // instead of trying without a token.
                                        firebaseAuth.zza(new zzbx(firebaseAuth.getApp(), firebaseAuth));
                                    }
                                    return zza(firebaseAuth.zzb(), recaptchaAction, requestValue, tokenContinuation);
                                }
                                String actionText = String.valueOf(recaptchaAction);
                                String message = exception.getMessage();
                                Log.e(tag, new StringBuilder(decrypt_string.decrypt(new int[]{31905, 232, 207, 200, 213, 200, 192, 205, 129, 213, 192, 210, 202, 129, 199, 192, 200, 205, 196, 197, 129, 199, 206, 211, 129, 192, 194, 213, 200, 206, 207, 129})).append(actionText).append(decrypt_string.decrypt(new int[]{11188, 195, 221, 192, 220, 148, 209, 204, 215, 209, 196, 192, 221, 219, 218, 148, 153, 148})).append(message).toString());
                                // The original exception is passed on unchanged.
                                return Tasks.forException(exception);
                            });
        }
        // A manager that accepts checkValue skips the attempt without a token.
        return zza(tokenManager, recaptchaAction, requestValue, tokenContinuation);
    }
}
