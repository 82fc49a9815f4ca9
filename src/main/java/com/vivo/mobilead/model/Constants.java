package com.vivo.mobilead.model;

/**
 * The ad SDK's fixed values. The plugin update address is hidden in the shipped SDK and not known
 * here, so it stays empty: the check fails before connecting and takes its error path.
 */
public class Constants {
    public static final String PLUGIN_UPDATE_URL = "";

    /** Where a click came from. */
    public static class ClickSource {
        public static final int WEB_VIEW = 4;
    }

    /** Which part of the SDK a monitor event comes from. */
    public static class MonitorSource {
        public static final int WEB_VIEW = 2;
    }
}
