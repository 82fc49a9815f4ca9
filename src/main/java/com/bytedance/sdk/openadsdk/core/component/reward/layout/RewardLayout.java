package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.widget.TTProgressBar;

/**
 * The views of a video page over its content view: the ad's icon, title / description (bottom), a
 * tip line and a loading spinner. The top bar and the close button are the activity's; their
 * visibility goes through here too.
 */
public class RewardLayout {
    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    protected final boolean landscape;
    protected final FrameLayout root;
    protected final ImageView icon;
    protected final TextView bottom;
    protected final TextView tip;
    protected final TTProgressBar loading;

    public RewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean landscape) {
        this.activity = activity;
        this.adModel = adModel;
        this.landscape = landscape;
        root = new FrameLayout(activity);
        icon = new ImageView(activity);
        root.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        bottom = new TextView(activity);
        String title = adModel.getTitle();
        String description = adModel.getDescription();
        bottom.setText(description != null ? (title != null ? title + "\n" : "") + description : title);
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        tip = new TextView(activity);
        root.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading = new TTProgressBar(activity);
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getView() {
        return root;
    }

    /** Puts the layout into the page's content view (once). */
    public void attach(View container) {
        if (container instanceof ViewGroup && root.getParent() == null) {
            ((ViewGroup) container).addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void initViews(boolean show) {
        setVisible(show);
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentVisible(boolean visible) {
        setVisible(visible);
    }

    public void setLoading(boolean show) {
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIconVisibility(int visibility) {
        icon.setVisibility(visibility);
    }

    public void setTipVisibility(int visibility) {
        tip.setVisibility(visibility);
    }

    public void setBottomVisibility(int visibility) {
        bottom.setVisibility(visibility);
    }

    public void setTopVisibility(int visibility) {
        activity.setSkipVisibility(visibility);
    }

    public void setCloseVisibility(int visibility) {
        View close = activity.findViewById(android.R.id.closeButton);
        if (close != null) {
            close.setVisibility(visibility);
        }
    }

    /** Takes the layout off the page. */
    public void release() {
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
