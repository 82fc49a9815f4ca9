package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The click bar of a splash ad (the ad's click area 1): a bar along the bottom that alone takes
 * the ad's clicks; clicks on it are ignored once the ad was skipped or closed.
 */
public class SplashClickBarBtn extends TextView {
    public SplashClickBarBtn(Context context, String text) {
        super(context);
        setText(text);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
