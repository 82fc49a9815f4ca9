package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * How much of a view is on screen.
 */
public class ViewUtils {

    /**
     * The part of the view's area that is visible, 0 to 1; 0 when it is not shown or has no size.
     */
    public static float getVisibleRatio(View view) {
        if (view == null || !view.isShown()) {
            return 0f;
        }
        long area = (long) view.getWidth() * view.getHeight();
        Rect rect = new Rect();
        if (area <= 0 || !view.getGlobalVisibleRect(rect)) {
            return 0f;
        }
        return (float) ((long) rect.width() * rect.height()) / area;
    }

    /** When each view was first seen exposed (elapsed realtime). */
    private static final Map<View, Long> exposedSince = new WeakHashMap<View, Long>();

    /** Whether at least percent % of the view is on screen. */
    public static boolean isExposed(Context context, View view, int percent, boolean requireShown) {
        if (view == null || (requireShown && !view.isShown())) {
            return false;
        }
        return getVisibleRatio(view) * 100 >= percent;
    }

    /** Whether the view is visible enough (first) and its visible ratio (second). */
    public static Pair<Boolean, Float> checkVisible(View view, int percent, int unused) {
        float ratio = getVisibleRatio(view);
        return new Pair<Boolean, Float>(ratio * 100 >= percent, ratio);
    }

    /**
     * Whether the view has not yet been on screen for durationMillis (first) and how long it has
     * been (second). Time counts from the first call that sees the view shown; hiding resets it.
     */
    public static Pair<Boolean, Long> checkExposure(View view, int durationMillis) {
        long now = SystemClock.elapsedRealtime();
        synchronized (exposedSince) {
            if (view == null || !view.isShown()) {
                exposedSince.remove(view);
                return new Pair<Boolean, Long>(true, 0L);
            }
            Long since = exposedSince.get(view);
            if (since == null) {
                since = now;
                exposedSince.put(view, since);
            }
            long shown = now - since;
            return new Pair<Boolean, Long>(shown < durationMillis, shown);
        }
    }

    /** The view, or else its first descendant, that shows at least percent % of itself. */
    public static View findVisibleView(Context context, View view, int percent) {
        if (view == null) {
            return null;
        }
        if (getVisibleRatio(view) * 100 >= percent) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findVisibleView(context, group.getChildAt(i), percent);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
