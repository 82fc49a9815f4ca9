package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The small card's widget area; overlap checks leave it out. One at most sits over an activity's
 * content and holds the view shown over the activity (a card's light component).
 */
public class AdWidgetView extends FrameLayout {

    public AdWidgetView(Context context) {
        super(context);
    }

    /** The widget area over the activity's content, or null when there is none. */
    public static AdWidgetView getInstance(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        View root = window.getDecorView().findViewById(android.R.id.content);
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) root;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdWidgetView) {
                return (AdWidgetView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the area is on screen with a view in it. */
    public boolean isShowing() {
        return getParent() != null && getChildCount() > 0;
    }

    public void attachView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void detachView(View view) {
        if (view != null) {
            removeView(view);
        }
    }

    /** Empties the area and takes it off the activity. */
    public void release() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
