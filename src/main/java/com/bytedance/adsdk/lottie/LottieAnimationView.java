package com.bytedance.adsdk.lottie;

import android.content.Context;
import android.widget.ImageView;

/**
 * The view a Lottie animation plays in. It starts empty, with no animation loaded.
 */
public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context) {
        super(context);
    }
}
