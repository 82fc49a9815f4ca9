package com.qq.e.comm.plugin.rewardvideo;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.video.ADEventType;

/**
 * Play reports of reward and full-screen video ads: timings of the load and the playback.
 */
public class ReportUploader {
    static final int EVENT_PLAY_START = 1310001;
    static final int EVENT_PLAY_END = 1310002;
    static final int EVENT_LATENCY = 1310003;
    static final int EVENT_RETRY = 1310004;
    static final int EVENT_DELAY = 1310005;
    static final int EVENT_TIMEOUT = 1310006;
    static final int EVENT_CLOSE = 1310007;
    /** Video player events report under this base plus the event's ordinal. */
    static final int EVENT_PLAYER_BASE = 1310100;

    public static ReportParams2 buildParams(long pv, long elapsed, int resType, String url, String extra) {
        ReportParams2 params = new ReportParams2().put("pv", pv).put("elapsed", elapsed).put("res_type", resType);
        if (url != null) {
            params.put("url", url);
        }
        if (extra != null) {
            params.put("extra", extra);
        }
        return params;
    }

    public static void report(ADEventType event, ReportParams params, ReportParams2 extra) {
        ReportManager.report(EVENT_PLAYER_BASE + event.ordinal(), params, null, extra);
    }

    public static void reportStart(RewardVideoAdapter adapter, AdInfo2 ad, long duration, long position, long remaining, Object state, boolean muted, boolean auto) {
        reportPlay(EVENT_PLAY_START, ad, duration, position, remaining, state);
    }

    public static void reportEnd(RewardVideoAdapter adapter, AdInfo2 ad, long duration, long position, long remaining, Object state, boolean muted, boolean auto) {
        reportPlay(EVENT_PLAY_END, ad, duration, position, remaining, state);
    }

    private static void reportPlay(int eventId, AdInfo2 ad, long duration, long position, long remaining, Object state) {
        ReportParams2 extra = new ReportParams2().put("duration", duration).put("position", position).put("remaining", remaining);
        if (state != null) {
            extra.put("state", String.valueOf(state));
        }
        ReportManager.report(eventId, ad == null ? new ReportParams() : ReportParams.from(ad), null, extra);
    }

    public static void reportLatency(ReportParams params, long millis) {
        ReportManager.report(EVENT_LATENCY, params, (int) millis);
    }

    public static void reportRetry(ReportParams params, long millis) {
        ReportManager.report(EVENT_RETRY, params, (int) millis);
    }

    public static void reportDelay(ReportParams params, long millis) {
        ReportManager.report(EVENT_DELAY, params, (int) millis);
    }

    public static void reportTimeout(ReportParams params, long millis) {
        ReportManager.report(EVENT_TIMEOUT, params, (int) millis);
    }

    public static void reportClose(ReportParams params) {
        ReportManager.report(EVENT_CLOSE, params);
    }
}
