package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Viewability: an ad view on screen is reported viewable once, after its next draw and the
 * check delay; a hidden ad view is never reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewVisibilityTrackerTest {

    /** The tracker holds its listener weakly: the test keeps it reachable. */
    private ViewVisibilityTracker.VisibilityListener listener;

    private int trackAndCountImpressions(int visibility) {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View adView = new View(activity);
        root.addView(adView, new FrameLayout.LayoutParams(300, 250));
        activity.setContentView(root);
        adView.setVisibility(visibility);
        shadowOf(Looper.getMainLooper()).idle();

        final AtomicInteger impressions = new AtomicInteger();
        listener = impressions::incrementAndGet;
        ViewVisibilityTracker tracker = new ViewVisibilityTracker(root, sdk, listener);
        tracker.startTracking(1, 50f, 50f, 0L, adView);
        root.getViewTreeObserver().dispatchOnPreDraw();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        tracker.stopTracking();
        return impressions.get();
    }

    @Test
    public void visibleAdViewIsReportedOnce() {
        assertEquals(1, trackAndCountImpressions(View.VISIBLE));
    }

    @Test
    public void hiddenAdViewIsNotReported() {
        assertEquals(0, trackAndCountImpressions(View.INVISIBLE));
    }

    @Test
    public void viewTimeRestartsAfterTheAdViewWasHidden() {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View adView = new View(activity);
        root.addView(adView, new FrameLayout.LayoutParams(300, 250));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        final AtomicInteger impressions = new AtomicInteger();
        listener = impressions::incrementAndGet;
        ViewVisibilityTracker tracker = new ViewVisibilityTracker(root, sdk, listener);
        // 3 s of viewing are needed; the view is seen once, hidden for 4 s, then shown again.
        tracker.startTracking(1, 50f, 50f, 3000L, adView);
        root.getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        adView.setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        adView.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, impressions.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tracker.stopTracking();
        assertEquals(1, impressions.get());
    }
}
