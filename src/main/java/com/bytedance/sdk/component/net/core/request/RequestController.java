package com.bytedance.sdk.component.net.core.request;

/**
 * The last state any event log's upload controller reported, for the stats report.
 */
public final class RequestController {

    public static volatile String globalStatus = "idle";
    public static volatile String globalDetail = "";

    private RequestController() {
    }
}
