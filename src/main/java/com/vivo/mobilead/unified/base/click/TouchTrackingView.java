/*
 * An AdContainer documented as a touch-tracking ad view, which acts as its own click listener.
 * onTouchEvent records where each gesture is released, and the click that follows reads those
 * saved values to build an AdClickInfo with NativeManager's area and jump. The listener given
 * through setOnADWidgetClickListener receives the result.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;

/**
 * 触屏跟踪AdView
 */
public class TouchTrackingView extends AdContainer implements View.OnClickListener, S1View {

    /**
     * Kept in this class and set only through setOnADWidgetClickListener; while it is null, clicks
     * are built but not delivered.
     */
    private AdWidgetClickListener clickListener;

    /**
     * View-relative release position; both stay 0 until the first ACTION_UP.
     */
    private int touchX = 0, touchY = 0;
    private int touchRawX = 0, touchRawY = 0;

    private String primaryText = decrypt_string.decrypt(new int[]{21201, 224});
    private String secondaryText = decrypt_string.decrypt(new int[]{20673, 243});
    private String extraText = decrypt_string.decrypt(new int[]{13830, 50});

    public TouchTrackingView(Context context) {
        super(context);
        // Registers the view as its own click listener so that onClick below receives taps on this
        // container.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClick = new AdClickInfo();
        try {
            // Raw screen values fill the first pair and view-local values the second.
            adClick = AdClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, ((AdConfig) null).scene)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adClick);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is captured, so the stored point is the release; it is saved before super
        // runs, so the click that super's handling leads to sees it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Delegating afterwards keeps the normal click detection that ends in onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        // Replaces any earlier listener; passing null stops delivery.
        this.clickListener = clickListener;
    }
}
