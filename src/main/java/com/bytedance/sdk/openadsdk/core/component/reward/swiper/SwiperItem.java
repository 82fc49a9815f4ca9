package com.bytedance.sdk.openadsdk.core.component.reward.swiper;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

/** One ad of the swiper page; the primary one is the page's own ad. It replays when the page allows it. */
public class SwiperItem extends DrawPageItem {
    private final boolean replay;

    public SwiperItem(TTBaseVideoActivity activity, AdModel adModel, Object videoManager, boolean replay, boolean primary) {
        super(activity, adModel, null, true, primary);
        this.replay = replay;
    }

    public boolean isReplayEnabled() {
        return replay;
    }
}
