package com.bytedance.params.base;

import android.content.Context;

import com.bytedance.crash.util.ReportHelper;
import com.bytedance.init.AppContext;
import com.bytedance.init.CrashConfig;
import com.bytedance.u.f.device.DeviceInfo;
import com.bytedance.u.f.device.ReportBuilder;

/**
 * Attaches the shared fields (device header, crash type, report entry) to a report before it is
 * sent.
 */
public class ContextInitializer {

    private static final ContextInitializer INSTANCE = new ContextInitializer();

    public static ContextInitializer getInstance() {
        return INSTANCE;
    }

    public ReportBuilder attach(CrashConfig type, ReportBuilder builder) {
        if (builder == null) {
            builder = new ReportBuilder();
        }
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                DeviceInfo info = DeviceInfo.collect(context);
                info.putDeviceId(AppContext.getDeviceIdProvider().getDeviceId());
                builder.putField("header", info.getParams());
            } catch (Throwable ignored) {
            }
        }
        if (type != null) {
            builder.putField("crash_type", type.getName());
        }
        ReportHelper.addReportEntry(builder, null, type);
        return builder;
    }
}
