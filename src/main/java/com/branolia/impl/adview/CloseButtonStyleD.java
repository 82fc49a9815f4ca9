/*
 * A close button style that supplies only its scale and style id, leaving drawing to CloseButton,
 * and reports each touch to DetectTouchUtils before normal dispatch.
 */
package com.branolia.impl.adview;

import android.content.Context;
import com.branolia.impl.adview.player.AdPlayerState;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

/**
 * Close button style that scales itself relative to a 30 dp base size.
 */
public final class CloseButtonStyleD extends CloseButton {

    public CloseButtonStyleD(Context context) {
        super(context);
    }

    @Override
    public void setSize(int size) {
        // The pixel size becomes a float scale relative to 30, as in style C; for example, 90
        // gives 3.0 and 40 gives about 1.33.
        setViewScale(size / 30.0f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.viewOnTouch(decrypt_string.decrypt(new int[]{7218, 81, 93, 95, 28, 83, 66, 66, 2, 2, 94, 93, 68, 91, 92}), this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public AdPlayerState getStyle() { return AdPlayerState.STYLE_D; }

    @Override
    protected void onMeasure(int previousWidthMeasureSpec, int previousHeightMeasureSpec) {
        super.onMeasure(previousWidthMeasureSpec, previousHeightMeasureSpec);
    }
}
