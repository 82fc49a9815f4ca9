package com.bytedance.sdk.openadsdk.core.component.reward.draw.pager;

/** Told of the draw pager's pages: laid out, a page selected (by index), a page let go. */
public interface PageEventListener {
    void onInitComplete();

    void onPageSelected(boolean timeout, int index, boolean interrupted);

    void onPageReleased(boolean timeout, int index);
}
