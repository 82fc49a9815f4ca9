/*
 * Measures how a view is presented on screen by walking up its parents for as long as they are
 * ViewGroups. It combines scale, alpha, visibility and size along that chain and finds later-drawn
 * siblings at each level that overlap the view, reporting them as rects or JSON. It also formats
 * bounds and scales as strings. Most measures return -1 or null for a null or non-visible view or
 * on an exception, some after logging through VOpenLog. A separate check compares an ad's fallback
 * flag with a click's limit.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.vivo.ad.appinfo.ClickableView;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdData;
import com.vivo.ad.privacy.VideoView2;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.smallcard.AdWidgetView;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {
    /**
     * Returns false only when both arguments and the config are present, the limit is not -1, the
     * config has no countdown, and the flag has reached the limit. Example: flag 3 with limit 3
     * gives false; limit -1 always gives true.
     */
    public static boolean isBelowFallbackLimit(AdData adData, AdClickInfo adClickInfo) {
        if (adData != null && adClickInfo != null && adClickInfo.fallbackLimit != -1) {
            AdConfig adConfig = adData.getAdConfig();
            if (adConfig != null && !adConfig.hasCountdown() && adConfig.getFallbackFlag() >= adClickInfo.fallbackLimit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Multiplies the clamped scaleX of the view and every ViewGroup ancestor, then clamps the
     * product. Example: 0.5 * 2 * 0.5 = 0.5; any zero scale makes the result 0.
     */
    public static double getAccumulatedScaleX(View view) {
        if (view == null) {
            return -1.0d;
        }
        try {
            double scale = clampScale(view.getScaleX());
            // The walk stops at the first parent that is not a ViewGroup, such as the window root.
            while (view.getParent() instanceof ViewGroup) {
                view = (View) view.getParent();
                scale *= clampScale(view.getScaleX());
            }
            return clampScale(scale);
        } catch (Throwable throwable) {
            String message = decrypt_string.decrypt(new int[]{56752, 215, 213, 196, 241, 220, 220, 227, 211, 209, 220, 213, 232, 195, 138, 144}) + throwable.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{57121, 119, 72, 68, 86, 113, 83, 78, 81, 68, 83, 85, 88, 116, 85, 72, 77}), message);
            return -1.0d;
        }
    }

    /**
     * Same walk as the X version, using scaleY.
     */
    public static double getAccumulatedScaleY(View view) {
        if (view == null) {
            return -1.0d;
        }
        try {
            double scale = clampScale(view.getScaleY());
            while (view.getParent() instanceof ViewGroup) {
                view = (View) view.getParent();
                scale *= clampScale(view.getScaleY());
            }
            return clampScale(scale);
        } catch (Throwable throwable) {
            String message = decrypt_string.decrypt(new int[]{29619, 212, 214, 199, 242, 223, 223, 224, 208, 210, 223, 214, 235, 192, 137, 147}) + throwable.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{57760, 246, 201, 197, 215, 240, 210, 207, 208, 197, 210, 212, 217, 245, 212, 201, 204}), message);
            return -1.0d;
        }
    }

    /**
     * The percentage is truncated, so alpha 0.555 gives 55.
     */
    public static int getAlphaPercent(View view) {
        // INVISIBLE and GONE both report -1, like a null view.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        return (int) (view.getAlpha() * 100.0f);
    }

    /**
     * Takes the smallest height along the parent chain. It ignores offsets and clipping, so it is
     * an upper bound on what can show. Example: 300 inside 200 inside 1000 gives 200.
     */
    public static int getMinVisibleHeight(View view) {
        int smaller;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        try {
            int height = view.getHeight();
            while (view.getParent() instanceof ViewGroup) {
                view = (View) view.getParent();
                int parentHeight = view.getHeight();
                if (parentHeight >= height) {
                    smaller = height;
                } else {
                    smaller = parentHeight;
                }
                height = smaller;
            }
            return height;
        } catch (Throwable e) {
            String message = decrypt_string.decrypt(new int[]{31897, 254, 252, 237, 207, 240, 252, 238, 209, 252, 240, 254, 241, 237, 163, 185}) + e.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{21265, 71, 120, 116, 102, 65, 99, 126, 97, 116, 99, 101, 104, 68, 101, 120, 125}), message);
            return -1;
        }
    }

    /**
     * A null view reports View.GONE. Otherwise the first non-VISIBLE value found walking
     * upward from the view is returned.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) {
            return View.GONE;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return view.getVisibility();
        }
        // Only ancestors reached through ViewGroup parents are checked, and the first INVISIBLE or
        // GONE one wins.
        while (view.getParent() instanceof ViewGroup) {
            view = (View) view.getParent();
            if (view.getVisibility() != View.VISIBLE) {
                return view.getVisibility();
            }
        }
        return View.VISIBLE;
    }

    /**
     * Unlike getAlphaPercent, this ignores visibility and uses the lowest alpha on the chain,
     * truncated to a percentage. Example: view 0.8 inside a parent at 0.5 gives 50.
     */
    public static int getEffectiveAlpha(View view) {
        float minAlpha;
        float smaller;
        if (view == null) {
            return -1;
        }
        try {
            float alpha = view.getAlpha();
            while (view.getParent() instanceof ViewGroup) {
                view = (View) view.getParent();
                if (view.getAlpha() < alpha) {
                    smaller = view.getAlpha();
                } else {
                    smaller = alpha;
                }
                alpha = smaller;
            }
            minAlpha = alpha;
        } catch (Exception e) {
            return -1;
        }
        return (int) (minAlpha * 100.0f);
    }

    /** Rects of visible siblings drawn above the view that overlap it, ignoring ad media views. */
    public static List<Rect> getVisibleRects(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            // A view with no on-screen area yields null rather than an empty list.
            if (!view.getGlobalVisibleRect(rect)) {
                return null;
            }
            ArrayList overlappingRects = new ArrayList();
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent.getVisibility() != View.VISIBLE) {
                    return null;
                }
                // Only children after the current one are checked, since by default they are drawn
                // later and therefore on top. An absent view gets the child count, which skips the
                // loop.
                for (int index = indexOfChild(view, parent) + 1; index < parent.getChildCount(); index++) {
                    View child = parent.getChildAt(index);
                    // Ad media and widget views are never counted as covering the view.
                    if (!(child instanceof NativeVideoView) && !(child instanceof VideoView2) && !(child instanceof ClickableView) && !(child instanceof AdWidgetView)) {
                        Rect childRect = new Rect();
                        child.getGlobalVisibleRect(childRect);
                        if (Rect.intersects(rect, childRect)) {
                            overlappingRects.add(childRect);
                        }
                    }
                }
                // Climbing one level means the ancestor's later siblings are compared next; all
                // rects are global, so levels compare directly.
                view = parent;
            }
            return overlappingRects;
        }
        return null;
    }

    /**
     * Both scales pass through clampScale before being joined with fixed text; a null view gets a
     * fixed placeholder.
     */
    public static String getScaleString(View view) {
        if (view == null) {
            return decrypt_string.decrypt(new int[]{30509});
        }
        return decrypt_string.decrypt(new int[]{47463, 28}) + clampScale(view.getScaleX()) + decrypt_string.decrypt(new int[]{54419, 191}) + clampScale(view.getScaleY()) + decrypt_string.decrypt(new int[]{16190, 67});
    }

    /**
     * Like getVisibleRects but with no type exclusions, and each overlapping sibling is emitted as
     * its bounds JSON. Overlapping siblings that are not VISIBLE are dropped because getBoundsJson
     * returns null for them.
     */
    public static JSONArray getOverlappingViews(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // The first call only tests for visible area; the second fills the rect used for
            // comparisons.
            if (!view.getGlobalVisibleRect(new Rect())) {
                return null;
            }
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            JSONArray jsonArray = new JSONArray();
            while (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent.getVisibility() != View.VISIBLE) {
                    return null;
                }
                for (int index = indexOfChild(view, parent) + 1; index < parent.getChildCount(); index++) {
                    View child = parent.getChildAt(index);
                    Rect childRect = new Rect();
                    child.getGlobalVisibleRect(childRect);
                    if (Rect.intersects(rect, childRect)) {
                        JSONObject bounds = getBoundsJson(child);
                        if (bounds != null) {
                            jsonArray.put(bounds);
                        }
                    }
                }
                view = parent;
            }
            return jsonArray;
        }
        return null;
    }

    /** Scale strings of the view and up to seven ancestors. */
    public static String getScaleChain(View view) {
        if (view == null) {
            return decrypt_string.decrypt(new int[]{26640});
        }
        StringBuilder sb = new StringBuilder();
        int level = 0;
        while (true) {
            // Each pass appends one scale string; returning once nextLevel reaches 8 caps the
            // chain at eight entries.
            int nextLevel = level + 1;
            sb.append(getScaleString(view));
            ViewParent parent = view.getParent();
            if (!(parent instanceof ViewGroup) || nextLevel >= 8) {
                return sb.toString();
            }
            view = (ViewGroup) parent;
            level = nextLevel;
            sb.append(decrypt_string.decrypt(new int[]{9268, 24}));
        }
    }

    /**
     * Gives on-screen left, top, right and bottom; right and bottom add the layout width and
     * height, so view scaling is not reflected.
     */
    public static String getBoundsString(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return decrypt_string.decrypt(new int[]{64330});
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        String separator = decrypt_string.decrypt(new int[]{6631, 203});
        return left + separator + top + separator + (view.getWidth() + left) + separator + (view.getHeight() + top);
    }

    /**
     * Same four numbers as getBoundsString, stored under the view's simple class name in a
     * single-entry object; any JSON failure yields null.
     */
    private static JSONObject getBoundsJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        String separator = decrypt_string.decrypt(new int[]{33719, 155});
        StringBuilder sb = new StringBuilder();
        sb.append(left).append(separator);
        sb.append(top).append(separator);
        sb.append(left + width).append(separator);
        sb.append(top + height);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(view.getClass().getSimpleName(), sb.toString());
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Smallest width along the parent chain, mirroring getMinVisibleHeight.
     */
    public static int getMinVisibleWidth(View view) {
        int smaller;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        try {
            int width = view.getWidth();
            while (view.getParent() instanceof ViewGroup) {
                view = (View) view.getParent();
                int parentWidth = view.getWidth();
                if (parentWidth >= width) {
                    smaller = width;
                } else {
                    smaller = parentWidth;
                }
                width = smaller;
            }
            return width;
        } catch (Throwable throwable) {
            String message = decrypt_string.decrypt(new int[]{38340, 163, 161, 176, 146, 173, 161, 179, 147, 173, 160, 176, 172, 254, 228}) + throwable.getMessage();
            VOpenLog.e(decrypt_string.decrypt(new int[]{53495, 161, 158, 146, 128, 167, 133, 152, 135, 146, 133, 131, 142, 162, 131, 158, 155}), message);
            return -1;
        }
    }

    /** Index of the view in the group, or the child count when absent. */
    private static int indexOfChild(View view, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            // Compares by reference, so only this exact view instance matches.
            if (viewGroup.getChildAt(i) == view) {
                return i;
            }
        }
        return viewGroup.getChildCount();
    }

    /**
     * Example: -1 or 0 gives 0, 0.00005 gives 0.0001, 20000 gives 10000, and 1.5 passes through.
     * NaN fails every comparison and is returned unchanged.
     */
    public static double clampScale(double scale) {
        if (scale <= 0.0d) {
            return 0.0d;
        }
        if (scale <= 1.0E-4d) {
            return 1.0E-4d;
        }
        if (scale >= 10000.0d) {
            return 10000.0d;
        }
        return scale;
    }
}
