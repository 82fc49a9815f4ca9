package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawPageItem;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.DrawVideoPage;
import com.bytedance.sdk.openadsdk.core.component.reward.draw.pager.PageEventListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The draw page's layout: a pager of video pages, one per page index (the index grows without end
 * and wraps over the items), with a play icon over the page and the end card (the ad's texts).
 */
public class RewardVideoLayout extends RewardLayout {
    private final DrawPager pager = new DrawPager();
    private final FrameLayout pageHolder;
    private final ImageView playIcon;
    private float[] size;

    public RewardVideoLayout(TTBaseVideoActivity activity, AdModel adModel, boolean draw) {
        super(activity, adModel, false);
        pageHolder = new FrameLayout(activity);
        root.addView(pageHolder, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playIcon = new ImageView(activity);
        playIcon.setImageResource(android.R.drawable.ic_media_play);
        root.addView(playIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottom.setVisibility(View.GONE);
    }

    /** Width and height of the pages (px). */
    public void setSize(float[] size) {
        this.size = size;
    }

    public DrawPager getAdapter() {
        return pager;
    }

    public DrawPager getPager() {
        return pager;
    }

    public DrawPager getRecyclerView() {
        return pager;
    }

    /** The selected page's view goes on screen. */
    public void onPageChanged() {
        DrawVideoPage page = pager.getPage(pager.current);
        pageHolder.removeAllViews();
        if (page != null) {
            pageHolder.addView(page.getView(), new FrameLayout.LayoutParams(
                    size != null ? (int) size[0] : ViewGroup.LayoutParams.MATCH_PARENT,
                    size != null ? (int) size[1] : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public void setPlayIconVisible(boolean visible) {
        playIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The end card: the ad's title and description over the page. */
    public void showEndCard() {
        bottom.setVisibility(View.VISIBLE);
    }

    /** The pages (adapter), the paging (pager) and its listener (recycler view) of the draw page. */
    public class DrawPager {
        private final List<DrawPageItem> items = new ArrayList<>();
        private final Map<Integer, DrawVideoPage> pages = new HashMap<>();
        private PageEventListener listener;
        private int current;

        public void setPages(List<DrawPageItem> pageItems) {
            items.clear();
            items.addAll(pageItems);
        }

        /** Laid out once the listener is set on a pager with pages: the first page shows. */
        public void setOnPageEventListener(PageEventListener listener) {
            this.listener = listener;
            if (!items.isEmpty()) {
                current = 0;
                onPageChanged();
                listener.onInitComplete();
            }
        }

        /** The page at an index (made on first use); null without items. */
        public DrawVideoPage getPage(int index) {
            if (items.isEmpty() || index < 0) {
                return null;
            }
            DrawVideoPage page = pages.get(index);
            if (page == null) {
                page = new DrawVideoPage(activity, items.get(index % items.size()));
                pages.put(index, page);
            }
            return page;
        }

        /** Lets the current page go and selects the page at the index. */
        public void scrollToPage(int index) {
            if (items.isEmpty() || index == current) {
                return;
            }
            int previous = current;
            current = index;
            if (listener != null) {
                listener.onPageReleased(false, previous);
                listener.onPageSelected(false, index, false);
            }
        }

        public void release() {
            for (DrawVideoPage page : pages.values()) {
                page.stop();
            }
            pages.clear();
        }
    }
}
