package com.vivo.mobilead.unified.base.render.media.video;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.view.widget.InteractiveView;

/**
 * Keeps the skip button of a dynamic video ad in step with its play state: shown while the video
 * is active, hidden otherwise.
 */
public class VideoHelper {
    private ViewBase skipView;
    private InteractiveView mainView;
    private ViewBase endCard;
    private boolean active;
    private boolean autoPlaying;

    public void bindViews(ViewBase skipView, InteractiveView mainView, ViewBase endCard) {
        this.skipView = skipView;
        this.mainView = mainView;
        this.endCard = endCard;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (skipView != null) {
            skipView.setVisibility(active ? 1 : 2);
        }
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
    }
}
