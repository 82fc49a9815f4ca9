/*
 * Builds a full-screen ad layer from four views: a white backdrop, a web content view, an info tag
 * bar at the top-left and a text button at the top-right. The constructor creates all four views
 * once. attachViews then adds whichever ones are missing to a caller's RelativeLayout, and
 * detachViews takes them out again. Loading, callbacks, pause/resume and teardown go to the web
 * view, and reportEvent supplies the tag bar's image and links.
 */
package com.vivo.mobilead.unified.base.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.privacy.AdInfoBar;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.WebCallback;
import com.vivo.mobilead.util.DensityUtils;

public class AdOverlay {

    private AdWebView contentView;
    private TextView closeButton;
    private AdInfoBar tagView;
    private View backgroundView;
    /**
     * Label for the top-right button, taken from decrypt_string.decrypt when the object is built
     * and applied once in initViews.
     */
    private String buttonText = decrypt_string.decrypt(new int[]{212 , 86439 , 103737});

    public AdOverlay(Context context) {
        initViews(context);
    }

    /**
     * Only creates the views and their layout params; nothing is attached here. The params are
     * RelativeLayout params, so their alignment rules take effect only inside the RelativeLayout
     * given to attachViews.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(bgParams);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentView = new AdWebView(context);
        contentView.setLayoutParams(contentParams);

        closeButton = new TextView(context);
        // Rounded rectangle with a 1px stroke. The tag bar below reuses the same fill and stroke
        // colors, with a 3dp corner radius instead of 12.67dp.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{7964 , 63 , 36 , 44 , 47 , 47 , 47 , 47 , 47 , 47})));
        gradientDrawable.setStroke(1, Color.parseColor(decrypt_string.decrypt(new int[]{14186 , 73 , 82 , 90 , 44 , 44 , 44 , 44 , 44 , 44})));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        closeButton.setText(buttonText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{39662 , 205 , 168 , 168 , 168 , 168 , 168 , 168})));
        closeButton.setBackground(gradientDrawable);

        // The button is 54.67dp by 25.33dp and is pinned to the parent's top-right corner by the
        // two rules below.
        int buttonWidth = DensityUtils.dp2px(context, 54.67f);
        int buttonHeight = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Orientation is read only at construction: the right margin is 20dp in portrait and
        // 24.66dp otherwise. It is not recomputed if the orientation changes while the overlay
        // exists.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            buttonLP.rightMargin = DensityUtils.dp2px(context, 20f);
        } else {
            buttonLP.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        buttonLP.topMargin = DensityUtils.dip2px(context, 19.33f);
        closeButton.setLayoutParams(buttonLP);

        tagView = new AdInfoBar(context);
        GradientDrawable tagBg = new GradientDrawable();
        tagBg.setShape(GradientDrawable.RECTANGLE);
        tagBg.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{7964 , 63 , 36 , 44 , 47 , 47 , 47 , 47 , 47 , 47})));
        tagBg.setStroke(1, Color.parseColor(decrypt_string.decrypt(new int[]{14186 , 73 , 82 , 90 , 44 , 44 , 44 , 44 , 44 , 44})));
        tagBg.setCornerRadius(DensityUtils.dp2px(context, 3));
        tagView.setTagBackground(tagBg);
        // text size 10, white text
        tagView.setTextStyle(10, Color.WHITE);

        // The tag bar wraps its content at the top-left, 20dp in and 25dp down, which places it
        // slightly lower than the button's 19.33dp top margin.
        RelativeLayout.LayoutParams tagLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLP.leftMargin = DensityUtils.dip2px(context, 20f);
        tagLP.topMargin = DensityUtils.dip2px(context, 25f);
        tagView.setLayoutParams(tagLP);
    }

    /**
     * Checks only whether the web view is a direct child of the given layout; a null layout gives
     * false.
     */
    public boolean isContentAttached(RelativeLayout parentView) {
        if (parentView == null) {
            return false;
        }

        if (contentView != null && parentView.indexOfChild(contentView) >= 0) {
            return true;
        }
        return false;
    }

    public void pauseContent() {
        if (contentView != null) {
            contentView.pauseRefresh();
        }
    }

    public void resumeContent() {
        if (contentView != null) {
            contentView.resumeRefresh();
        }
    }

    /**
     * Turns on the smart H5 flag first, then passes every ad parameter unchanged to the web view's
     * bindAd.
     */
    public void loadAd(AdData adData, String reqId, BackUrlInfo backUrlInfo, int type, int from) {
        contentView.setSmartH5(true);
        contentView.bindAd(adData, reqId, backUrlInfo, type, from);
    }

    public void setFrom(int from) {
        if (contentView != null) {
            contentView.setFrom(from);
        }
    }

    /**
     * Each view is added only when it is absent, so repeated calls never duplicate children.
     * Because addView appends, a first attach stacks the backdrop at the bottom, then the content,
     * then the tag, with the button on top. The preload flag reset and preload script run only
     * when the web view is newly added. With showClose false, any button already present is
     * removed.
     */
    public void attachViews(RelativeLayout rlContainer, boolean showClose) {
        if (rlContainer == null) {
            return;
        }
        if (rlContainer.indexOfChild(backgroundView) < 0) {
            rlContainer.addView(backgroundView);
        }
        if (rlContainer.indexOfChild(contentView) < 0) {
            rlContainer.addView(contentView);
            contentView.setPreloadFlag(0);
            contentView.loadPreloadScript();
        }
        if (rlContainer.indexOfChild(tagView) < 0) {
            rlContainer.addView(tagView);
        }
        if (showClose) {
            if (rlContainer.indexOfChild(closeButton) < 0) {
                rlContainer.addView(closeButton);
            }
        } else {
            if (rlContainer.indexOfChild(closeButton) >= 0) {
                rlContainer.removeView(closeButton);
            }
        }
    }

    /**
     * Removes all four views from the container. This does not release the web view; destroy does
     * that separately.
     */
    public void detachViews(RelativeLayout container) {
        if (container == null) {
            return;
        }
        container.removeView(backgroundView);
        container.removeView(contentView);
        container.removeView(tagView);
        container.removeView(closeButton);
    }

    public void setWebCallback(WebCallback callback) {
        contentView.setWebCallback(callback);
    }

    /**
     * Loads the bitmap stored under tag from the FileCache singleton and hands it to the tag bar
     * along with the report URL, the deep link code and a fixed false flag.
     */
    public void reportEvent(String tag, String reportUrl, String deepLinkCode) {
        if (tagView != null) {
            tagView.setData(FileCache.getInstance().loadBitmap(tag), reportUrl, deepLinkCode, false);
        }
    }

    public void setCloseClickListener(View.OnClickListener clickListener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Releases only the web view; the views stay in their container until detachViews is called.
     */
    public void destroy() {
        if (contentView != null) {
            contentView.destroy();
        }
    }
}
