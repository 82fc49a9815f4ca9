package com.google.firebase.auth;

import android.app.Activity;
import android.os.Parcel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzaik;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.TimeUnit;

/** Phone sign-in: its callbacks and credentials. */
public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";
    public static final String PHONE_SIGN_IN_METHOD = "phone";

    private final FirebaseAuth zza;

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.zza = auth;
    }

    public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
        return new PhoneAuthProvider(Preconditions.checkNotNull(auth));
    }

    /**
     * Sends the verification SMS; the outcome (code sent, verified, failed) reaches the callbacks
     * on the main thread.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity, OnVerificationStateChangedCallbacks callbacks) {
        Preconditions.checkNotEmpty(phoneNumber);
        Preconditions.checkNotNull(callbacks);
        long timeoutMillis = TimeUnit.MILLISECONDS.convert(timeout, unit);
        if (timeoutMillis < 0L || timeoutMillis > 120000L) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        zzaik request = new zzaik(phoneNumber, timeoutMillis, false, this.zza.getLanguageCode(), null, null, this.zza.getTenantId(), null, false);
        this.zza.zza(request, callbacks, activity);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return PhoneAuthCredential.zza(verificationId, smsCode);
    }

    /** Progress of a phone number verification. */
    public static abstract class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(com.google.firebase.FirebaseException exception);
    }

    /** Lets a later request resend the SMS. */
    public static class ForceResendingToken extends AbstractSafeParcelable {
        ForceResendingToken() {
        }

        public static ForceResendingToken zza() {
            return new ForceResendingToken();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);
            com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
        }
    }
}
