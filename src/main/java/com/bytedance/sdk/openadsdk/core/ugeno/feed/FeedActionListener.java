package com.bytedance.sdk.openadsdk.core.ugeno.feed;

import android.view.View;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.recycler.scroll.ReportSender;
import com.bytedance.sdk.component.widget.recycler.RecyclerView;

/**
 * What the feed list of a rendered template tells its loader (FeedRenderer forwards the list's
 * scroll and row events here).
 */
public interface FeedActionListener {
    /** The list was scrolled to its end: more ads are loaded into it. */
    void onReachEnd(BaseWidget<View> listWidget);

    /** The list moved by (dx, dy). */
    void onScrolled(int dx, int dy);

    /** The list's scroll state changed (0 idle). */
    void onScrollStateChange(RecyclerView recyclerView, int state);

    /** The row at index became visible. */
    void onItemVisible(BaseWidget listWidget, int index, View rowView, ReportSender item);

    /** A row's widget was attached to the list. */
    void onAttach(BaseWidget<View> rowWidget);

    /** A row's widget was detached from the list. */
    void onDetach(BaseWidget<View> rowWidget);
}
