/*
 * Decides when a tracked view has been on screen enough, and for long enough, to count as an
 * impression, then notifies a VisibilityListener once. startTracking saves the thresholds and
 * hooks a pre-draw listener on a content root's ViewTreeObserver. The first pre-draw posts
 * impressionCheck to a main-thread Handler and unhooks itself. Each check measures visibility with
 * isViewable, keeps timing in checkImpression, and then either reposts itself after
 * impressionDelayMs or stops tracking and calls the listener. Views, the observer and the listener
 * are held by WeakReference, so a view that has been collected simply ends tracking.
 */
package com.branolia.impl;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

public class ViewVisibilityTracker
{
    /**
     * A single listener instance, so the same object that was added can later be removed from
     * whichever observer is live.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener;
    private final Logger2 logger;
    private final Object lock = new Object();
    /**
     * Wait between visibility checks, read once from SDK settings at construction.
     */
    private final long impressionDelayMs;
    /**
     * Bound to the main looper, so checks read views on the UI thread whichever thread starts
     * tracking.
     */
    private final Handler handler;
    private final WeakReference rootViewRef;
    private final Runnable impressionCheck;
    /**
     * Reused buffer that getGlobalVisibleRect fills on every check.
     */
    private final Rect visibleRect = new Rect();
    private int minAreaDp;
    private float minVisiblePercent;
    private float minVisibleRectPercent;
    private long minViewTimeMs;
    private WeakReference observerRef;
    private WeakReference trackedViewRef;
    /**
     * Uptime when the view first passed isViewable in the current streak; Long.MIN_VALUE means
     * there is no streak.
     */
    private long firstVisibleTime;

    /**
     * The view passed here is the root: its content root gets the observer first, its parent
     * decides viewability, and stopTracking unhooks from it; the listener is held only weakly.
     */
    public ViewVisibilityTracker(final View view, final SdkCore sdkCore, final VisibilityListener visibilityListener)
    {
        observerRef = new WeakReference(null);
        trackedViewRef = new WeakReference(null);
        firstVisibleTime = Long.MIN_VALUE;
        logger = sdkCore.getLogger();
        impressionDelayMs = (Long)sdkCore.getSetting(SettingKeys.VISIBILITY_CHECK_DELAY_MS);
        handler = new Handler(Looper.getMainLooper());
        rootViewRef = new WeakReference(view);
        final WeakReference weakReference = new WeakReference(visibilityListener);
        impressionCheck = () ->
        {
            final View rootView = (View) rootViewRef.get();
            ViewGroup viewGroup;
            // A root that is not a ViewGroup, or a root or tracked view that has been collected,
            // ends the check without reposting, so tracking lapses with no log.
            if (rootView instanceof ViewGroup)
            {
                viewGroup = (ViewGroup)rootView;
            }
            else
            {
                viewGroup = null;
            }
            final View trackedView = (View)trackedViewRef.get();
            if (viewGroup != null && trackedView != null)
            {
                if (checkImpression(viewGroup, trackedView))
                {
                    if (Logger2.isDebugEnabled())
                    {
                        logger.logDebugMessage(decrypt_string.decrypt(new int[]{ 61137, 135, 184, 162, 184, 179, 184, 189, 184, 165, 168, 133, 163, 176, 178, 186, 180, 163 }), decrypt_string.decrypt(new int[]{ 2194, 196, 251, 247, 229, 178, 255, 247, 230, 178, 228, 251, 225, 251, 240, 251, 254, 251, 230, 235, 178, 224, 247, 227, 231, 251, 224, 247, 255, 247, 252, 230, 225, 188, 178, 222, 253, 245, 245, 251, 252, 245, 178, 228, 251, 225, 251, 240, 251, 254, 251, 230, 235, 178, 251, 255, 226, 224, 247, 225, 225, 251, 253, 252, 188, 188 }));
                    }
                    // Tracking stops before the callback, which clears the tracked view, so the
                    // listener fires once per startTracking and a queued check finds nothing to
                    // do.
                    stopTracking();
                    final VisibilityListener listener = (VisibilityListener)weakReference.get();
                    if (listener != null)
                    {
                        listener.onLogVisibilityImpression();
                    }
                }
                else
                {
                    // Not yet an impression, so check again after impressionDelayMs; checks go on
                    // until success, a lost view, or stopTracking.
                    scheduleCheck();
                }
            }
        };
        // Fires on the next draw after tracking starts. Removing itself at once makes it one-shot,
        // and returning true lets the draw go ahead.
        preDrawListener = (ViewTreeObserver.OnPreDrawListener)(() ->
        {
            scheduleCheck();
            removeObserver(view);
            return true;
        });
    }

    /**
     * Each call queues impressionCheck once more on the main Handler after impressionDelayMs.
     */
    private void scheduleCheck()
    {
        handler.postDelayed(impressionCheck, impressionDelayMs);
    }

    // The view counts as seen once it has stayed viewable for at least minViewTimeMs
    private boolean checkImpression(final View rootView, final View trackedView)
    {
        // Any failed check resets the streak, so viewability must hold at every sample. For
        // example, with minViewTimeMs 1000 and a 200 ms delay, about six passing checks in a row
        // are needed; with minViewTimeMs 0 the first passing check succeeds.
        if (isViewable(rootView, trackedView))
        {
            if (firstVisibleTime == Long.MIN_VALUE)
            {
                firstVisibleTime = SystemClock.uptimeMillis();
            }
            if (SystemClock.uptimeMillis() - firstVisibleTime >= minViewTimeMs)
            {
                return true;
            }
        }
        else
        {
            firstVisibleTime = Long.MIN_VALUE;
        }
        return false;
    }

    private void removeObserver(final View view)
    {
        // Prefers the observer saved by addObserver. Once that observer is dead, the view's
        // current observer is asked instead, so the listener still gets removed.
        final ViewTreeObserver viewTreeObserver = (ViewTreeObserver)observerRef.get();
        if (viewTreeObserver != null && viewTreeObserver.isAlive())
        {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener);
        }
        else
        {
            final String tag = decrypt_string.decrypt(new int[]{ 13743, 249, 198, 220, 198, 205, 198, 195, 198, 219, 214, 251, 221, 206, 204, 196, 202, 221 });
            if (view != null)
            {
                final ViewTreeObserver viewTreeObserver2 = view.getViewTreeObserver();
                if (viewTreeObserver2.isAlive())
                {
                    viewTreeObserver2.removeOnPreDrawListener(preDrawListener);
                }
                else if (Logger2.isDebugEnabled())
                {
                    final Logger2 logger = this.logger;
                    final String message = decrypt_string.decrypt(new int[]{ 32196, 135, 171, 177, 168, 160, 228, 170, 171, 176, 228, 182, 161, 169, 171, 178, 161, 228, 171, 170, 228, 180, 182, 161, 233, 160, 182, 165, 179, 228, 168, 173, 183, 176, 161, 170, 161, 182, 234, 228, 146, 173, 161, 179, 228, 176, 182, 161, 161, 228, 171, 166, 183, 161, 182, 178, 161, 182, 228, 173, 183, 228, 170, 171, 176, 228, 165, 168, 173, 178, 161, 234 });
                    logger.logDebugMessage(tag, message);
                }
            }
            else if (Logger2.isDebugEnabled())
            {
                final Logger2 logger = this.logger;
                final String message = decrypt_string.decrypt(new int[]{ 45765, 134, 170, 176, 169, 161, 229, 171, 170, 177, 229, 183, 160, 168, 170, 179, 160, 229, 170, 171, 229, 181, 183, 160, 232, 161, 183, 164, 178, 229, 169, 172, 182, 177, 160, 171, 160, 183, 235, 229, 151, 170, 170, 177, 229, 179, 172, 160, 178, 229, 172, 182, 229, 171, 176, 169, 169, 235 });
                logger.logDebugMessage(tag, message);
            }
        }
        // Cleared in every case, so a later call can only fall back to the view's own observer.
        observerRef.clear();
    }

    private boolean isViewable(final View rootView, final View trackedView)
    {
        // Viewable requires the tracked view to be VISIBLE (0), the root to have a parent, and a
        // nonzero width and height.
        if (trackedView != null && trackedView.getVisibility() == 0 && rootView.getParent() != null && trackedView.getWidth() > 0 && trackedView.getHeight() > 0)
        {
            // getGlobalVisibleRect fills visibleRect with the on-screen part and returns false
            // when no part of the view shows.
            if (!trackedView.getGlobalVisibleRect(visibleRect))
            {
                return false;
            }
            // Visible area in dp, from converting each side separately; it must reach minAreaDp.
            final long visibleAreaDp = AppLovinSdkUtils.pxToDp(trackedView.getContext(), visibleRect.width()) * AppLovinSdkUtils.pxToDp(trackedView.getContext(), visibleRect.height());
            if (visibleAreaDp < minAreaDp)
            {
                return false;
            }
            // Visible share of the view's dp area, as a percent; for example, a 200x100 dp view
            // showing 200x50 gives 50, which fails a minVisiblePercent of 60.
            if ((float) visibleAreaDp / (long) (AppLovinSdkUtils.pxToDp(trackedView.getContext(), trackedView.getWidth()) * AppLovinSdkUtils.pxToDp(trackedView.getContext(), trackedView.getHeight())) * 100.0f < minVisiblePercent)
            {
                return false;
            }
            // The same share measured in raw pixels, checked against its own threshold,
            // minVisibleRectPercent.
            if ((float) (long) (visibleRect.width() * visibleRect.height()) / (long) (trackedView.getWidth() * trackedView.getHeight()) * 100.0f < minVisibleRectPercent)
            {
                return false;
            }
            return true;
        }
        return false;
    }

    private void addObserver(final View view)
    {
        View contentRoot;
        // The content root of the constructor's view is tried first, then that of the view being
        // tracked.
        final View rootContent = contentRoot = ViewUtils.getContentRoot((View)rootViewRef.get());
        if (rootContent == null)
        {
            contentRoot = ViewUtils.getContentRoot(view);
        }
        final String tag = decrypt_string.decrypt(new int[]{ 24658, 4, 59, 33, 59, 48, 59, 62, 59, 38, 43, 6, 32, 51, 49, 57, 55, 32 });
        if (contentRoot == null)
        {
            if (Logger2.isDebugEnabled())
            {
                this.logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{ 6799, 218, 225, 238, 237, 227, 234, 175, 251, 224, 175, 252, 234, 251, 175, 249, 230, 234, 248, 175, 251, 253, 234, 234, 175, 224, 237, 252, 234, 253, 249, 234, 253, 175, 235, 250, 234, 175, 251, 224, 175, 225, 224, 175, 253, 224, 224, 251, 175, 249, 230, 234, 248, 161 }));
            }
            return;
        }
        final ViewTreeObserver viewTreeObserver = contentRoot.getViewTreeObserver();
        // A dead observer cannot take listeners, so tracking does not start and no check is ever
        // scheduled.
        if (!viewTreeObserver.isAlive())
        {
            if (Logger2.isDebugEnabled())
            {
                this.logger.logWarningMessage(tag, decrypt_string.decrypt(new int[]{ 61625, 236, 215, 216, 219, 213, 220, 153, 205, 214, 153, 202, 220, 205, 153, 207, 208, 220, 206, 153, 205, 203, 220, 220, 153, 214, 219, 202, 220, 203, 207, 220, 203, 153, 202, 208, 215, 218, 220, 153, 205, 209, 220, 153, 207, 208, 220, 206, 153, 205, 203, 220, 220, 153, 214, 219, 202, 220, 203, 207, 220, 203, 153, 208, 202, 153, 215, 214, 205, 153, 216, 213, 208, 207, 220, 151 }));
            }
            return;
        }
        // Saved weakly so removeObserver can later unhook from this exact observer.
        observerRef = new WeakReference(viewTreeObserver);
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }

    public void startTracking(final int minAreaDp, final float minVisiblePercent, final float minVisibleRectPercent, final long minViewTimeMs, final View view)
    {
        // The lock serializes start and stop; stopTracking takes the same monitor again, which
        // Java's reentrant locks allow.
        synchronized (lock)
        {
            if (Logger2.isDebugEnabled())
            {
                this.logger.logDebugMessage(decrypt_string.decrypt(new int[]{ 59429, 115, 76, 86, 76, 71, 76, 73, 76, 81, 92, 113, 87, 68, 70, 78, 64, 87 }), decrypt_string.decrypt(new int[]{ 10784, 116, 82, 65, 67, 75, 73, 78, 71, 0, 86, 73, 83, 73, 66, 73, 76, 73, 84, 89, 0, 70, 79, 82, 0 }) + view);
            }
            // Earlier tracking is torn down first, so a restart drops queued checks, the old
            // observer hook and the visible streak.
            this.stopTracking();
            this.trackedViewRef = new WeakReference(view);
            this.minAreaDp = minAreaDp;
            this.minVisiblePercent = minVisiblePercent;
            this.minVisibleRectPercent = minVisibleRectPercent;
            this.minViewTimeMs = minViewTimeMs;
            this.addObserver((View)this.trackedViewRef.get());
        }
    }

    public void trackAd(final AdViewabilitySettings adViewabilitySettings)
    {
        View v;
        if (adViewabilitySettings instanceof AdViewSettings)
        {
            v = adViewabilitySettings.getAdView();
        }
        else
        {
            // Settings that are neither AdViewSettings nor AdWithViews are ignored, and tracking
            // does not start.
            if (!(adViewabilitySettings instanceof AdWithViews))
            {
                return;
            }
            v = ((AdWithViews)adViewabilitySettings).getTrackedView();
        }
        // The four settings values go, in this order, to minAreaDp, minVisiblePercent,
        // minVisibleRectPercent and minViewTimeMs.
        this.startTracking(adViewabilitySettings.getMinViewableTimeMs(), adViewabilitySettings.getMinViewableFraction(), adViewabilitySettings.getMinVisibleFractionAlt(), adViewabilitySettings.getMinViewableDurationMs(), v);
    }

    public void stopTracking()
    {
        synchronized (lock)
        {
            // Drops the handler's messages with what code 0, unhooks the pre-draw listener through
            // the root view, resets the streak and forgets the tracked view. A check that still
            // runs then finds no tracked view and does not repost.
            handler.removeMessages(0);
            removeObserver((View)this.rootViewRef.get());
            this.firstVisibleTime = Long.MIN_VALUE;
            this.trackedViewRef.clear();
        }
    }

    /**
     * Receives the single impression callback; the tracker holds it only weakly, so its owner must
     * keep it alive.
     */
    public interface VisibilityListener
    {
        void onLogVisibilityImpression();
    }
}
