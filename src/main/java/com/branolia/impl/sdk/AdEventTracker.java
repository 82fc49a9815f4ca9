package com.branolia.impl.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the ad events of the SDK since the last flush, for the start report.
 */
public class AdEventTracker {

    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public synchronized void record(String event) {
        Integer count = counts.get(event);
        counts.put(event, count == null ? 1 : count + 1);
    }

    public synchronized String getSummary() {
        return counts.isEmpty() ? "none" : counts.toString();
    }

    /** Forgets the counted events. */
    public synchronized void flush() {
        counts.clear();
    }

    /** The HTML as given: no measurement script is injected without a measurement library. */
    public String injectTrackingIntoHtml(String html) {
        return html;
    }

    /** The same, for an ad whose tracking parameters are given. */
    public String injectTrackingIntoHtml(String html, java.util.Map params) {
        return injectTrackingIntoHtml(html);
    }
}
