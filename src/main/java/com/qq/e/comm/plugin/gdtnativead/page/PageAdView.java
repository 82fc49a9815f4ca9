package com.qq.e.comm.plugin.gdtnativead.page;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.cache3.ReportParams;

/**
 * The page view a native video ad's player is tied to (AdResult.bindPageView): it holds the ad's
 * page URL, its type and how it behaves (looping, muted start), and is shown while active.
 */
public class PageAdView extends FrameLayout {
    private final int type;
    private final String pageUrl;
    private boolean loop;
    private boolean muted;
    private boolean autoStart;
    private boolean fullScreen;
    private ReportParams reportParams;

    public PageAdView(Context context, int type, String pageUrl, boolean loop, boolean muted) {
        super(context);
        this.type = type;
        this.pageUrl = pageUrl;
        this.loop = loop;
        this.muted = muted;
    }

    /** The report params the page's events are sent with. */
    public void setAdEventListener(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    public void configure(boolean autoStart, boolean fullScreen) {
        this.autoStart = autoStart;
        this.fullScreen = fullScreen;
    }

    /** An active page is shown; an inactive one is hidden. */
    public void setActive(boolean active) {
        setVisibility(active ? VISIBLE : GONE);
    }
}
