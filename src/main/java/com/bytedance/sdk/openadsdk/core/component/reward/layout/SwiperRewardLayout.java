package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawVideoPage;
import com.bytedance.sdk.openadsdk.core.component.reward.swiper.SwiperItem;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The swiper page's layout: its items' video pages, one on screen at a time (from the first on
 * entering), playing while the page is resumed.
 */
public class SwiperRewardLayout extends RewardLayout {
    private final List<DrawVideoPage> pages = new ArrayList<>();
    private final FrameLayout pageHolder;
    private float[] size;
    private int currentIndex = -1;

    public SwiperRewardLayout(TTBaseVideoActivity activity, AdModel adModel, boolean fullScreenVideo) {
        super(activity, adModel, fullScreenVideo);
        pageHolder = new FrameLayout(activity);
        root.addView(pageHolder, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSize(float[] size) {
        this.size = size;
    }

    public void setItems(List<SwiperItem> items) {
        pages.clear();
        for (SwiperItem item : items) {
            pages.add(new DrawVideoPage(activity, item));
        }
    }

    /** The page on screen; -1 before entering. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Entering the swiper: the first page shows and plays. */
    public void onEnter() {
        showPage(0);
    }

    /** Shows and plays the page at the index (the one before stops). */
    public void showPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return;
        }
        DrawVideoPage current = currentPage();
        if (current != null) {
            current.setActive(false);
        }
        currentIndex = index;
        DrawVideoPage page = pages.get(index);
        pageHolder.removeAllViews();
        pageHolder.addView(page.getView(), new FrameLayout.LayoutParams(
                size != null ? (int) size[0] : ViewGroup.LayoutParams.MATCH_PARENT,
                size != null ? (int) size[1] : ViewGroup.LayoutParams.MATCH_PARENT));
        page.setActive(true);
    }

    public void resume() {
        DrawVideoPage page = currentPage();
        if (page != null) {
            page.setPaused(false);
        }
    }

    public void pause() {
        DrawVideoPage page = currentPage();
        if (page != null) {
            page.setPaused(true);
        }
    }

    @Override
    public void release() {
        for (DrawVideoPage page : pages) {
            page.stop();
        }
        super.release();
    }

    private DrawVideoPage currentPage() {
        return currentIndex >= 0 && currentIndex < pages.size() ? pages.get(currentIndex) : null;
    }
}
