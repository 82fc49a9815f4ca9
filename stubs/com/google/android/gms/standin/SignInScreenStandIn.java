// Stand-in for the Google Play services sign-in screen (an activity of the Play services host app
// that SignInHubActivity opens for a result). A plain sign-in stand-in: it answers at once with the
// account a test put there (setAccount), or cancelled when there is none.
package com.google.android.gms.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class SignInScreenStandIn extends Activity {
    private static GoogleSignInAccount account;

    public static void setAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (account != null) {
            setResult(RESULT_OK, new Intent().putExtra(SignInHubActivity.EXTRA_ACCOUNT, account));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
