package com.vivo.unionsdk.core.activity.collect;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.core.i.c.ActivityRecorder;
import com.vivo.unionsdk.open.shared.ActivityInfo;

/**
 * Records the activities that come up while the client loads, so the loaded client starts with
 * them.
 */
public class ActivityInfoCollector extends ActivityRecorder {
    public void init(Context context) {
        register(context);
    }

    /**
     * Ends the recording; the activities seen so far stay readable.
     */
    public void collect(Context context) {
        unregister(context);
    }

    public SparseArray<ActivityInfo> getActivityInfos() {
        return getActivities();
    }
}
