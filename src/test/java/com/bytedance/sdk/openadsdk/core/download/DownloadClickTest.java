package com.bytedance.sdk.openadsdk.core.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdDeepLink;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.oe.download.AdDownloadBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The download button of an app ad: the controller the factory makes hands the downloader a click
 * handler, and a click on an ad with a deep link opens the app instead of downloading.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadClickTest {

    /** The key DownloadBridge files its click handler under (hidden text as the stand-in gives it). */
    private static final String CLICK_HANDLER = "723_183_186_178_191_188_180_140_167_188_140_191_178_189_183_186_189_180_140_163_178_180_182_140_176_188_189_165_182_161_167";

    @Test
    public void clickOnAppAdWithDeepLinkOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel();
        ad.setDefaultTag("7031");
        ad.setRawJson("{}");
        ad.setMediaInfo(new MediaInfo());
        AdDeepLink deepLink = new AdDeepLink();
        deepLink.setUrl("game://open?from=ad");
        ad.setDeepLink(deepLink);

        BaseVideoController controller = RewardControllerFactory.create(app, ad, "feed");
        AdActionHandler click = (AdActionHandler) controller.getExtras().get(CLICK_HANDLER);
        assertTrue(click.handle(new HashMap<String, Object>()));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("game://open?from=ad", opened.getDataString());
    }

    /** The download model carries the ad's whole id, even one past a double's exact range. */
    @Test
    public void downloadModelKeepsTheWholeAdId() {
        AdModel ad = new AdModel();
        ad.setDefaultTag("1234567890123456789");
        ad.setRawJson("{}");
        assertEquals(1234567890123456789L, AdDownloadBuilder.createDownloadModelFromAd("feed", ad, null).build().getId());
    }
}
