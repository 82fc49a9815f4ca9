package com.bytedance.sdk.openadsdk.core.component.reward.player;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.state.StateSource;

/**
 * The reward page's player the page picks for texture rendering; the control layout draws every
 * video on a texture here, so it plays as DefaultRewardVideoPlayer does.
 */
public class TextureRewardVideoPlayer extends DefaultRewardVideoPlayer {
    public TextureRewardVideoPlayer(TTBaseVideoActivity activity, FrameLayout container, AdModel material, StateSource listener) {
        super(activity, container, material, listener);
    }
}
