package com.vivo.advv.vaf.virtualview.event;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * One event of a virtual view (a click), with the touch point.
 */
public class EventData {
    public VafContext mContext;
    public ViewBase mVB;
    public int rawX;
    public int rawY;
    public int x;
    public int y;

    public static EventData obtainData(VafContext context, ViewBase view) {
        EventData data = new EventData();
        data.mContext = context;
        data.mVB = view;
        return data;
    }
}
