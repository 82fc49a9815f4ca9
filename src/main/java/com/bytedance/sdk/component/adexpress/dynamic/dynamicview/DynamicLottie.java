package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;

import org.json.JSONObject;

/**
 * An animation element: plays the render request's lottie animation JSON in a loop.
 */
public class DynamicLottie extends DynamicBaseWidget {
    private final JSONObject lottieConfig;
    private LottieAnimationView animationView;

    public DynamicLottie(Context context, DynamicRootView dynamicRootView, LayoutNode2 layoutNode, JSONObject lottieConfig) {
        super(context, dynamicRootView, layoutNode);
        this.lottieConfig = lottieConfig;
    }

    @Override
    public boolean build() {
        if (lottieConfig == null) {
            return false;
        }
        if (animationView == null) {
            animationView = addContent(new LottieAnimationView(getContext()));
        }
        animationView.setAnimationFromJson(lottieConfig.toString());
        animationView.u(true);
        animationView.u();
        return true;
    }

    public LottieAnimationView getAnimationView() {
        return animationView;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }
}
