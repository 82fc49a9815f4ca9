package com.qq.e.comm.plugin.loader2;

/**
 * Which plugin a loader installs: its name and the id its load errors are reported under.
 */
public class PluginType {
    public final String name;
    public final String reportId;

    public PluginType(String name, String reportId) {
        this.name = name;
        this.reportId = reportId;
    }
}
