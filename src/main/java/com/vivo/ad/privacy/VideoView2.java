package com.vivo.ad.privacy;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The box an ad's video plays in; overlap checks leave it out.
 */
public class VideoView2 extends FrameLayout {

    public VideoView2(Context context) {
        super(context);
    }
}
