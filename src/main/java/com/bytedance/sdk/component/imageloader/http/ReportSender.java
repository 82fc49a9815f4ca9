package com.bytedance.sdk.component.imageloader.http;

import com.bytedance.sdk.component.imageloader.ImageStrategy;

/**
 * An image download request: the url, whether the response headers are wanted, whether the client
 * should report timings, and the load's strategy (told of the download's events).
 */
public class ReportSender {
    private final String url;
    private final boolean responseHeaders;
    private final boolean report;
    private final ImageStrategy strategy;

    public ReportSender(String url, boolean responseHeaders, boolean report, ImageStrategy strategy) {
        this.url = url;
        this.responseHeaders = responseHeaders;
        this.report = report;
        this.strategy = strategy;
    }

    public String getUrl() {
        return url;
    }

    public boolean needResponseHeaders() {
        return responseHeaders;
    }

    public boolean needReport() {
        return report;
    }

    public ImageStrategy getStrategy() {
        return strategy;
    }
}
