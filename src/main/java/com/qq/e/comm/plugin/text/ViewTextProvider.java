/*
 * Supplies AdInfo to AbstractTextProvider from an ExposureTracker and a View. The general info
 * comes from the tracker's extra params. The per-id info is built by chaining report builders,
 * each of which wraps the previous one.
 */
package com.qq.e.comm.plugin.text;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.device2.AdInfo;
import com.qq.e.comm.plugin.device2.track.ClickReportBuilder;
import com.qq.comm.plugin.track.DeviceInfoReportBuilder;
import com.qq.comm.plugin.track.ExposureTracker;
import com.qq.comm.plugin.track.SlotReportBuilder;
import com.qq.comm.plugin.track.ViewReportBuilder;

public class ViewTextProvider extends AbstractTextProvider {
    private final ExposureTracker adInfo;
    private final View view;

    public ViewTextProvider(ExposureTracker adInfo, View view) {
        this.adInfo = adInfo;
        this.view = view;
    }

    @Override
    protected AdInfo getSourceInfo() {
        if (adInfo != null) {
            return adInfo.getExtraParams();
        }
        return null;
    }

    @Override
    public String getDisplayText(int id) {
        // Both fields are checked before super runs, because getSourceInfoAt dereferences adInfo
        // and view without checks. If either is null, a fixed resolved string is returned.
        if (adInfo == null || view == null) {
            return decrypt_string.decrypt(new int[]{4962});
        }
        return super.getDisplayText(id);
    }

    @Override
    protected AdInfo getSourceInfoAt(int id) {
        AdInfo2 item = adInfo.getAdItem();
        // Builders nest from view data outward to click, device and slot data, and build is called
        // only on the outermost slot builder.
        ViewReportBuilder builder = new ViewReportBuilder(view, item, adInfo, id);
        ClickReportBuilder clickBuilder = new ClickReportBuilder(view.getContext(), builder);
        DeviceInfoReportBuilder deviceInfoBuilder = new DeviceInfoReportBuilder(view.getContext(), clickBuilder);
        SlotReportBuilder slotBuilder = new SlotReportBuilder(item.getSlotId(), deviceInfoBuilder);
        return slotBuilder.build();
    }
}
