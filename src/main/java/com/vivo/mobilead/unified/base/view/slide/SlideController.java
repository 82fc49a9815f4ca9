package com.vivo.mobilead.unified.base.view.slide;

import android.content.Context;
import android.view.View;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.BaseAd;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.unified.base.view.widget.InteractiveView;
import com.vivo.mobilead.unified.base.virtualview.SlideTouchListener;

/**
 * Drives the interactive video area of a dynamic ad: while active, a tap on the area is passed
 * to the click listener; slides on the end card go through the slide touch listener.
 */
public class SlideController {
    private final Context context;
    private final AdData adData;
    private final InteractiveView mainView;
    private final ViewBase endCard;
    private SlideTouchListener slideTouch;
    private AdWidgetClickListener clickListener;
    private InteractionListener interactionListener;
    private VafContext vafContext;
    private ViewManager viewManager;
    private float scale = 1.0F;
    private BaseAd secondaryAd;
    private boolean active;

    public SlideController(Context context, AdData adData, InteractiveView mainView, ViewBase endCard) {
        this.context = context;
        this.adData = adData;
        this.mainView = mainView;
        this.endCard = endCard;
    }

    public void setSlideTouch(SlideTouchListener slideTouch) {
        this.slideTouch = slideTouch;
    }

    public void setClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public void setScaleAndAd(float scale, BaseAd secondaryAd) {
        this.scale = scale;
        this.secondaryAd = secondaryAd;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        View view = mainView != null ? mainView.getNativeView() : null;
        if (view == null) {
            return;
        }
        if (active) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SlideController.this.active && clickListener != null) {
                        clickListener.onWidgetClick(v, AdClickInfo.create(0, 0, 0, 0, true, 0).setView(v));
                    }
                }
            });
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }
}
