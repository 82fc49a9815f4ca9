package com.google.firebase.auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import com.common.decrypt_string;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.ShadowGmsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGmsLogger.class, instrumentedPackages = "com.google.android.gms.common.internal.Preconditions")
public class GenericIdpActivityTest {

    /** A sign-in start builds the provider's page address and opens it in the browser. */
    @Test
    public void signInStart_opensTheSignInPageInTheBrowser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApiKey("test-api-key").setApplicationId("1:1234:android:abcd").setProjectId("test-project").build());
        // The device gives the app's package a signing certificate, whose hash goes into the page address.
        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        // A browser answers the page's view action.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "test.browser";
        browser.activityInfo.name = "test.browser.Browser";
        Shadows.shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(decrypt_string.decrypt(new int[]{5777, 240, 255, 245, 227, 254, 248, 245, 191, 248, 255, 229, 244, 255, 229, 191, 240, 242, 229, 248, 254, 255, 191, 199, 216, 212, 198})), browser);
        // The action and the extra key are the texts the app's hidden-string stand-in gives for the code's arrays.
        Intent start = new Intent(decrypt_string.decrypt(new int[]{23992, 219, 215, 213, 150, 223, 215, 215, 223, 212, 221, 150, 222, 209, 202, 221, 218, 217, 203, 221, 150, 217, 205, 136, 136, 204, 208, 150, 209, 214, 204, 221, 202, 214, 217, 212, 150, 246, 247, 246, 255, 245, 235, 251, 247, 234, 253, 231, 235, 241, 255, 246, 231, 241, 246}));
        start.setClass(context, GenericIdpActivity.class);
        start.putExtra(decrypt_string.decrypt(new int[]{35032, 187, 183, 181, 246, 191, 183, 183, 191, 180, 189, 246, 190, 177, 170, 189, 186, 185, 171, 189, 246, 185, 173, 232, 232, 172, 176, 246, 147, 157, 129, 135, 158, 145, 138, 157, 154, 153, 139, 157, 135, 153, 136, 136, 135, 150, 153, 149, 157}), app.getName());
        start.putExtra(decrypt_string.decrypt(new int[]{58781, 254, 242, 240, 179, 250, 242, 242, 250, 241, 248, 179, 251, 244, 239, 248, 255, 252, 238, 248, 179, 252, 232, 173, 173, 233, 245, 179, 214, 216, 196, 194, 219, 212, 207, 216, 223, 220, 206, 216, 194, 220, 205, 205, 194, 211, 220, 208, 216}), app.getName());
        ActivityController<GenericIdpActivity> controller = Robolectric.buildActivity(GenericIdpActivity.class, start).setup();
        for (int i = 0; i < 100 && Shadows.shadowOf(controller.get()).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        Intent opened = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull("no sign-in page opened", opened);
        assertNotNull(opened.getData());
        assertEquals(context.getPackageName(), opened.getStringExtra(decrypt_string.decrypt(new int[]{34806, 149, 153, 155, 216, 151, 152, 146, 132, 153, 159, 146, 216, 148, 132, 153, 129, 133, 147, 132, 216, 151, 134, 134, 154, 159, 149, 151, 130, 159, 153, 152, 169, 159, 146})));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
