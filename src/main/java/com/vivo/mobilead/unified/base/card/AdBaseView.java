package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.model.AdClickInfo;

/**
 * Base of the card ad views: keeps the last press (raw clickX/clickY, in-view downX/downY), the
 * card's click view and the action listener its clicks and close go to.
 */
public class AdBaseView extends FrameLayout {

    /** What a card tells its owner: a click on the ad, on one of its widgets, or its close. */
    public interface ActionListener {
        void onAdClick(View view, AdData adData, AdClickInfo clickInfo);

        void onWidgetClick(View view, AdData adData, AdClickInfo clickInfo);

        void onClose();
    }

    protected int clickX;
    protected int clickY;
    protected int downX;
    protected int downY;
    protected View clickView;
    protected ActionListener actionListener;

    public AdBaseView(Context context) {
        this(context, null);
    }

    public AdBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            clickX = (int) event.getRawX();
            clickY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** The card's background view of the current bind (null until one is built). */
    protected View bgView;

    /** Clicks on the card's download button go to the action listener as widget clicks. */
    protected final com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener downloadListener =
            new com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdClickInfo clickInfo) {
                    if (actionListener != null) {
                        actionListener.onWidgetClick(view, registeredAd, clickInfo);
                    }
                }
            };

    private AdData registeredAd;
    private boolean shownReported;

    /**
     * Registers the built card for its ad: the ad's show is reported once, when the card is
     * first attached to a window.
     */
    protected void registerAdView(View view, final AdData adData) {
        this.registeredAd = adData;
        this.shownReported = false;
        if (view == null) {
            return;
        }
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (!shownReported && adData == registeredAd) {
                    shownReported = true;
                    java.util.HashMap<String, String> params = new java.util.HashMap<>();
                    params.put("adId", String.valueOf(adData == null ? null : adData.getAdId()));
                    com.vivo.mobilead.util.ReportUtil.reportEvent("card_show", params);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The ad's description text (AdDataUtil.getDescription). */
    protected String getAdDescription(AdData adData) {
        return com.vivo.mobilead.util.AdDataUtil.getDescription(adData);
    }
}
