package com.vivo.mobilead.smallcard;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The small card's widget area; overlap checks leave it out.
 */
public class AdWidgetView extends FrameLayout {

    public AdWidgetView(Context context) {
        super(context);
    }
}
