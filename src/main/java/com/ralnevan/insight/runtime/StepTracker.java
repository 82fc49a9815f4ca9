package com.ralnevan.insight.runtime;

import com.ralnevan.insight.IoUtils;

/** Notes the steps of a multi-step job in the SDK log. */
public final class StepTracker {
    public static void record(String step, String detail) {
        IoUtils.log(step, detail);
    }
}
