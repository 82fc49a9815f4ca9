package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Binder;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.util.UidVerifier;

/**
 * Service-side handler for the zbp calls; both are rejected unless the binder caller's uid belongs
 * to Google Play services.
 */
public final class zbt extends zbo {
    private final Context zba;

    public zbt(Context context) {
        this.zba = context;
    }

    // Throws a SecurityException unless the binder caller is Google Play services.
    private final void zbd() {
        if (!UidVerifier.isGooglePlayServicesUid(this.zba, Binder.getCallingUid())) {
            // Within one transaction this is the same uid the check above used.
            int callingUid = Binder.getCallingUid();
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{22008, 187, 153, 148, 148, 145, 150, 159, 216, 173, 177, 188, 216}));
            sb.append(callingUid);
            sb.append(decrypt_string.decrypt(new int[]{12854, 22, 95, 69, 22, 88, 89, 66, 22, 113, 89, 89, 81, 90, 83, 22, 102, 90, 87, 79, 22, 69, 83, 68, 64, 95, 85, 83, 69, 24}));
            throw new SecurityException(sb.toString());
        }
    }

    @Override
    public final void zbb() {
        // The caller check runs first, so a rejected caller changes no state.
        zbd();
        // Clears both the stored values and the singleton's cached copies.
        zbn.zbc(this.zba).zbd();
    }

    @Override
    public final void zbc() {
        zbd();
        Storage instance = Storage.getInstance(this.zba);
        GoogleSignInAccount savedDefaultGoogleSignInAccount = instance.getSavedDefaultGoogleSignInAccount();
        // Default options are used unless an account is saved, because saved options are only read
        // alongside a saved account.
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        if (savedDefaultGoogleSignInAccount != null) {
            googleSignInOptions = instance.getSavedDefaultGoogleSignInOptions();
        }
        GoogleSignInClient client = GoogleSignIn.getClient(this.zba, googleSignInOptions);
        // Revoke access when an account was saved, otherwise just sign out.
        if (savedDefaultGoogleSignInAccount != null) {
            client.revokeAccess();
        } else {
            client.signOut();
        }
    }
}
