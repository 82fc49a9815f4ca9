package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The view of a native express ad, which the media adds to its layout.
 */
public class VivoNativeExpressView extends FrameLayout {

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    /** Takes the ad out of the media's layout. */
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
    }
}
