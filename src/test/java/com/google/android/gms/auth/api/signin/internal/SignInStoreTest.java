package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.standin.SignInScreenStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The signed-in account kept on the device: zbn saves it through Storage, signing out forgets it,
 * the sign-in hub stores what the sign-in screen answers, and the revocation service only takes
 * calls from the Play services app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInStoreTest {

    @Test
    public void savedAccountIsStoredAndSigningOutForgetsIt() {
        Application app = RuntimeEnvironment.getApplication();
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("user@example.test", "com.google"));

        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);

        GoogleSignInAccount stored = Storage.getInstance(app).getSavedDefaultGoogleSignInAccount();
        assertNotNull(stored);
        assertEquals(account.getEmail(), stored.getEmail());
        assertNotNull(Storage.getInstance(app).getSavedDefaultGoogleSignInOptions());

        // What GoogleSignInClient.signOut does on the device before it tells the service.
        zbn.zbc(app).zbd();

        assertNull(zbn.zbc(app).zba());
        assertNull(Storage.getInstance(app).getSavedDefaultGoogleSignInAccount());
    }

    /**
     * The hub opens the Play services sign-in screen; the account it answers with is stored and the
     * hub finishes with it once the sign-in loader is done.
     */
    @Test
    public void signInHubFinishesWithTheSignedInAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("other@example.test", "com.google"));
        SignInScreenStandIn.setAccount(account);
        try {
            SignInHubActivity hub = runHub();
            assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
            assertArrayEquals(marshall(account), marshall(shadowOf(hub).getResultIntent().getParcelableExtra(SignInHubActivity.EXTRA_ACCOUNT)));
            assertArrayEquals(marshall(account), marshall(zbn.zbc(app).zba()));
        } finally {
            SignInScreenStandIn.setAccount(null);
            zbn.zbc(app).zbd();
        }
    }

    @Test
    public void cancelledSignInStoresNothing() throws Exception {
        SignInHubActivity hub = runHub();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
        assertNull(zbn.zbc(RuntimeEnvironment.getApplication()).zba());
    }

    /** Starts the hub, runs the sign-in screen the manifest gives for its intent, and hands its result back. */
    private static SignInHubActivity runHub() throws Exception {
        Intent start = new Intent().putExtra(SignInHubActivity.EXTRA_CONFIG, new SignInConfiguration("com.yd.wcncy.vivo", GoogleSignInOptions.DEFAULT_SIGN_IN));
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, start).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(hub).getNextStartedActivityForResult();
        Intent screenIntent = request.intent;
        ResolveInfo screenInfo = hub.getPackageManager().resolveActivity(new Intent(screenIntent).setComponent(null), 0);
        assertEquals(SignInScreenStandIn.class.getName(), screenInfo.activityInfo.name);
        Activity screen = Robolectric.buildActivity(SignInScreenStandIn.class, screenIntent).setup().get();
        assertTrue(screen.isFinishing());
        hub.onActivityResult(request.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        long deadline = System.currentTimeMillis() + 10000;
        while (!hub.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(hub.isFinishing());
        return hub;
    }

    @Test(expected = SecurityException.class)
    public void revocationServiceRefusesOtherCallers() {
        new zbt(RuntimeEnvironment.getApplication()).zbb();
    }

    private static byte[] marshall(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
