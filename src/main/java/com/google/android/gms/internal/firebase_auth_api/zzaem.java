/*
 * Lets callers invoke every zzaen callback without handling RemoteException. Each overriding
 * method passes its arguments unchanged to the delegate in zza and returns normally. If the
 * delegate throws RemoteException, the method logs it through zzb with a message that
 * decrypt_string.decrypt builds from an int array. Both fields are set once, checked for null, and
 * shared by all methods, and nothing else is stored, so callbacks may arrive in any order.
 * Exceptions other than RemoteException are not caught and reach the caller.
 */
package com.google.android.gms.internal.firebase_auth_api;

import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.firebase.auth.PhoneAuthCredential;

/* Forwards each callback to the wrapped zzaen and logs any RemoteException instead of rethrowing it. */
public class zzaem implements zzaen {
    /**
     * This is the delegate that receives each forwarded call. A copy made through the zzaem
     * constructor points at this same object, not at the zzaem being copied.
     */
    private final zzaen zza;
    /**
     * Records delegate failures at error level. It is shared with copies in the same way as zza.
     */
    private final Logger zzb;

    /**
     * Reads the fields of another zzaem rather than wrapping it, so the new instance forwards
     * straight to the original delegate with one level of forwarding. A null argument throws
     * NullPointerException when its fields are read.
     */
    public zzaem(zzaem completionListener) {
        this(completionListener.zza, completionListener.zzb);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for null and otherwise returns its
     * argument. Neither field can therefore be null, and the forwarding methods need no checks of
     * their own.
     */
    public zzaem(zzaen authCallback, Logger logger) {
        this.zza = Preconditions.checkNotNull(authCallback);
        this.zzb = Preconditions.checkNotNull(logger);
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzahw startResponse) {
        // Only RemoteException is caught here. A RuntimeException from the delegate still
        // propagates to the caller, as in every method below.
        try {
            this.zza.zza(startResponse);
        } catch (RemoteException e) {
            // The message is produced at call time by decrypt_string.decrypt from this array, and
            // each catch block passes its own array. The empty Object array supplies no format
            // arguments to the logger.
            this.zzb.e(decrypt_string.decrypt(new int[]{56807, 181, 130, 138, 136, 147, 130, 162, 159, 132, 130, 151, 147, 142, 136, 137, 199, 144, 143, 130, 137, 199, 148, 130, 137, 131, 142, 137, 128, 199, 147, 136, 140, 130, 137, 199, 149, 130, 148, 146, 139, 147, 201}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzahw startResponse, zzahl accountInfo) {
        try {
            // Both arguments reach the delegate's two-parameter overload in the same order.
            // Neither is checked, so null values pass through as given.
            this.zza.zza(startResponse, accountInfo);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{858, 8, 63, 55, 53, 46, 63, 31, 34, 57, 63, 42, 46, 51, 53, 52, 122, 45, 50, 63, 52, 122, 41, 63, 52, 62, 51, 52, 61, 122, 61, 63, 46, 122, 46, 53, 49, 63, 52, 122, 59, 52, 62, 122, 59, 57, 57, 53, 47, 52, 46, 122, 51, 52, 60, 53, 122, 47, 41, 63, 40, 122, 40, 63, 41, 42, 53, 52, 41, 63}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(String str) {
        try {
            // zza(String), zzb(String) and zzc(String) have the same signature shape but reach
            // different delegate methods, so choosing the wrong name invokes a different callback.
            this.zza.zza(str);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{2205, 207, 248, 240, 242, 233, 248, 216, 229, 254, 248, 237, 233, 244, 242, 243, 189, 234, 245, 248, 243, 189, 238, 248, 243, 249, 244, 243, 250, 189, 252, 232, 233, 242, 189, 239, 248, 233, 239, 244, 248, 235, 252, 241, 189, 233, 244, 240, 248, 242, 232, 233, 189, 239, 248, 238, 237, 242, 243, 238, 248, 179}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public void zzb(String str) {
        try {
            this.zza.zzb(str);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{41308, 14, 57, 49, 51, 40, 57, 25, 36, 63, 57, 44, 40, 53, 51, 50, 124, 43, 52, 57, 50, 124, 47, 57, 50, 56, 53, 50, 59, 124, 47, 57, 50, 56, 124, 42, 57, 46, 53, 58, 53, 63, 61, 40, 53, 51, 50, 124, 63, 51, 56, 57, 124, 46, 57, 47, 44, 51, 50, 47, 57, 114}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza() {
        try {
            // The no-argument callbacks zza, zzb and zzc are distinct delegate methods, and each
            // is forwarded only to its namesake.
            this.zza.zza();
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{3392, 18, 37, 45, 47, 52, 37, 5, 56, 35, 37, 48, 52, 41, 47, 46, 96, 55, 40, 37, 46, 96, 51, 37, 46, 36, 41, 46, 39, 96, 36, 37, 44, 37, 52, 37, 96, 33, 35, 35, 47, 53, 46, 52, 96, 50, 37, 51, 48, 47, 46, 51, 37, 110}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zzc() {
        try {
            // The call is forwarded unchanged. If it fails, the delegate's state is left as it
            // was, and the caller sees a normal return.
            this.zza.zzc();
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{65303, 69, 114, 122, 120, 99, 114, 82, 111, 116, 114, 103, 99, 126, 120, 121, 55, 96, 127, 114, 121, 55, 100, 114, 99, 99, 126, 121, 112, 55, 81, 126, 101, 114, 117, 118, 100, 114, 66, 94, 55, 65, 114, 101, 100, 126, 120, 121}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public void zza(Status status) {
        try {
            // The Status is passed on as received, with no inspection of its code here.
            this.zza.zza(status);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{49970, 96, 87, 95, 93, 70, 87, 119, 74, 81, 87, 66, 70, 91, 93, 92, 18, 69, 90, 87, 92, 18, 65, 87, 92, 86, 91, 92, 85, 18, 84, 83, 91, 94, 71, 64, 87, 18, 64, 87, 65, 71, 94, 70, 28}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zzc(String str) {
        try {
            // The string is not validated before forwarding, so an empty or null value reaches the
            // delegate unchanged.
            this.zza.zzc(str);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{6425, 75, 124, 116, 118, 109, 124, 92, 97, 122, 124, 105, 109, 112, 118, 119, 57, 110, 113, 124, 119, 57, 106, 124, 119, 125, 112, 119, 126, 57, 106, 124, 109, 57, 120, 122, 122, 118, 108, 119, 109, 57, 112, 119, 127, 118, 57, 107, 124, 106, 105, 118, 119, 106, 124, 55}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zzb() {
        try {
            // A failure here is logged and swallowed, so the caller cannot tell whether the
            // delegate received the call.
            this.zza.zzb();
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{37766, 212, 227, 235, 233, 242, 227, 195, 254, 229, 227, 246, 242, 239, 233, 232, 166, 241, 238, 227, 232, 166, 245, 227, 232, 226, 239, 232, 225, 166, 227, 235, 231, 239, 234, 166, 240, 227, 244, 239, 224, 239, 229, 231, 242, 239, 233, 232, 166, 244, 227, 245, 246, 233, 232, 245, 227, 168}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzaaq signInResult) {
        try {
            // The zzaaq overload is selected at compile time by the argument's static type. A
            // value typed as one of the other parameter types reaches a different delegate method.
            this.zza.zza(signInResult);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{3511, 229, 210, 218, 216, 195, 210, 242, 207, 212, 210, 199, 195, 222, 216, 217, 151, 192, 223, 210, 217, 151, 196, 210, 217, 211, 222, 217, 208, 151, 209, 214, 222, 219, 194, 197, 210, 151, 197, 210, 196, 194, 219, 195, 151, 192, 222, 195, 223, 151, 212, 197, 210, 211, 210, 217, 195, 222, 214, 219}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzaat userSnapshot) {
        try {
            // The argument is forwarded without being copied, so the delegate sees the same
            // instance that the caller holds.
            this.zza.zza(userSnapshot);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{24434, 32, 23, 31, 29, 6, 23, 55, 10, 17, 23, 2, 6, 27, 29, 28, 82, 5, 26, 23, 28, 82, 1, 23, 28, 22, 27, 28, 21, 82, 20, 19, 27, 30, 7, 0, 23, 82, 0, 23, 1, 7, 30, 6, 82, 20, 29, 0, 82, 31, 20, 19}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzagw tokenResponseParser) {
        try {
            // Forwarding is synchronous on the calling thread, and the method returns only after
            // the delegate returns or its RemoteException is logged.
            this.zza.zza(tokenResponseParser);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{65114, 8, 63, 55, 53, 46, 63, 31, 34, 57, 63, 42, 46, 51, 53, 52, 122, 45, 50, 63, 52, 122, 41, 63, 52, 62, 51, 52, 61, 122, 57, 40, 63, 59, 46, 63, 122, 59, 47, 106, 106, 46, 50, 122, 47, 40, 51, 122, 40, 63, 41, 42, 53, 52, 41, 63, 116}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzahs stringParser) {
        try {
            // As in every method, the try block holds only the delegate call, so the catch never
            // masks an error from any other step.
            this.zza.zza(stringParser);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{27995, 9, 62, 54, 52, 47, 62, 30, 35, 56, 62, 43, 47, 50, 52, 53, 123, 44, 51, 62, 53, 123, 40, 62, 53, 63, 50, 53, 60, 123, 11, 55, 58, 34, 123, 18, 53, 47, 62, 60, 41, 50, 47, 34, 123, 11, 41, 52, 63, 46, 56, 62, 41, 123, 43, 41, 52, 49, 62, 56, 47, 123, 41, 62, 40, 43, 52, 53, 40, 62, 117}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzaht providerInfoParser) {
        try {
            // If the delegate throws, the exception object is passed to the logger together with
            // the message, so its stack trace can be recorded.
            this.zza.zza(providerInfoParser);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{57707, 57, 14, 6, 4, 31, 14, 46, 19, 8, 14, 27, 31, 2, 4, 5, 75, 28, 3, 14, 5, 75, 24, 14, 5, 15, 2, 5, 12, 75, 12, 14, 31, 75, 25, 14, 8, 10, 27, 31, 8, 3, 10, 75, 8, 4, 5, 13, 2, 12, 75, 25, 14, 24, 27, 4, 5, 24, 14, 69}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(PhoneAuthCredential phoneAuthCredential) {
        try {
            // This overload takes only the credential. The overload below pairs the credential
            // with a Status and reaches a separate delegate method.
            this.zza.zza(phoneAuthCredential);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{64312, 106, 93, 85, 87, 76, 93, 125, 64, 91, 93, 72, 76, 81, 87, 86, 24, 79, 80, 93, 86, 24, 75, 93, 86, 92, 81, 86, 95, 24, 78, 93, 74, 81, 94, 81, 91, 89, 76, 81, 87, 86, 24, 91, 87, 85, 72, 84, 93, 76, 93, 92, 24, 74, 93, 75, 72, 87, 86, 75, 93, 22}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(Status status, PhoneAuthCredential phoneAuthCredential) {
        try {
            // Both values go to the delegate's two-parameter overload. A null Status or credential
            // is not rejected here.
            this.zza.zza(status, phoneAuthCredential);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{55550, 172, 155, 147, 145, 138, 155, 187, 134, 157, 155, 142, 138, 151, 145, 144, 222, 137, 150, 155, 144, 222, 141, 155, 144, 154, 151, 144, 153, 222, 152, 159, 151, 146, 139, 140, 155, 222, 140, 155, 141, 139, 146, 138, 208}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzaih noOpParser2) {
        try {
            // This overload follows the same pattern as the others: one delegate call, and a
            // logged RemoteException.
            this.zza.zza(noOpParser2);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{56958, 44, 27, 19, 17, 10, 27, 59, 6, 29, 27, 14, 10, 23, 17, 16, 94, 9, 22, 27, 16, 94, 13, 27, 16, 26, 23, 16, 25, 94, 12, 27, 8, 17, 21, 27, 94, 10, 17, 21, 27, 16, 94, 12, 27, 13, 14, 17, 16, 13, 27, 80}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzais responseTypeParser) {
        try {
            // The catch block does not retry, so a failed delivery to the delegate is lost apart
            // from the log entry.
            this.zza.zza(responseTypeParser);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{54691, 241, 198, 206, 204, 215, 198, 230, 219, 192, 198, 211, 215, 202, 204, 205, 131, 212, 203, 198, 205, 131, 208, 198, 205, 199, 202, 205, 196, 131, 208, 215, 194, 209, 215, 131, 206, 197, 194, 131, 198, 205, 209, 204, 207, 207, 206, 198, 205, 215, 131, 209, 198, 208, 211, 204, 205, 208, 198, 141}), e, new Object[0]);
        }
    }

    @Override // com.google.android.gms.internal.firebase_auth_api.zzaen
    public final void zza(zzaig signUpResponse) {
        try {
            // The last callback follows the same contract: it forwards once, and a RemoteException
            // is logged instead of thrown.
            this.zza.zza(signUpResponse);
        } catch (RemoteException e) {
            this.zzb.e(decrypt_string.decrypt(new int[]{9221, 87, 96, 104, 106, 113, 96, 64, 125, 102, 96, 117, 113, 108, 106, 107, 37, 114, 109, 96, 107, 37, 118, 96, 107, 97, 108, 107, 98, 37, 117, 100, 118, 118, 114, 106, 119, 97, 37, 119, 96, 118, 96, 113, 37, 119, 96, 118, 117, 106, 107, 118, 96, 43}), e, new Object[0]);
        }
    }
}
