package com.vivo.mobilead.smallcard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.bridge.ExposureCallback;
import com.vivo.mobilead.unified.base.card.AdBaseView;
import com.vivo.mobilead.unified.base.card.CardAdView;

/**
 * The small-card ad view: a card ad (CardAdView) whose clicks go to the item click listener, whose
 * close goes to the close listener and whose first appearance on screen is its exposure.
 */
public class SmallCardAdView extends FrameLayout {
    private VivoNativeSmallCardListener smallCardListener;
    private ExposureCallback exposureListener;
    private SmallCardRenderCallback renderCallback;
    private View.OnClickListener closeClickListener;
    private AdWidgetClickListener itemClickListener;
    private CardAdView cardView;
    private boolean exposed;

    public SmallCardAdView(Context context) {
        super(context);
    }

    public void setVivoNativeSmallCardListener(VivoNativeSmallCardListener listener) {
        this.smallCardListener = listener;
    }

    public void setExposureListener(ExposureCallback exposureListener) {
        this.exposureListener = exposureListener;
    }

    void setSmallCardRenderCallback(SmallCardRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setOnADWidgetItemClickListener(AdWidgetClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CardAdView getCardView() {
        return cardView;
    }

    /**
     * Builds the card for the ad; the render callback hears whether it could be built. A close
     * removes the card and tells the media.
     */
    public void render(AdData adData, AdParams adParams) {
        boolean rendered = false;
        try {
            if (adData != null) {
                removeAllViews();
                cardView = new CardAdView(getContext());
                cardView.setActionListener(new AdBaseView.ActionListener() {
                    @Override
                    public void onAdClick(View view, AdData ad, AdClickInfo clickInfo) {
                        if (itemClickListener != null) {
                            itemClickListener.onWidgetClick(view, clickInfo);
                        }
                    }

                    @Override
                    public void onWidgetClick(View view, AdData ad, AdClickInfo clickInfo) {
                        if (itemClickListener != null) {
                            itemClickListener.onWidgetClick(view, clickInfo);
                        }
                    }

                    @Override
                    public void onClose() {
                        if (closeClickListener != null) {
                            closeClickListener.onClick(SmallCardAdView.this);
                        }
                        removeAllViews();
                        if (smallCardListener != null) {
                            smallCardListener.onAdClose();
                        }
                    }
                });
                cardView.bindData(adData, 1);
                addView(cardView, new LayoutParams(cardView.getDefaultWidth(), cardView.getDefaultHeight()));
                rendered = true;
            }
        } catch (RuntimeException e) {
            rendered = false;
        }
        if (renderCallback != null) {
            renderCallback.onRenderResult(rendered);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && cardView != null && exposureListener != null) {
            exposed = true;
            exposureListener.onExposure();
        }
    }
}
