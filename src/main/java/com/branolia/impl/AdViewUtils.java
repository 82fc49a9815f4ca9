/*
 * Stateless static helpers that ad views use while reading layout XML and checking the window they
 * sit in. Each method works alone on its arguments, with no shared state or call order. The
 * attribute readers return null or false instead of throwing when the attribute set is missing.
 */
package com.branolia.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.sdk.AppLovinAdSize;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

/**
 *
 * Helpers for ad views and their XML attributes.
 *
 */
public abstract class AdViewUtils
{

    public static MaxAdFormat getAdFormat(Context context)
    {
        // A device the SDK reports as a tablet or a TV gets the leader format; anything else gets
        // the banner format.
        return ((!AppLovinSdkUtils.isTablet(context)) && (!AppLovinSdkUtils.isTv(context))) ? MaxAdFormat.BANNER : MaxAdFormat.LEADER;
    }

    public static AppLovinAdSize parseAdSize(AttributeSet attrs)
    {
        if (attrs == null) {
            return null;
        }

        // Reads one attribute under a fixed namespace and name; a value that fails the string
        // check gives null and is never parsed.
        String size = attrs.getAttributeValue(decrypt_string.decrypt(new int[]{21345, 9, 21, 21, 17, 91, 78, 78, 80, 83, 86, 79, 81, 79, 81, 79, 80, 78, 18, 2, 9, 4, 12, 0, 18, 79, 0, 17, 17, 81, 81, 13, 14, 23, 8, 15, 79, 2, 14, 12, 78, 0, 15, 5, 19, 14, 8, 5, 78, 80, 79, 81}), decrypt_string.decrypt(new int[]{6739, 32, 58, 41, 54}));
        return StringUtils.isValidString(size) ? AppLovinAdSize.fromString(size) : null;
    }

    public static String getAttributeString(Context context, AttributeSet attrs, String namespace, String attrName)
    {
        if ((context == null) || (attrs == null) || (namespace == null) || (attrName == null)) {
            return null;
        }

        // A default of 0 means the attribute is not a resource reference, so the raw text is
        // returned; any other id is looked up as a string resource.
        int attrResId = attrs.getAttributeResourceValue(namespace, attrName, 0);
        return attrResId == 0 ? attrs.getAttributeValue(namespace, attrName) : context.getResources().getString(attrResId);
    }

    public static void removeViewsExcept(ViewGroup parent, View viewToKeep)
    {
        if (parent == null) {
            return;
        }

        int index = parent.indexOfChild(viewToKeep);

        // A child that is not in the group clears the group entirely.
        if (index == -1) {
            parent.removeAllViews();
        } else {
            // After the children before the kept view are removed, it sits at index 0, so every
            // child from index 1 on goes; e.g. A,B,C,D keeping C removes A,B, then D.
            parent.removeViews(0, index);

            parent.removeViews(1, parent.getChildCount() - 1);
        }
    }

    public static boolean isOverlayWindow(View view)
    {
        // Only a root view with window layout params has a window type to check; any other view
        // counts as not overlaid.
        if ((view == null) || (view.getRootView() == null) || (!(view.getRootView().getLayoutParams() instanceof WindowManager.LayoutParams))) {
            return false;
        }

        int layoutParamType = ((WindowManager.LayoutParams) view.getRootView().getLayoutParams()).type;
        // The window type is matched against a fixed set of values; the last one counts only on
        // Android O or later.
        return (layoutParamType == 2002) || (layoutParamType == 2007) || (layoutParamType == 2003) || (layoutParamType == 2010) || (layoutParamType == 2006) || ((DisplayUtils.isAndroidOOrLater()) && (layoutParamType == 2038));
    }

    public static boolean getBooleanAttribute(AttributeSet attrs)
    {
        // Gives false for null attrs and also for an absent attribute, because false is the
        // default passed in.
        return (attrs != null) && (attrs.getAttributeBooleanValue(decrypt_string.decrypt(new int[]{39396, 140, 144, 144, 148, 222, 203, 203, 213, 214, 211, 202, 212, 202, 212, 202, 213, 203, 151, 135, 140, 129, 137, 133, 151, 202, 133, 148, 148, 212, 212, 136, 139, 146, 141, 138, 202, 135, 139, 137, 203, 133, 138, 128, 150, 139, 141, 128, 203, 213, 202, 212}), decrypt_string.decrypt(new int[]{5511, 235, 232, 230, 227, 198, 227, 200, 233, 196, 245, 226, 230, 243, 226}), false));
    }

}
