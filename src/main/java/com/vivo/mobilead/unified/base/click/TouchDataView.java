/*
 * TouchLayout subclass that watches touches for a vertical slide. onTouchEvent keeps the y of each
 * down; on up, SlideUtil.onSlideUp decides from that pair and the ad data supplied by setData
 * whether to consume the event. The three constructors chain to the three-argument one.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.gesture.SlideUtil;
import com.vivo.mobilead.widget.TouchLayout;

public class TouchDataView extends TouchLayout implements S1View {
    private String TAG;
    private String subTag;
    private String extraTag;
    /**
     * Stays 0 until the first ACTION_DOWN, so an up without a prior down is measured from y 0.
     */
    private float touchStartY;
    private AdData adData;

    public TouchDataView(Context context) {
        this(context, (AttributeSet)null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only plain down and up are inspected. Other actions go to super.
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a completed slide consumes the up event
                if (this.adData != null) {
                    float upY = event.getY();
                    // Example: a down at y 500 then an up at y 200 passes 200 and 500. A true
                    // result returns here and skips super.
                    if (SlideUtil.onSlideUp(this.getContext(), this.adData, upY, this.touchStartY)) {
                        return true;
                    }
                }
        }

        return super.onTouchEvent(event);
    }
    public void setData(AdData adData) {
        this.adData = adData;
    }

    public TouchDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = decrypt_string.decrypt(new int[]{44323, 18});
        this.subTag = decrypt_string.decrypt(new int[]{10111, 77});
        this.extraTag = decrypt_string.decrypt(new int[]{54543, 59});
    }
}
