package com.qq.e.comm.plugin.fs.floating;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.adinfo.AdData;

/**
 * A floating layout the user can drag around its parent with one finger; it is set up for the ad
 * it floats for.
 */
public class DraggableLayout extends FrameLayout {
    private AdData adData;
    private float lastX;
    private float lastY;

    public DraggableLayout(Context context) {
        super(context);
    }

    public void initView(AdData adData) {
        this.adData = adData;
    }

    public AdData getAdData() {
        return adData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
