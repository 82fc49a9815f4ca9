package com.bytedance.adsdk.ugeno.recycler.scroll;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;

/**
 * Exposure bookkeeping of a list: how often it scrolled and came to rest.
 */
public class DeviceReporter {
    private int scrollCount;
    private int idleCount;

    public void onScroll() {
        scrollCount++;
    }

    public void onIdle(RecyclerView recyclerView) {
        idleCount++;
    }

    public int getScrollCount() {
        return scrollCount;
    }

    public int getIdleCount() {
        return idleCount;
    }
}
