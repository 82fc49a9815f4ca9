/*
 * An image view that passes each dispatched touch event to a touch-detection utility, tagged with
 * a decoded string, before normal dispatch.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public final class zai extends ImageView {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reporting runs first and its result is ignored, so the value returned below comes only
        // from the superclass dispatch.
        DetectTouchUtils.viewOnTouch(decrypt_string.decrypt(new int[]{47741, 30, 18, 16, 83, 26, 18, 18, 26, 17, 24, 83, 28, 77, 77, 25, 14}), this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        throw null;
    }

    @Override // android.view.View
    protected final void onDraw(Canvas canvas) {
        throw null;
    }

    protected zai() {
        super(null);
    }
}
