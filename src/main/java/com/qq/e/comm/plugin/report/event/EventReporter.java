package com.qq.e.comm.plugin.report.event;

import android.content.Context;

/**
 * Facts about the host app that go into every report.
 */
public class EventReporter {

    /**
     * The host app's package name, or null without a context.
     */
    public static String getBundleId(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
