/*
 * Static helpers that read interaction settings from view tags and props. getTagType turns a props
 * category into a small code, with 0 meaning none. isTagSet tests a flag tag for 1. isTagEmpty and
 * isSwipeThreshold read the same Pair tag holding a direction code and a distance threshold. The
 * first reports that no usable threshold is set; the second tests whether a down-to-up finger
 * movement covers the threshold in the required direction. Every failure path returns false or 0
 * instead of throwing.
 */
package com.bytedance.sdk.component.adexpress.dynamic.viewtag;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicProps;
import com.bytedance.sdk.component.utils.Logger2;

/**
 * 控件tag的工具类
 */
public class ViewTagUtils {

    public static int getTagType(DynamicProps props) {

        // Null props, an empty field, a non-matching context or an unknown category all give 0.
        // Otherwise the categories are checked in order for codes 2, 3 and 1.
        if (props == null) {
            return 0;
        }

        String category = props.getCategory();
        String context = props.getContextType();

        if (TextUtils.isEmpty(context) || TextUtils.isEmpty(category)) {
            return 0;
        }

        if (!context.equals(com.common.decrypt_string.decrypt(new int[]{8136, 171, 186, 173, 169, 188, 161, 190, 173}))) {
            return 0;
        }
        if (category.equals(com.common.decrypt_string.decrypt(new int[]{40649, 186, 161, 168, 162, 172}))) {
            return 2;
        }
        if (category.equals(com.common.decrypt_string.decrypt(new int[]{25691, 47, 44, 50, 40, 47}))) {
            return 3;
        }

        if (category.equals(com.common.decrypt_string.decrypt(new int[]{33132, 31, 0, 5, 8, 9}))) {
            return 1;
        }

        return 0;
    }

    public static boolean isTagSet(View view) {

        if (view == null) {
            return false;
        }
        try {
            Object gTag = view.getTag(2097610708);
            if (gTag == null) {
                return false;
            }
            // A tag of another type fails this cast; the exception is caught and the method
            // returns false.
            int gT = (int) gTag;
            if (gT == 1) {
                return true;
            }

        } catch (Exception ignored) {

        }
        return false;
    }

    public static boolean isTagEmpty(View view) {
        if (view == null) {
            return false;
        }
        try {
            // If the tag holds something other than the expected pair, the cast or later reads
            // throw; the exception is logged and false is returned.
            Pair<String, Long> pair = (Pair<String, Long>) view.getTag(2097610707);
            if (pair == null) {
                return false;
            }
            // Both parts are evaluated so that a malformed threshold is always logged.
            boolean typeMatches = TextUtils.isEmpty(pair.first)
                    || TextUtils.equals(com.common.decrypt_string.decrypt(new int[]{12114, 98}), pair.first);
            boolean noThreshold = pair.second <= 0;
            // Returns true only when the direction is empty or equals the constant and the
            // threshold is zero or less. For example, an empty direction with 0 gives true, but
            // with 50 gives false.
            return typeMatches && noThreshold;
        } catch (Exception e) {
            String message = e.getMessage();
            Logger2.log(com.common.decrypt_string.decrypt(new int[]{23075, 103, 90, 77, 66, 78, 74, 64, 106, 77, 87, 70, 81, 66, 64, 87, 107, 70, 79, 83, 70, 81}), message);
        }
        return false;
    }

    public static boolean isSwipeThreshold(View view, float downx, float downy, float upx, float upy) {
        if (view == null) {
            return false;
        }
        try {
            Pair<String, Long> pair = (Pair<String, Long>) view.getTag(2097610707);
            if (pair == null) {
                return false;
            }
            // An empty direction or a threshold of zero or less never counts as a swipe.
            if (TextUtils.isEmpty(pair.first)) {
                return false;
            }
            if (pair.second <= 0) {
                return false;
            }
            if (pair.first.equals(com.common.decrypt_string.decrypt(new int[]{47334, 214}))) {
                // This code uses straight-line distance: down at (0,0) and up at (30,40) give 50,
                // which meets a threshold of 50.
                return (float)Math.sqrt(Math.pow(downx - upx, 2) + Math.pow(downy - upy, 2)) >= pair.second;
            } else if (pair.first.equals(com.common.decrypt_string.decrypt(new int[]{10685, 140}))) {
                // Screen y grows downward, so a negative difference means the finger moved down.
                // Down at 100 and up at 250 give -150, which passes a threshold of 100.
                float y = downy - upy;
                if (y < 0 && Math.abs(y) >= pair.second) {
                    return true;
                }
            } else if (pair.first.equals(com.common.decrypt_string.decrypt(new int[]{28663, 197}))) {
                // A positive x difference means the finger moved left by at least the threshold.
                float x = downx - upx;
                if (x > 0 && Math.abs(x) >= pair.second) {
                    return true;
                }
            } else if (pair.first.equals(com.common.decrypt_string.decrypt(new int[]{43044, 23}))) {
                // A negative x difference means the finger moved right by at least the threshold.
                float x = downx - upx;
                if (x < 0 && Math.abs(x) >= pair.second) {
                    return true;
                }
            } else if (pair.first.equals(com.common.decrypt_string.decrypt(new int[]{58299, 143}))) {
                // A positive y difference means the finger moved up by at least the threshold.
                float y = downy - upy;
                if (y > 0 && Math.abs(y) >= pair.second) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        // Reached for unknown direction codes, movements that fall short, and any caught
        // exception.
        return false;
    }

}
