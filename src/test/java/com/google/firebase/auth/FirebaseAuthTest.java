package com.google.firebase.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaeo;
import com.google.android.gms.internal.firebase_auth_api.zzahk;
import com.google.android.gms.internal.firebase_auth_api.zzahw;
import com.google.android.gms.internal.firebase_auth_api.zzajc;
import com.google.android.gms.internal.firebase_auth_api.zzajg;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.internal.zzaf;
import com.google.firebase.auth.internal.zzz;
import com.google.firebase.auth.internal.zzab;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGmsLogger.class, instrumentedPackages = "com.google.android.gms.common.internal.Preconditions")
public class FirebaseAuthTest {
    private FirebaseApp app;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        app = FirebaseApp.getApps(context).isEmpty()
                ? FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                        .setApiKey("test-api-key")
                        .setApplicationId("1:1234:android:abcd")
                        .setProjectId("test-project")
                        .build())
                : FirebaseApp.getInstance();
    }

    private static void await(Task<?> task) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!task.isComplete() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("task did not complete", task.isComplete());
    }

    /** The sign-in request is built and sent; the hidden server host makes it fail. */
    @Test
    public void signInWithEmailAndPassword_hiddenHost_failsWithFirebaseException() throws Exception {
        FirebaseAuth.getInstance(app).signOut();
        Task<AuthResult> task = FirebaseAuth.getInstance(app).signInWithEmailAndPassword("user@example.com", "secret1");
        await(task);
        assertFalse(task.isSuccessful());
        assertTrue(task.getException() instanceof FirebaseException);
        assertNull(FirebaseAuth.getInstance(app).getCurrentUser());
    }

    /** The SMS code is checked with the sign-in server (hidden host here), so it fails. */
    @Test
    public void phoneCredential_smsCodeVerification_failsAtHiddenHost() throws Exception {
        FirebaseAuth.getInstance(app).signOut();
        Task<AuthResult> task = FirebaseAuth.getInstance(app).signInWithCredential(
                PhoneAuthProvider.getCredential("verification-id", "123456"));
        await(task);
        assertFalse(task.isSuccessful());
        assertTrue(task.getException() instanceof FirebaseException);
    }

    /** Sending the verification SMS fails at the hidden host; the callbacks are told. */
    @Test
    public void verifyPhoneNumber_hiddenHost_reportsVerificationFailed() throws Exception {
        final FirebaseException[] failure = new FirebaseException[1];
        PhoneAuthProvider.getInstance(FirebaseAuth.getInstance(app)).verifyPhoneNumber("+15555550100", 30, TimeUnit.SECONDS, null,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException exception) {
                        failure[0] = exception;
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        while (failure[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(failure[0]);
    }

    /** A sign-in reply becomes tokens, and the account becomes an AuthResult's user. */
    @Test
    public void signInReply_becomesAuthResultWithUser() throws Exception {
        zzajg reply = new zzajg().zza("{\"idToken\":\"id-1\",\"refreshToken\":\"refresh-1\",\"expiresIn\":3600,\"isNewUser\":true}");
        zzahw tokens = new zzahw(reply.zzc(), reply.zzb(), reply.zza(), "Bearer");
        zzaf user = new zzaf(app, Collections.singletonList(
                new zzab("uid-1", "firebase", "Ann", null, "user@example.com", null, true)));
        user.zza(tokens);

        AuthResult result = new zzz(user);

        assertEquals("uid-1", result.getUser().getUid());
        assertEquals("id-1", result.getUser().zze());
        assertEquals("refresh-1", result.getUser().zzc().zzd());
        assertTrue(result.getUser().zzc().zzg());
    }

    /** A wrong-password status becomes the invalid-credentials exception. */
    @Test
    public void wrongPasswordStatus_becomesInvalidCredentials() {
        FirebaseException e = zzaeo.zza(new Status(17009));
        assertTrue(e instanceof FirebaseAuthInvalidCredentialsException);
        assertEquals("ERROR_WRONG_PASSWORD", ((FirebaseAuthException) e).getErrorCode());
    }

    /** A signed-in user is kept with its tokens (refresh scheduled); signing out clears it. */
    @Test
    public void signedInUser_isKeptAndSignOutClearsIt() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance(app);
        zzaf user = new zzaf(app, Collections.singletonList(
                new zzab("uid-2", "firebase", null, null, "two@example.com", null, false)));
        zzahw tokens = new zzahw("refresh-2", "id-2", 3600L, "Bearer");

        auth.zza(user, tokens);

        assertSame(user, auth.getCurrentUser());
        Task<GetTokenResult> token = auth.getAccessToken(false);
        await(token);
        assertEquals("id-2", token.getResult().getToken());

        auth.signOut();

        assertNull(auth.getCurrentUser());
        Task<GetTokenResult> noUser = auth.getAccessToken(false);
        await(noUser);
        assertFalse(noUser.isSuccessful());
    }

    /** A token refresh asks the token endpoint for the refresh-token grant by its protocol name. */
    @Test
    public void tokenRefreshRequest_sendsRefreshTokenGrant() throws Exception {
        // The body's grant key is hidden: the string stand-in's text for it.
        JSONObject body = new JSONObject(new zzahk("refresh-1").zza());
        assertEquals("refresh_token", body.getString("17657_158_139_152_151_141_173_128_137_156"));
    }

    /** A Twitter sign-in request carries the token secret as well as the token. */
    @Test
    public void twitterSignInRequest_carriesTokenSecret() throws Exception {
        zzajc request = TwitterAuthCredential.zza(new TwitterAuthCredential("tw-token", "tw-secret-42"), null);
        assertTrue(request.zza().contains("tw-secret-42"));
    }

    /** A user written to a parcel reads back with its flags, second factors and passkeys. */
    @Test
    public void userParcel_keepsFlagsFactorsAndPasskeys() {
        zzaf user = new zzaf(app, Collections.singletonList(
                new zzab("uid-3", "firebase", null, null, null, null, false)));
        user.zzb();
        user.zza(true);
        user.zzc(Collections.<MultiFactorInfo>singletonList(new PhoneMultiFactorInfo("f-1", "phone", 5L, "+15550001")));
        user.zzb(Collections.singletonList(new zzao("key", "cred-1")));
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        zzaf copy = zzaf.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertFalse(copy.isAnonymous());
        assertTrue(copy.zzi());
        assertEquals("+15550001", ((PhoneMultiFactorInfo) copy.zzk().get(0)).getPhoneNumber());
        assertEquals(1, copy.zzf().size());
    }
}
