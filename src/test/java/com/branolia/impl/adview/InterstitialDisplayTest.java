package com.branolia.impl.adview;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Display: an app-open ad shows an HTML ad in the ad dialog over the resumed activity; the display
 * listener hears it was displayed, and hidden once the dialog is dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialDisplayTest {

    @Test
    public void htmlAdIsShownInDialogAndReportedDisplayedThenHidden() throws Exception {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo(new JSONObject().put("ad_id", 7).put("html", "<html><body>ad</body></html>"), new JSONObject(), sdk);
        final AtomicReference<AppLovinAd> displayed = new AtomicReference<>();
        final AtomicReference<AppLovinAd> hidden = new AtomicReference<>();

        AppLovinAppOpenAd appOpenAd = new AppLovinAppOpenAd();
        appOpenAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd a) {
                displayed.set(a);
            }

            @Override
            public void adHidden(AppLovinAd a) {
                hidden.set(a);
            }
        });
        appOpenAd.show(ad);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog);
        assertTrue(dialog.isShowing());
        assertSame(ad, ((AdDialog) dialog).getAd());
        assertSame(activity, sdk.getCurrentActivity());
        assertSame(ad, displayed.get());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ad, hidden.get());
    }
}
