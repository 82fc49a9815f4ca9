/*
 * AdLabelView subclass that both reports clicks and detects slides. onClick sends the widget click
 * listener an AdClickInfo of the touch coordinates. onTouchEvent remembers the y of each down and,
 * on the matching up, asks SlideUtil.onSlideUp whether the move counts as a slide for the ad data
 * set through setData.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.privacy.AdLabelView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.gesture.SlideUtil;

public class SlideTouchAdView extends AdLabelView implements S1View {
    private String TAG;
    private String subTag;
    private String extraTag;
    /**
     * Holds the y of the latest ACTION_DOWN, or 0 if none has arrived yet.
     */
    private float touchStartY;
    private AdData adData;

    public SlideTouchAdView(Context context) {
        super(context);
        this.TAG = decrypt_string.decrypt(new int[]{43476, 229});
        this.subTag = decrypt_string.decrypt(new int[]{42456, 234});
        this.extraTag = decrypt_string.decrypt(new int[]{6851, 247});
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((AdConfig) null).adType).applyView(view);

        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, clickInfo);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() keeps pointer-index bits, so only plain ACTION_DOWN and ACTION_UP match.
        // Everything else goes straight to super.
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                // After the break the down event still goes to super, so normal click handling
                // keeps working.
                this.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a completed slide consumes the up event
                float upY = event.getY();
                // Example: a down at y 300 and an up at y 120 pass 120 and 300 to onSlideUp. When
                // it returns true, super never sees the up.
                if (SlideUtil.onSlideUp(this.getContext(), this.adData, upY, this.touchStartY)) {
                    return true;
                }
        }

        return super.onTouchEvent(event);
    }

    public void setData(AdData adData) {
        this.adData = adData;
    }
}
