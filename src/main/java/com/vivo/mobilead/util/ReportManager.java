package com.vivo.mobilead.util;

import java.util.HashMap;

/**
 * Reports of the ad dialogs' clicks, keyed by the dialog's request id.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** A click on the dialog's action text. */
    public void reportActionClick(long requestId) {
        report("dialog_action_click", requestId);
    }

    /** A click on the dialog's ad (icon, card or install button). */
    public void reportAdClick(long requestId) {
        report("dialog_ad_click", requestId);
    }

    private void report(String event, long requestId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("requestId", String.valueOf(requestId));
        ReportUtil.reportEvent(event, params);
    }

    private final java.util.Map<Long, Runnable> pendingExposures = new java.util.concurrent.ConcurrentHashMap<>();
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Sends the exposure after the config's scan delay (ms) if the view is still shown then; the
     * view's exposure tag (its time) keys it for cancelExposure and markClicked.
     */
    public void scheduleExposure(final android.view.View view, com.vivo.ad.config.AdConfig config, final Runnable report,
                                 com.vivo.ad.config.AdData adData) {
        if (view == null || report == null) {
            return;
        }
        final Object tag = view.getTag(538120228);
        final long key = tag instanceof Long ? (Long) tag : System.currentTimeMillis();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (pendingExposures.remove(key) != null && view.isShown()) {
                    report.run();
                }
            }
        };
        pendingExposures.put(key, report);
        handler.postDelayed(run, config == null ? 0 : Math.max(0, config.getScanDelay()));
    }

    /** Drops the exposure still waiting under this key. */
    public void cancelExposure(long key) {
        pendingExposures.remove(key);
    }

    /** A click sends the exposure waiting under this key at once, so it comes before the click. */
    public void markClicked(long key) {
        Runnable report = pendingExposures.remove(key);
        if (report != null) {
            report.run();
        }
    }
}
