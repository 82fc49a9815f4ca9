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
    void refreshView(BaseWidget<View> listWidget);

    /** The list moved by (dx, dy). */
    void onCountChanged(int dx, int dy);

    /** The list's scroll state changed (0 idle). */
    void onScrollChanged(RecyclerView recyclerView, int state);

    /** The row at index became visible. */
    void reportExposure(BaseWidget listWidget, int index, View rowView, ReportSender item);

    /** A row's widget was attached to the list. */
    void onTemplateVisible(BaseWidget<View> rowWidget);

    /** A row's widget was detached from the list. */
    void onTemplateHidden(BaseWidget<View> rowWidget);
}
