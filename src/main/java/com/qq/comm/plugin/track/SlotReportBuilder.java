package com.qq.comm.plugin.track;

import com.qq.e.comm.plugin.device2.AdInfo;

/**
 * Adds the ad slot to the click report.
 */
public class SlotReportBuilder {
    private final String slotId;
    private final DeviceInfoReportBuilder inner;

    public SlotReportBuilder(String slotId, DeviceInfoReportBuilder inner) {
        this.slotId = slotId;
        this.inner = inner;
    }

    public AdInfo build() {
        AdInfo info = inner.build();
        info.field30 = slotId;
        return info;
    }
}
