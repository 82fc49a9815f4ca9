package com.google.android.gms.internal.firebase_auth_api;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthMultiFactorException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;

/** Turns a failure Status (17xxx codes, see zzao) into the matching exception. */
public final class zzaeo {
    private zzaeo() {
    }

    public static FirebaseException zza(Status status) {
        int code = status.getStatusCode();
        String message = status.getStatusMessage();
        switch (code) {
            case 17020:
                return new FirebaseNetworkException(zza(message, "A network error has occurred."));
            case 17010:
                return new FirebaseTooManyRequestsException(zza(message, "Too many requests from this device."));
            case 17008:
                return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", zza(message, "The email address is badly formatted."));
            case 17009:
                return new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", zza(message, "The password is invalid or the user does not have a password."));
            case 17004:
                return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", zza(message, "The supplied auth credential is malformed or has expired."));
            case 17011:
                return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", zza(message, "There is no user record corresponding to this identifier."));
            case 17005:
                return new FirebaseAuthInvalidUserException("ERROR_USER_DISABLED", zza(message, "The user account has been disabled by an administrator."));
            case 17026:
                return new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", zza(message, "The given password is invalid."));
            case 17014:
                return new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN", zza(message, "This operation requires a recent sign-in."));
            case 17007:
                return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", zza(message, "The email address is already in use by another account."));
            case 17012:
                return new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL", zza(message, "An account already exists with the same email address but different sign-in credentials."));
            case 17025:
                return new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE", zza(message, "This credential is already associated with a different user account."));
            case 17015:
                return new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", zza(message, "User has already been linked to the given provider."));
            case 17016:
                return new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", zza(message, "User was not linked to an account with the given provider."));
            case 17499:
                return new FirebaseException(zza(message, "An internal error has occurred."));
            default:
                return new FirebaseAuthException("ERROR_INTERNAL_ERROR", zza(message, "An internal error has occurred. [ " + code + " ]"));
        }
    }

    /** A collision failure carries the credential and email the server sent back. */
    public static FirebaseException zza(Status status, AuthCredential credential, String email, String phoneNumber) {
        FirebaseException exception = zza(status);
        if (exception instanceof FirebaseAuthUserCollisionException) {
            ((FirebaseAuthUserCollisionException) exception).zza(credential).zza(TextUtils.isEmpty(email) ? phoneNumber : email);
        }
        return exception;
    }

    /** The sign-in needs a second factor. */
    public static FirebaseAuthMultiFactorException zza(FirebaseAuth auth, zzaat snapshot, FirebaseUser user) {
        return new FirebaseAuthMultiFactorException("ERROR_MULTI_FACTOR_AUTH_REQUIRED", "Please complete a second factor challenge to finish signing into this account.",
                snapshot.zzb(), snapshot.zzc(), user);
    }

    /** Whether the server turned the request down for its reCAPTCHA token (retry with a new one). */
    public static boolean zzc(Exception exception) {
        return exception instanceof FirebaseAuthException && ((FirebaseAuthException) exception).getErrorCode().contains("RECAPTCHA_TOKEN");
    }

    /** Whether reCAPTCHA is not set up for the project (go on without a token). */
    public static boolean zzd(Exception exception) {
        return exception instanceof FirebaseAuthException && ((FirebaseAuthException) exception).getErrorCode().contains("RECAPTCHA_NOT_ENABLED");
    }

    private static String zza(String message, String fallback) {
        return TextUtils.isEmpty(message) ? fallback : message;
    }
}
