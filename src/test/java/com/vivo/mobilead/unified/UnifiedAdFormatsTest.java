package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.nativeview.VivoNativeAd;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.UnifiedAdView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each built-in format, fed the ad the server would send (the request's success callback): its
 * view is built, shown, clicked and closed, and the reward video's reward is given once it played
 * to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedAdFormatsTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<AdData> oneAd() {
        AdData ad = new AdData();
        ad.setAdId("ad-1");
        ad.setDescription("an ad");
        return Collections.singletonList(ad);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UnifiedAdView adViewIn(View root) {
        if (root instanceof UnifiedAdView) {
            return (UnifiedAdView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                UnifiedAdView found = adViewIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerIsShownClickedAndClosed() {
        final View[] ready = new View[1];
        UnifiedVivoBannerAdPlugin banner = new UnifiedVivoBannerAdPlugin(activity, new AdParams.Builder("banner-pos").build(),
                new UnifiedVivoBannerAdListener() {
                    public void onAdReady(View adView) { ready[0] = adView; events.add("ready"); }
                    public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClose() { events.add("close"); }
                });
        banner.onSuccess(oneAd(), 5000);
        idle();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        host.addView(ready[0]);
        idle();
        ready[0].performClick();
        adViewIn(ready[0]).getCloseView().performClick();
        assertEquals("[ready, show, click, close]", events.toString());
        assertEquals(0, host.getChildCount());
    }

    @Test
    public void rewardVideoGivesRewardAfterPlayingToTheEnd() {
        UnifiedVivoRewardVideoAdPlugin reward = new UnifiedVivoRewardVideoAdPlugin(activity, new AdParams.Builder("reward-pos").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() { events.add("ready"); }
                    public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClose() { events.add("close"); }
                    public void onRewardVerify() { events.add("reward"); }
                });
        reward.onSuccess(oneAd(), 5000);
        idle();
        reward.showAd(activity);
        idle();
        assertEquals("[ready, show]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        idle();
        assertEquals("[ready, show, reward, close]", events.toString());
    }

    @Test
    public void interstitialShowsInADialogUntilClosed() {
        UnifiedVivoInterstitialAdPlugin interstitial = new UnifiedVivoInterstitialAdPlugin(activity, new AdParams.Builder("int-pos").build(),
                new UnifiedVivoInterstitialAdListener() {
                    public void onAdReady() { events.add("ready"); }
                    public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClose() { events.add("close"); }
                });
        interstitial.onSuccess(oneAd(), 5000);
        idle();
        interstitial.showAd();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        UnifiedAdView view = adViewIn(dialog.getWindow().getDecorView());
        view.performClick();
        view.getCloseView().performClick();
        idle();
        assertEquals("[ready, show, click, close]", events.toString());
    }

    @Test
    public void splashEndsWithSkipOrTimeOver() {
        final View[] ready = new View[1];
        UnifiedVivoSplashAdListener listener = new UnifiedVivoSplashAdListener() {
            public void onAdReady(View adView) { ready[0] = adView; events.add("ready"); }
            public void onAdFailed(VivoAdError error) { events.add("failed"); }
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
            public void onAdSkip() { events.add("skip"); }
            public void onAdTimeOver() { events.add("timeover"); }
        };
        UnifiedVivoSplashAdPlugin splash = new UnifiedVivoSplashAdPlugin(activity, listener, new AdParams.Builder("splash-pos").build());
        splash.onSuccess(oneAd(), 5000);
        idle();
        activity.setContentView(ready[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[ready, show, timeover]", events.toString());

        events.clear();
        UnifiedVivoSplashAdPlugin skipped = new UnifiedVivoSplashAdPlugin(activity, listener, new AdParams.Builder("splash-pos").build());
        skipped.onSuccess(oneAd(), 5000);
        idle();
        activity.setContentView(ready[0]);
        idle();
        adViewIn(ready[0]).getCloseView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[ready, show, skip]", events.toString());
    }

    @Test
    public void nativeExpressAndFloatIconAreShownAndClosed() {
        final VivoNativeExpressView[] ready = new VivoNativeExpressView[1];
        UnifiedVivoNativeExpressAdPlugin express = new UnifiedVivoNativeExpressAdPlugin(activity, new AdParams.Builder("express-pos").build(),
                new UnifiedVivoNativeExpressAdListener() {
                    public void onAdReady(VivoNativeExpressView v) { ready[0] = v; events.add("ready"); }
                    public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    public void onAdClick(VivoNativeExpressView v) { events.add("click"); }
                    public void onAdShow(VivoNativeExpressView v) { events.add("show"); }
                    public void onAdClose(VivoNativeExpressView v) { events.add("close"); }
                });
        express.onSuccess(oneAd(), 5000);
        idle();
        activity.setContentView(ready[0]);
        idle();
        adViewIn(ready[0]).getCloseView().performClick();
        assertEquals("[ready, show, close]", events.toString());

        events.clear();
        UnifiedVivoFloatIconAdPlugin icon = new UnifiedVivoFloatIconAdPlugin(activity, new AdParams.Builder("icon-pos").build(),
                new UnifiedVivoFloatIconAdListener() {
                    public void onAdReady() { events.add("ready"); }
                    public void onAdFailed(VivoAdError error) { events.add("failed"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClose() { events.add("close"); }
                });
        icon.onSuccess(oneAd(), 5000);
        idle();
        icon.showAd(activity, 10, 20);
        idle();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        UnifiedAdView iconView = adViewIn(content.getChildAt(content.getChildCount() - 1));
        iconView.performClick();
        iconView.getCloseView().performClick();
        assertEquals("[ready, show, click, close]", events.toString());
    }

    @Test
    public void nativeAdRegistersTheMediasLayoutAndAnEmptyReplyIsNoAd() {
        final List<NativeResponse> loaded = new ArrayList<>();
        NativeAdListener listener = new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) { loaded.addAll(list); events.add("loaded"); }
            public void onNoAD(AdError adError) { events.add("noad " + adError.getErrorCode()); }
            public void onAdShow(NativeResponse r) { events.add("show"); }
            public void onClick(NativeResponse r) { events.add("click"); }
            public void onAdClose() { events.add("close"); }
        };
        VivoNativeAd nativeAd = new VivoNativeAd(activity, new NativeAdParams.Builder("native-pos").build(), listener);
        nativeAd.onSuccess(oneAd(), 5000);
        idle();
        assertEquals(1, loaded.size());
        assertEquals("an ad", loaded.get(0).getDesc());
        VivoNativeAdContainer container = new VivoNativeAdContainer(activity);
        View title = new View(activity);
        container.addView(title);
        loaded.get(0).registerView(container, title);
        activity.setContentView(container);
        idle();
        title.performClick();
        nativeAd.onSuccess(new ArrayList<AdData>(), 5000);
        idle();
        assertEquals("[loaded, show, click, noad 40218]", events.toString());
        assertNotNull(container.getParent());
    }
}
