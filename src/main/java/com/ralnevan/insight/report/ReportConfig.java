package com.ralnevan.insight.report;

import java.util.ArrayList;
import java.util.List;

/** Names and tags crash reports are uploaded under. */
public final class ReportConfig {
    public static String getLaunchName() {
        return "launch";
    }

    public static String getCrashName() {
        return "java";
    }

    public static List<String> getTags() {
        List<String> tags = new ArrayList<String>();
        tags.add("crash");
        return tags;
    }
}
