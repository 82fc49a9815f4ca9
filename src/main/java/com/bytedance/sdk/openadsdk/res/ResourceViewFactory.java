package com.bytedance.sdk.openadsdk.res;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Builds the reward pages' dialog layouts in code: the default body, the alternate body (wider,
 * roomier, for the subtitle variant), the content area of a strategy dialog and the dialog
 * background.
 */
public class ResourceViewFactory {

    public static ViewGroup createDefaultLayout(Activity activity) {
        return createBody(activity, 20);
    }

    public static ViewGroup createAlternateLayout(Activity activity) {
        return createBody(activity, 28);
    }

    /** The area a reward dialog shows its own content in (no background of its own). */
    public static ViewGroup createDialogView(Activity activity) {
        ViewGroup view = createBody(activity, 16);
        view.setBackground(null);
        return view;
    }

    /** White with rounded corners. */
    public static Drawable getDialogBackground(Activity activity) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(activity, 8));
        return drawable;
    }

    private static ViewGroup createBody(Activity activity, int paddingDp) {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(dp(activity, paddingDp));
        body.setPadding(padding, padding, padding, padding);
        body.setBackground(getDialogBackground(activity));
        return body;
    }

    private static float dp(Activity activity, float value) {
        return value * activity.getResources().getDisplayMetrics().density;
    }
}
