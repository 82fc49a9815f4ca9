/*
 * Places an AdInfoCardView beside or below the layer's content. In the right-side layout the card
 * is pinned right with a width of 70% of screen height; in the bottom layout it is pinned to the
 * bottom with a height of 70% of screen width. In each case the content view is placed left of or
 * above the card. Each path creates the card, adds it, binds the ad and moves the close view, then
 * after 100 ms adds the action view and reports the display. Button taps and background taps each
 * go through their own listener to the shared click callback, with different type codes.
 */
package com.vivo.mobilead.unified.base.floatlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class FloatCardView extends FloatLayerBase {



    public FloatCardView(Context context) {
        super(context);
    }

    /**
     * Sets the scene before bindAd reads it, and sets the id that lets the content layout be
     * placed relative to the card.
     */
    private void createCard() {
        this.cardView = new AdInfoCardView(this.context);
        this.cardView.setScene(this.landscape ? 3 : 1);
        this.cardView.setId(CARD_VIEW_ID);
        this.cardView.setDialogListener(this.dialogListener);
        this.cardView.setBtnClick(this.innerClickListener);
        this.cardView.setBgClick(this.outerClickListener);
    }

    /**
     * Button taps: type 3 in the alternate reward mode and 0 otherwise, with the click offsets
     * zeroed before forwarding. Nothing is sent when the callback, ad or click info is missing.
     */
    final AdWidgetClickListener innerClickListener = new AdWidgetClickListener() {
        public void onWidgetClick(View view, AdClickInfo adClickInfo) {
            if (clickCallback != null && adData != null && adClickInfo != null) {
                int type = 0;
                if (useAltReward) {
                    type = 3;
                }

                adClickInfo.setOffsetY(0).setOffsetX(0);

                clickCallback.onAdClick(view, adClickInfo, type);
            }
        }
    };

    /**
     * Background taps count only while closeClickable is true, and they are forwarded as an area
     * click with code 4.
     */
    final AdWidgetClickListener outerClickListener = new AdWidgetClickListener() {
        public void onWidgetClick(View view, AdClickInfo adClickInfo) {
            if (closeClickable && clickCallback != null && adData != null && adClickInfo != null) {
                clickCallback.onAreaClick(view, adClickInfo, 4);
            }
        }
    };


    private void postCardDisplay() {
        // Runs 100 ms later so the layout exists. The action view gets a fresh id first.
        this.postDelayed(new SafeRunnable() {
            public void safelyRun() {
                FloatCardView.this.prepareLayout();
                FloatCardView.this.actionView = FloatCardView.this.getActionView();
                if (FloatCardView.this.actionView != null) {
                    FloatCardView.this.actionView.setId(BackgroundUtils.generateViewId());
                    // ALIGN_PARENT_BOTTOM is added only when the view already has RelativeLayout
                    // params; other params are left as they are.
                    if (FloatCardView.this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams)FloatCardView.this.actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }

                    FloatCardView.this.contentLayout.addView(FloatCardView.this.actionView);
                }

                // The show report, with source code 3, is sent only when shouldReportShow allows
                // it.
                if (FloatCardView.this.shouldReportShow()) {
                    ReportUtil.reportFloatLayerShow(FloatCardView.this.adData, FloatCardView.this.reportSource, 3);
                }

            }
        }, 100L);
    }

    @Override
    protected void layoutRightPanel() {
        // The width comes from the screen height: a height of 1080 px gives a 756 px card that
        // spans the full height.
        int cardWidth = (int)(DeviceUtil.getScreenHeight() * 0.7F);
        this.createCard();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(this.cardView, params);
        this.cardView.bindAd(this.adData, this.sourceId);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams)this.contentLayout.getLayoutParams();
        // Relies on the id set in createCard; the content takes the space left of the card.
        contentParams.addRule(RelativeLayout.LEFT_OF, this.cardView.getId());
        this.contentLayout.setLayoutParams(contentParams);
        this.closeView.setColors(decrypt_string.decrypt(new int[]{12646,69,83,95,86,86,86,86,86,86}), decrypt_string.decrypt(new int[]{42698,233,249,249,250,250,250,250,250,250}), decrypt_string.decrypt(new int[]{12646,69,83,95,86,86,86,86,86,86}));
        this.closeView.adjustPosition(this.getContext(), DensityUtils.dp2px(this.getContext(), 20.0F));
        this.closeView.bringToFront();
        this.closeView.setRewardCloseBg((Bitmap)null);
        this.postCardDisplay();
    }

    @Override
    protected void layoutBottomPanel() {
        // The height comes from the screen width: a width of 1080 px gives a 756 px card across
        // the bottom.
        int cardHeight = (int)(DeviceUtil.getScreenWidth() * 0.7F);
        this.createCard();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(this.cardView, params);
        this.cardView.bindAd(this.adData, this.sourceId);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams)this.contentLayout.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, this.cardView.getId());
        this.contentLayout.setLayoutParams(contentParams);
        // The close view sits just below the card's top edge, at the card height minus 6.67dp.
        this.closeView.adjustPosition(this.getContext(), cardHeight - DensityUtils.dp2px(this.getContext(), 6.67F));
        this.closeView.bringToFront();
        this.closeView.setRewardCloseBg((Bitmap)null);
        this.postCardDisplay();
    }


    @Override
    protected void refreshDescription() {
        if (this.cardView != null) {
            this.cardView.showDescription();
        }

    }

    @Override
    public void showHighlight() {
        // The default label applies only when displayType is 1.
        if (this.displayType == 1 && this.cardView != null) {
            this.cardView.showDefaultLabel();
        }

    }

    @Override
    protected void hideCardView() {
        super.hideCardView();
        if (this.cardView != null) {
            this.cardView.setVisibility(GONE);
        }

    }

    @Override
    protected void startCardAnimation() {
        // The ad mark is applied only outside the alternate reward mode.
        if (!this.useAltReward) {
            this.cardView.applyAdMark(this.adData);
        }
    }


    /**
     *  白底
     */
    @Override
    public void applyWhiteBackground() {
        super.applyWhiteBackground();
        setBackgroundColor(Color.WHITE);
    }


}
