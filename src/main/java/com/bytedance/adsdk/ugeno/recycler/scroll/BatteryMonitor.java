package com.bytedance.adsdk.ugeno.recycler.scroll;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;

/**
 * The host's data binding, run for each row after its widget got the row's data.
 */
public interface BatteryMonitor {
    void onBind(RecyclerView.ViewHolder viewHolder, int position);
}
