package com.bytedance.sdk.openadsdk.core.playable.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.click.BaseController;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppInfo2;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config2.DeepLinkConfig;
import com.bytedance.sdk.openadsdk.core.interaction.ActionListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A click on an ad through its click chain (core.click.BaseController): the main playable-control
 * step asks the live dispatcher (no plugin: it goes on) and ShowController opens the ad's deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickChainTest {
    @Test
    public void clickOnDeepLinkAdOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        JSONObject section = new JSONObject().put("19655_164_171_168_178_163_152_160_166_170_162_152_178_181_171", "game://open?from=ad");
        ad.setDeepLinkConfig(new DeepLinkConfig(new JSONObject().put("938_201_198_197_223_206_245_205_203_199_207_245_195_196_204_197", section)));
        BaseController chain = new BaseController(app, ad, "feed", 1);
        chain.performClick(new View(app), new ClickInfo());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("game://open?from=ad", opened.getDataString());
    }

    /** A tap on a native ad's view reaches its ActionListener, whose chain opens the ad's deep link. */
    @Test
    public void tapOnNativeAdViewRunsItsActionListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        JSONObject section = new JSONObject().put("19655_164_171_168_178_163_152_160_166_170_162_152_178_181_171", "game://open?from=feed");
        ad.setDeepLinkConfig(new DeepLinkConfig(new JSONObject().put("938_201_198_197_223_206_245_205_203_199_207_245_195_196_204_197", section)));
        View adView = new View(app);
        adView.setOnClickListener(new ActionListener(app, ad, "feed", 1));
        adView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("game://open?from=feed", opened.getDataString());
    }

    /**
     * A playable video ad carrying an app link: ClickHandler holds the click while ActionHandler
     * tries the link and must go on once that is over (it set a listener and never started it).
     */
    @Test
    public void playableVideoClickGoesOnAfterItsAppLinkTry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        JSONObject section = new JSONObject().put("19655_164_171_168_178_163_152_160_166_170_162_152_178_181_171", "game://open?from=video");
        ad.setDeepLinkConfig(new DeepLinkConfig(new JSONObject().put("938_201_198_197_223_206_245_205_203_199_207_245_195_196_204_197", section)));
        ad.setImageMode(5);
        ad.setConfigJson(new JSONObject().put("40869_196_193_250_214_201_202_209_250_209_220_213_192", 1));
        ad.setAppInfo2(new AppInfo2());
        FrameLayout adView = new FrameLayout(app);
        View video = new View(app);
        video.setId(2114387961);
        adView.addView(video);
        adView.setOnClickListener(new ActionListener(app, ad, "feed", 1) {
            @Override
            protected boolean isPlayableAd() {
                return true;
            }
        });
        adView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("game://open?from=video", opened.getDataString());
    }

    /** A tap on a landing-only native ad (no deep link, no action callback) opens the SDK's landing page. */
    @Test
    public void tapOnLandingOnlyAdOpensTheSdksLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        ad.setLandingPage("https://landing.test/feed");
        View adView = new View(app);
        adView.setOnClickListener(new ActionListener(app, ad, "feed", 1));
        adView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TTWebPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://landing.test/feed", opened.getStringExtra(TTWebPageActivity.EXTRA_URL));
    }

    /** A tap on an ad whose reply carries its own app link (AdConfig) opens that link, not the landing page. */
    @Test
    public void tapOnAdWithItsOwnAppLinkOpensTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        ad.setLandingPage("https://landing.test/feed");
        AdConfig appLink = new AdConfig();
        appLink.setHost("game://open?from=config");
        ad.setAdConfig(appLink);
        View adView = new View(app);
        adView.setOnClickListener(new ActionListener(app, ad, "feed", 1));
        adView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("game://open?from=config", opened.getDataString());
    }
}
