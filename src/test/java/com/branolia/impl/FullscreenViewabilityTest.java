package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.branolia.adview.AppLovinFullscreenActivity;
import com.branolia.impl.adview.CloseButtonLayout;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;
import com.branolia.sdk.AppLovinSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fullscreen display with viewability: the fullscreen activity lays the ad out as its content, it is
 * reported displayed, its close button appears after the ad's delay, and closing it before the viewable time
 * has passed reports the share seen so far hides the ad and finishes the screen. A VAST video ad is
 * played by the video presenter: at the video's end the ad's own close button appears, and closing
 * reports the whole video watched; a video that fails to play has its cached files dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenViewabilityTest {

    @Test
    public void closingBeforeViewableTimeReportsPartialShareAndHides() throws Exception {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        AdInfo ad = new AdInfo(new JSONObject().put("ad_id", 11).put("html", "<html></html>")
                .put("close_button_delay_seconds", 2).put("viewable_percentage", 50)
                .put("video_duration_seconds", 20), new JSONObject(), sdk);
        final AtomicReference<AppLovinAd> displayed = new AtomicReference<>();
        final AtomicReference<AppLovinAd> hidden = new AtomicReference<>();
        final AtomicInteger percent = new AtomicInteger(-1);

        AppLovinFullscreenActivity.show(RuntimeEnvironment.getApplication(), ad, null,
                new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd a) {
                        displayed.set(a);
                    }

                    @Override
                    public void adHidden(AppLovinAd a) {
                        hidden.set(a);
                    }
                },
                new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd a) {
                    }

                    @Override
                    public void videoPlaybackEnded(AppLovinAd a, double percentViewed, boolean fullyWatched) {
                        percent.set((int) percentViewed);
                    }
                });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLovinFullscreenActivity.class.getName(), started.getComponent().getClassName());
        AppLovinFullscreenActivity screen = Robolectric.buildActivity(AppLovinFullscreenActivity.class, started).setup().get();
        assertSame(ad, displayed.get());
        CloseButtonLayout closeButton = findCloseButton(screen.getWindow().getDecorView());
        assertEquals(View.GONE, closeButton.getVisibility());

        // 20 s of video at 50% makes 10 s of viewable time; the close button shows after 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, closeButton.getVisibility());

        closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ad, hidden.get());
        assertTrue(percent.get() >= 0 && percent.get() < 100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void vastVideoIsPlayedThenClosedAfterCompletion() throws Exception {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        VastVideoAd ad = new VastVideoAd(new JSONObject().put("ad_id", 12).put("html", "<html></html>")
                .put("video", "file:///sdcard/ad.mp4"), new JSONObject(), null, sdk);
        ad.setVideoCreative(new VideoCreative(MediaFile2.fromJson(new JSONObject().put("source_uri", "file:///sdcard/ad.mp4"), sdk)));
        final AtomicReference<AppLovinAd> hidden = new AtomicReference<>();
        final AtomicInteger percent = new AtomicInteger(-1);

        AppLovinFullscreenActivity.show(RuntimeEnvironment.getApplication(), ad, null,
                new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd a) {
                    }

                    @Override
                    public void adHidden(AppLovinAd a) {
                        hidden.set(a);
                    }
                },
                new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd a) {
                    }

                    @Override
                    public void videoPlaybackEnded(AppLovinAd a, double percentViewed, boolean fullyWatched) {
                        percent.set((int) percentViewed);
                    }
                });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppLovinFullscreenActivity screen = Robolectric.buildActivity(AppLovinFullscreenActivity.class, started).setup().get();
        VideoView video = (VideoView) find(screen.getWindow().getDecorView(), VideoView.class, false);
        assertEquals("file:///sdcard/ad.mp4", shadowOf(video).getVideoURIString());

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        View adCloseButton = find(screen.getWindow().getDecorView(), CloseButtonLayout.class, true);
        assertEquals(View.VISIBLE, adCloseButton.getVisibility());

        adCloseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ad, hidden.get());
        assertEquals(100, percent.get());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoThatFailsToPlayHasItsCachedFileDropped() throws Exception {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        sdk.getSettingsManager().updateFromJson(new JSONObject().put(SettingKeys.KEY_TRACK_DISPLAY_FAILURE.getKey(), true));
        // The presenter resolves cached files against the SDK's own context.
        java.io.File cached = sdk.getFileManager().getCacheFile("failed.mp4", SdkCore.getAppContext());
        assertTrue(cached.createNewFile());
        VastVideoAd ad = new VastVideoAd(new JSONObject().put("ad_id", 13).put("html", "<html></html>")
                .put("video", "file:///sdcard/failed.mp4"), new JSONObject(), null, sdk);
        ad.setVideoCreative(new VideoCreative(MediaFile2.fromJson(new JSONObject().put("source_uri", "file:///sdcard/failed.mp4"), sdk)));
        ad.addCachedFileUri(android.net.Uri.fromFile(cached));

        AppLovinFullscreenActivity.show(RuntimeEnvironment.getApplication(), ad, null, null, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppLovinFullscreenActivity screen = Robolectric.buildActivity(AppLovinFullscreenActivity.class, started).setup().get();
        VideoView video = (VideoView) find(screen.getWindow().getDecorView(), VideoView.class, false);
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);

        long deadline = System.currentTimeMillis() + 10000;
        while (cached.exists() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the failed video's cached file is removed", !cached.exists());
        assertTrue(screen.isFinishing());
    }

    /** The first (or last) view of the type in the tree. */
    private static View find(View view, Class<?> type, boolean last) {
        View found = type.isInstance(view) ? view : null;
        if (found != null && !last) return found;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), type, last);
                if (child != null) {
                    found = child;
                    if (!last) return found;
                }
            }
        }
        return found;
    }

    private static CloseButtonLayout findCloseButton(View view) {
        if (view instanceof CloseButtonLayout) return (CloseButtonLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CloseButtonLayout found = findCloseButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
