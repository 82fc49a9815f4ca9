package com.bytedance.sdk.openadsdk.res;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Builds the live video page's content view in code, for either orientation. */
public class ViewFactory {
    public static ViewGroup createLandscape(Activity activity) {
        return create(activity);
    }

    public static ViewGroup createPortrait(Activity activity) {
        return create(activity);
    }

    private static ViewGroup create(Activity activity) {
        FrameLayout page = new FrameLayout(activity);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }
}
