package com.ae.i.k.kswrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.kwad.sdk.api.KsExitInstallListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KsLoadManagerWrapperTest {

    /** The Kuaishou SDK's loader as a host links it: answers a reward video load with a failure. */
    private static class FailingLoader implements KsLoadManager {
        RewardVideoAdListener given;

        @Override public String getBidRequestToken(KsScene ksScene) { return "token"; }
        @Override public String getBidRequestTokenV2(KsScene ksScene) { return "token2"; }
        @Override public void loadConfigFeedAd(KsScene ksScene, FeedAdListener l) { }
        @Override public void loadDrawAd(KsScene ksScene, DrawAdListener l) { }
        @Override public void loadFeedAd(KsScene ksScene, FeedAdListener l) { }
        @Override public void loadFullScreenVideoAd(KsScene ksScene, FullScreenVideoAdListener l) { }
        @Override public void loadInterstitialAd(KsScene ksScene, InterstitialAdListener l) { }
        @Override public void loadNativeAd(KsScene ksScene, NativeAdListener l) { }
        @Override public void loadNativeAd(String adJson, NativeAdListener l) { }
        @Override public void loadSplashScreenAd(KsScene ksScene, SplashScreenAdListener l) { }
        @Override public boolean showInstallDialog(Activity activity, KsExitInstallListener l) { return false; }

        @Override
        public void loadRewardVideoAd(KsScene ksScene, RewardVideoAdListener listener) {
            given = listener;
            listener.onError(40003, "no fill");
        }
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rewardLoadIsReportedAndTheAnswerReachesTheMediaThroughTheWrapper() throws Exception {
        FailingLoader loader = new FailingLoader();
        final List<String> answers = new ArrayList<>();
        KsLoadManager.RewardVideoAdListener media = new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                answers.add(code + " " + msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                answers.add("loaded");
            }
        };

        new KsLoadManagerWrapper(loader).loadRewardVideoAd(new KsScene(8801L), media);

        assertNotSame(media, loader.given);
        assertEquals(1, answers.size());
        assertEquals("40003 no fill", answers.get(0));
        // The request and the answer are both reported; the report server's address is not known
        // here, so each report takes its error path (logged, dropped).
        long end = System.currentTimeMillis() + 10000;
        while (!(logged("report not sent: ks_ad_request") && logged("report not sent: ks_ad_result"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(logged("report not sent: ks_ad_request"));
        assertTrue(logged("report not sent: ks_ad_result"));
    }
}
