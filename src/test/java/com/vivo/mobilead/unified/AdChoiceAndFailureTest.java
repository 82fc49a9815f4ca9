package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.ReportInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.player.AdEventListener;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.dispatch.AdFailureNotifier;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.util.AdResponseItem;
import com.vivo.mobilead.util.ShuffledAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The choice among the answers of several ad sources, the delivery of load failures to each
 * format's listener, and the ad video player's failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChoiceAndFailureTest {

    private static ReportInfo source(int id, int priority, float weight) {
        ReportInfo info = new ReportInfo();
        info.id = id;
        info.priority = priority;
        info.weight = weight;
        return info;
    }

    @Test
    public void shuffledLoaderPicksTheBestPriorityAmongValidAnswers() {
        HashMap<Integer, ReportInfo> sources = new HashMap<>();
        sources.put(1, source(1, 1, 1f));
        sources.put(2, source(2, 2, 1f));
        sources.put(3, source(3, 3, 1f));
        HashMap<Integer, String> requests = new HashMap<>();
        requests.put(1, "a");
        requests.put(2, "b");
        requests.put(3, "c");
        ShuffledAdLoader<String> loader = new ShuffledAdLoader<>(sources, requests, "app", "code");
        final List<String> events = new ArrayList<>();
        loader.setListener(new ShuffledAdLoader.ResultCallback() {
            public void onSuccess(AdInfo info) { events.add("result"); }
            public void onError(int errCode, String msg) { events.add("error " + errCode); }
            public void onAdSelected(Integer id) { events.add("selected " + id); }
        });
        // the best source fails, the other two answer: the better of those wins
        loader.onResponse(new AdResponseItem().setAdId(1).setSuccess(false).setErrorCode(40218).setErrorMsg("no ad"));
        loader.onResponse(new AdResponseItem().setAdId(3).setSuccess(true).setPayload("c-ad"));
        loader.onResponse(new AdResponseItem().setAdId(2).setSuccess(true).setPayload("b-ad"));
        assertEquals("[result, selected 2]", events.toString());
    }

    @Test
    public void failuresReachBannerAtOnceAndFloatIconThroughTheMainThread() {
        final List<String> events = new ArrayList<>();
        VivoAdError error = new VivoAdError("no ad", 40218);
        AdFailureNotifier.notifyBannerAdFailed(new UnifiedVivoBannerAdListener() {
            public void onAdReady(View adView) { }
            public void onAdFailed(VivoAdError e) { events.add("banner " + e.getErrorCode()); }
            public void onAdClick() { }
            public void onAdShow() { }
            public void onAdClose() { }
        }, error);
        AdFailureNotifier.notifyFloatIconAdFailed(new UnifiedVivoFloatIconAdListener() {
            public void onAdReady() { }
            public void onAdFailed(VivoAdError e) { events.add("icon " + e.getErrorCode()); }
            public void onAdClick() { }
            public void onAdShow() { }
            public void onAdClose() { }
        }, error);
        assertEquals("[banner 40218]", events.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[banner 40218, icon 40218]", events.toString());

        AdError detailed = new AdError(40218, "no ad", "req", null);
        AdFailureNotifier.fillErrorDetails(detailed, 4013);
        assertEquals(3, detailed.getSubCode());
        assertEquals(40218, detailed.getErrorCode());
    }

    @Test
    public void videoPlayerReportsErrorWhenTheCoverCannotLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView player = new VideoPlayerView(activity);
        final List<String> events = new ArrayList<>();
        player.setMediaCallback(new AdEventListener() {
            public void onVideoPrepared() { events.add("ready"); }
            public void onVideoClick() { }
            public void onVideoInfo(int extra) { }
            public void onVideoProgress(long position, long duration) { }
            public void onVideoError(int extra1, int extra2, String msg) { events.add("error " + extra1); }
            public void onVideoStart() { events.add("start"); }
            public void onVideoResume() { }
            public void onVideoPause() { }
            public void onVideoCompletion() { }
        });
        activity.setContentView(player);
        // an ad without a cover link: the player's default cover link is hidden, so the image
        // loader answers with its error and the player reports it
        player.bindAd(new AdData());
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(events.toString(), events.contains("error 40214"));
    }
}
