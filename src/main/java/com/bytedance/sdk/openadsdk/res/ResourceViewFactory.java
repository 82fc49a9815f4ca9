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

    // ---- the video pages' content views (component.reward.control) ----

    /** Card page, landscape, template style 3: the card beside the video. */
    public static ViewGroup createLandscapeStyle3View(Activity activity) {
        return createPage(activity, LinearLayout.HORIZONTAL, 12);
    }

    /** Card page, landscape, template style 33: the roomier card beside the video. */
    public static ViewGroup createLandscapeStyle33View(Activity activity) {
        return createPage(activity, LinearLayout.HORIZONTAL, 20);
    }

    public static ViewGroup createLandscapeDefaultView(Activity activity) {
        return createPage(activity, LinearLayout.HORIZONTAL, 0);
    }

    /** Card page, portrait, template style 3: the card under the video. */
    public static ViewGroup createPortraitStyle3View(Activity activity) {
        return createPage(activity, LinearLayout.VERTICAL, 12);
    }

    public static ViewGroup createPortraitStyle33View(Activity activity) {
        return createPage(activity, LinearLayout.VERTICAL, 20);
    }

    public static ViewGroup createPortraitDefaultView(Activity activity) {
        return createPage(activity, LinearLayout.VERTICAL, 0);
    }

    /** The draw page: the pages of videos one under the other. */
    public static ViewGroup createDrawView(Activity activity) {
        return createPage(activity, LinearLayout.VERTICAL, 0);
    }

    /** A full-screen page of the given orientation and padding (dp). */
    private static ViewGroup createPage(Activity activity, int orientation, int paddingDp) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(orientation);
        page.setGravity(Gravity.CENTER);
        int padding = Math.round(dp(activity, paddingDp));
        page.setPadding(padding, padding, padding, padding);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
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
