package com.vivo.ad.appinfo;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The app-info area of an ad that takes clicks itself; overlap checks leave it out.
 */
public class ClickableView extends FrameLayout {

    public ClickableView(Context context) {
        super(context);
    }
}
