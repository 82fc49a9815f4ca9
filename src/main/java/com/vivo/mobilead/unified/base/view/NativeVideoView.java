package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The video view of a native ad; overlap checks leave it out.
 */
public class NativeVideoView extends FrameLayout {

    public NativeVideoView(Context context) {
        super(context);
    }
}
