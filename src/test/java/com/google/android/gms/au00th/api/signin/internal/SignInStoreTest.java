package com.google.android.gms.au00th.api.signin.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.au00th.api.signin.GoogleSignInAccount;
import com.google.android.gms.au00th.api.signin.GoogleSignInOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The signed-in account kept on the device: zbn saves it through Storage, signing out forgets it,
 * and the revocation service only takes calls from the Play services app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInStoreTest {

    @Test
    public void savedAccountIsStoredAndSigningOutForgetsIt() {
        Application app = RuntimeEnvironment.getApplication();
        GoogleSignInAccount account = new GoogleSignInAccount(3, "id-1", "id-token", "user@example.test", "User", null, Arrays.asList("email"));

        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);

        GoogleSignInAccount stored = Storage.getInstance(app).getSavedDefaultGoogleSignInAccount();
        assertNotNull(stored);
        assertArrayEquals(marshall(account), marshall(stored));
        assertNotNull(Storage.getInstance(app).getSavedDefaultGoogleSignInOptions());

        // What GoogleSignInClient.signOut does on the device before it tells the service.
        zbn.zbc(app).zbd();

        assertNull(zbn.zbc(app).zba());
        assertNull(Storage.getInstance(app).getSavedDefaultGoogleSignInAccount());
    }

    /** The sign-in screen runs the sign-in loader and, once it is done, finishes with its result. */
    @Test
    public void signInScreenFinishesWhenItsLoaderIsDone() throws Exception {
        SignInHubActivity screen = Robolectric.buildActivity(SignInHubActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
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
