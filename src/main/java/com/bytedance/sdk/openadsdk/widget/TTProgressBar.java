package com.bytedance.sdk.openadsdk.widget;

import android.content.Context;
import android.widget.ProgressBar;

/** The SDK's loading spinner. */
public class TTProgressBar extends ProgressBar {
    public TTProgressBar(Context context) {
        super(context);
    }
}
